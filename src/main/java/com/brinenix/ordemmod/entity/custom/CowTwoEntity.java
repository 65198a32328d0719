/*
 * Implements a GeckoLib-animated cow with a synced sex, udder and eating state, which drives
 * milking, breeding and animation. Grazing fills a female's udder through the GrassEater hook. A
 * bucket then either yields milk and Farmer XP, for a Farmer with skill 4, or empties the udder
 * and makes the cow target the player. Breeding needs two opposite-sex parents in love, and most
 * calves are this type. The three flags are written to NBT and read back, so they survive reloads.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.CowEatGrassGoal;
import com.brinenix.ordemmod.util.FarmerSkillHelper;
import com.brinenix.ordemmod.util.FarmerUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Implements GrassEater so the grazing goal can toggle the eating flag and notify the cow when it
 * has eaten.
 */
public class CowTwoEntity extends Animal implements GeoEntity, CowEatGrassGoal.GrassEater {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Synced so the client sees the same sex the server uses for milking and mating checks; false
     * means female.
     */
    private static final EntityDataAccessor<Boolean> IS_MALE = SynchedEntityData.defineId(CowTwoEntity.class, EntityDataSerializers.BOOLEAN);
 
    /**
     * Set true by grazing (females only) and cleared by any bucket attempt, successful or not.
     */
    private static final EntityDataAccessor<Boolean> IS_UDDER_FULL = SynchedEntityData.defineId(CowTwoEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Synced because the client-side animation controller reads it to pick the eat loop.
     */
    private static final EntityDataAccessor<Boolean> IS_EATING = SynchedEntityData.defineId(CowTwoEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Items in this tag both tempt the cow and count as breeding food through isFood.
     */
    public static final TagKey<Item> WHEATS_TAG = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("ordemmod", "wheats")
    );

    public CowTwoEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    public boolean isMale() {
        return this.entityData.get(IS_MALE);
    }

    public void setMale(boolean isMale) {
        this.entityData.set(IS_MALE, isMale);
    }

    public boolean isUdderFull() {
        return this.entityData.get(IS_UDDER_FULL);
    }

    // Atualiza o estado do úbere
    public void setUdderFull(boolean full) {
        this.entityData.set(IS_UDDER_FULL, full);
    }

    public boolean isEating() {
        return this.entityData.get(IS_EATING);
    }

    @Override
    public void setEating(boolean eating) {
        this.entityData.set(IS_EATING, eating);
    }

    @Override
    public void onEatGrass() {
        // Males never get a full udder, so the bucket branch in mobInteract can only ever fire for
        // females.
        if (!this.isMale()) this.setUdderFull(true);
    }

    public static AttributeSupplier.Builder setAttributes() {
        // FOLLOW_RANGE of 3.0 keeps target tracking short once the cow has been angered;
        // KNOCKBACK_RESISTANCE of 1.0 makes it fully resistant to knockback.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.FOLLOW_RANGE, 3.0)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_MALE, false);
        builder.define(IS_UDDER_FULL, false);
        builder.define(IS_EATING, false);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete, so floating and panicking override breeding,
        // tempting, grazing and wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.25));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1, Ingredient.of(WHEATS_TAG), false));
        this.goalSelector.addGoal(4, new CowEatGrassGoal<>(this));
        this.goalSelector.addGoal(5, new FollowParentGoal(this, 1.1));
        // The melee goal only acts once a target exists; mobInteract's failed-milking branch sets
        // that target.
        this.goalSelector.addGoal(6, new MeleeAttackGoal(this, 1.2, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "movementController", 5, state -> {
                    // Eating is checked before movement so the eat loop plays even if the cow is
                    // nudged while grazing; the 5-tick transition smooths the switches.
                    if (this.isEating()) return state.setAndContinue(EAT_ANIM);
                    if (state.isMoving()) return state.setAndContinue(WALK_ANIM);
                    return state.setAndContinue(IDLE_ANIM);
                })
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Static fields are initialised when the class loads, before any controller lambda runs, so
     * referencing them above their declaration is fine.
     */
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.cow_two.walk");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.cow_two.idle");
    private static final RawAnimation EAT_ANIM = RawAnimation.begin().thenLoop("animation.cow_two.eat");

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);

        // Alimentar bebê
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, itemstack)) {
            // Baby feeding is tried first, so an item it accepts never reaches the milking or
            // breeding logic below.
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // Lógica do Balde
        if (itemstack.is(Items.BUCKET) && !this.isMale() && this.isUdderFull()) {

            // Verifica se o player é Farmer e pega a data
            PlayerClassData data = PlayerClassData.get(player);
            // Non-Farmers and players without class data get a null farmer, which makes hasSkill4
            // false and sends them to the failure branch.
            FarmerClass farmer = (data != null && data.getRPGClass() == RPGClass.FARMER) ? data.getFarmerClass() : null;

            // Verifica Skill 4 (loop de leite)
            boolean hasSkill4 = (farmer != null && farmer.getSkills().contains(4));

            // hasSkill4 being true implies farmer is non-null, so the later setOwner and addXp
            // calls cannot hit a null farmer.
            if (hasSkill4) {
                // --- SUCESSO: ENCHE O BALDE DE LEITE ---
                player.playSound(SoundEvents.COW_MILK, 1.0F, 1.0F);
                // The sound and the bucket swap run on both sides so the client shows the result
                // at once; state and XP changes below are server-only.
                ItemStack milkBucket = ItemUtils.createFilledResult(itemstack, player, Items.MILK_BUCKET.getDefaultInstance());
                player.setItemInHand(hand, milkBucket);

                if (!this.level().isClientSide()) {
                    // Emptying the udder means the cow must graze again before another milking.
                    this.setUdderFull(false);
                    player.awardStat(Stats.ITEM_USED.get(Items.BUCKET));

                    if (player instanceof ServerPlayer serverPlayer) {
                        // Garante que o player logado é o dono para a classe salvar XP
                        farmer.setOwner(serverPlayer);

                        // Each successful milking grants a flat 10 XP, shown to the player as an
                        // action-bar message.
                        int xp = 10;
                        farmer.addXp(xp);
                        serverPlayer.displayClientMessage(Component.literal("§6+" + xp + " XP"), true);
                    }
                }
            } else {
                // --- FALHA (Sem Skill 4 ou não é Farmer): NÃO DÁ O BALDE E MACHUCA ---
                this.playSound(SoundEvents.COW_HURT, 1.0F, 1.0F);

                if (!this.level().isClientSide()) {
                    // Even a failed attempt drains the udder, so retrying straight away only falls
                    // through to the normal interaction.
                    this.setUdderFull(false); // Consome o leite nas tetas
                    this.setLastHurtByMob(player);
                    // Setting both the last attacker and the target lets the priority-6 melee goal
                    // chase and hit this player.
                    this.setTarget(player); // Vaca agressiva 👺
                }
            }

            // Both branches report success, so the bucket is never passed on to the vanilla
            // interaction.
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // Checa o breeding de forma genérica para qualquer item
        boolean wasInLove = this.isInLove();
        // A male, or a female with an empty udder, falls through here with the bucket; wheat-tag
        // items go through the vanilla food and breeding handling.
        InteractionResult result = super.mobInteract(player, hand);

        // Se entrou no modo de amor agora, dá XP de Farmer
        if (!this.level().isClientSide() && result.consumesAction() && !wasInLove && this.isInLove()) {
            FarmerUtils.awardFarmerExperience(player, 10);
        }

        return result;
    }

    @Override
    public void setBaby(boolean baby) {
        // -48000 ticks is 40 minutes at 20 ticks per second before the calf becomes an adult;
        // adults are set to age 0.
        this.setAge(baby ? -48000 : 0);
    }

    @Override
    public boolean canMate(Animal other) {
        if (other instanceof CowTwoEntity cowMate) {
            // Mating needs both animals in love and of opposite sex; any other species returns
            // false.
            return this.isInLove() && cowMate.isInLove() && this.isMale() != cowMate.isMale();
        }
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        if (mate instanceof CowTwoEntity cowMate) {
            // Offspring is produced only for opposite-sex pairs, otherwise null.
            if (this.isMale() != cowMate.isMale()) {
                AgeableMob baby;

                // 90% de chance da prole ser VACA_2 (Carne)
                if (this.random.nextInt(100) < 90) {
                    baby = ModEntityTypes.COW_TWO.get().create(level);
                } else {
                    baby = ModEntityTypes.COW_ONE.get().create(level); // Leite
                }

                if (baby != null) {
                    baby.setBaby(true);
                    // The explicit age applies to whichever cow type was created, so both calf
                    // kinds start at -48000.
                    baby.setAge(-48000);
                    // Each calf gets a random sex from the level's random source, matching what
                    // finalizeSpawn does for spawned cows.
                    if (baby instanceof CowTwoEntity c2) c2.setMale(level.random.nextBoolean());
                    else if (baby instanceof CowOneEntity c1) c1.setMale(level.random.nextBoolean());
                }

                return baby;
            }
        }

        return null;
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // Spawned cows get a random sex here; bred calves get theirs in getBreedOffspring instead.
        this.setMale(this.random.nextBoolean());
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.COW_AMBIENT; }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) { return SoundEvents.COW_HURT; }

    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.COW_DEATH; }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(SoundEvents.COW_STEP, 0.15F, 1.0F);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(WHEATS_TAG);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // One leather and two beef are dropped on every death, on top of whatever the superclass
        // drops.
        this.spawnAtLocation(new ItemStack(Items.LEATHER, 1));
        // Carne garantida
        this.spawnAtLocation(Items.BEEF);
        this.spawnAtLocation(Items.BEEF);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("IsMale", this.isMale());
        // The udder and eating flags are saved so a full udder and the eat animation persist
        // across reloads.
        tag.putBoolean("IsUdderFull", this.isUdderFull());
        tag.putBoolean("IsEating", this.isEating());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Inicialização aleatória de gênero para vacas salvas sem essa informação
        if (tag.contains("IsMale")) {
            this.setMale(tag.getBoolean("IsMale"));
        } else {
            // Saves without the key get a random sex, so older cows load with a defined sex
            // instead of all reading as female.
            this.setMale(this.random.nextBoolean());
        }
        // A missing key reads as false, so cows saved without these flags load with an empty udder
        // and not eating.
        this.setUdderFull(tag.getBoolean("IsUdderFull"));
        this.setEating(tag.getBoolean("IsEating"));
    }
}
