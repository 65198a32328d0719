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
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Milk cow. Grazing fills a female's udder and milking it needs a Farmer with skill 4. Calves born
 * in a snowy biome may come out as the icy cow.
 */
public class CowOneEntity extends Animal implements GeoEntity, CowEatGrassGoal.GrassEater {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final EntityDataAccessor<Boolean> IS_MALE = SynchedEntityData.defineId(CowOneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_UDDER_FULL = SynchedEntityData.defineId(CowOneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_EATING = SynchedEntityData.defineId(CowOneEntity.class, EntityDataSerializers.BOOLEAN);

    public static final TagKey<Item> WHEATS_TAG = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("ordemmod", "wheats")
    );

    /**
     * Biomas onde nascem as variantes de gelo. The sheep read this same tag, so one data file
     * decides it for both families.
     */
    public static final TagKey<Biome> BIOMAS_NEVOSOS = TagKey.create(
            Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("ordemmod", "biomas_nevosos")
    );

    public CowOneEntity(EntityType<? extends Animal> entityType, Level level) {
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

    /**
     * Only females fill up, so a bull never shows the udder layer or gets milked.
     */
    @Override
    public void onEatGrass() {
        if (!this.isMale()) this.setUdderFull(true);
    }

    /**
     * The attack damage is there for the melee goal after a failed milking. A follow range of 3
     * makes the cow drop the chase soon.
     */
    public static AttributeSupplier.Builder setAttributes() {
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
        // Synced so the model, the udder layer and the eat animation can read them on the client.
        builder.define(IS_MALE, false);
        builder.define(IS_UDDER_FULL, false);
        builder.define(IS_EATING, false);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.25));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1, Ingredient.of(WHEATS_TAG), false));
        this.goalSelector.addGoal(4, new CowEatGrassGoal<>(this));
        this.goalSelector.addGoal(5, new FollowParentGoal(this, 1.1));
        // Only has a target after a failed milking.
        this.goalSelector.addGoal(6, new MeleeAttackGoal(this, 1.2, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Eating wins over walking, so the eat loop still plays if the cow gets pushed.
        controllers.add(
                new AnimationController<>(this, "movementController", 5, state -> {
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

    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.cow_one.walk");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.cow_one.idle");
    private static final RawAnimation EAT_ANIM = RawAnimation.begin().thenLoop("animation.cow_one.eat");

    /**
     * Baby feeding first, then the bucket on a full female, then vanilla breeding.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);

        // Alimentar bebê
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, itemstack)) {
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // Lógica do Balde
        if (itemstack.is(Items.BUCKET) && !this.isMale() && this.isUdderFull()) {

            PlayerClassData data = PlayerClassData.get(player);
            FarmerClass farmer = (data != null && data.getRPGClass() == RPGClass.FARMER) ? data.getFarmerClass() : null;

            // Verifica Skill 4 (loop de leite)
            boolean hasSkill4 = (farmer != null && farmer.getSkills().contains(4));

            if (hasSkill4) {
                // --- SUCESSO: ENCHE O BALDE DE LEITE ---
                player.playSound(SoundEvents.COW_MILK, 1.0F, 1.0F);
                ItemStack milkBucket = ItemUtils.createFilledResult(itemstack, player, Items.MILK_BUCKET.getDefaultInstance());
                player.setItemInHand(hand, milkBucket);

                // Udder and XP change only on the server; the udder reaches the client as synced
                // data.
                if (!this.level().isClientSide()) {
                    this.setUdderFull(false);
                    player.awardStat(Stats.ITEM_USED.get(Items.BUCKET));

                    if (player instanceof ServerPlayer serverPlayer) {
                        farmer.setOwner(serverPlayer);

                        int xp = 10;
                        farmer.addXp(xp);
                        serverPlayer.displayClientMessage(Component.literal("§6+" + xp + " XP"), true);
                    }
                }
            } else {
                // --- FALHA: sem leite, e a vaca revida ---
                this.playSound(SoundEvents.COW_HURT, 1.0F, 1.0F);

                if (!this.level().isClientSide()) {
                    this.setUdderFull(false); // O leite se perde
                    this.setLastHurtByMob(player);
                    this.setTarget(player);
                }
            }

            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // XP só quando este clique coloca a vaca em modo de amor
        boolean wasInLove = this.isInLove();
        InteractionResult result = super.mobInteract(player, hand);

        if (!this.level().isClientSide() && result.consumesAction() && !wasInLove && this.isInLove()) {
            FarmerUtils.awardFarmerExperience(player, 10);
        }

        return result;
    }

    @Override
    public void setBaby(boolean baby) {
        // 48000 ticks as a calf, the same as the other cows.
        this.setAge(baby ? -48000 : 0);
    }

    @Override
    public boolean canMate(Animal other) {
        if (other instanceof CowOneEntity cowMate) {
            return this.isInLove() && cowMate.isInLove() && this.isMale() != cowMate.isMale();
        }
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        if (!(mate instanceof CowOneEntity cowMate) || this.isMale() == cowMate.isMale()) {
            return null;
        }

        // The biome is read at this parent's position. In snowy biomes 10% of calves are icy.
        boolean biomaNevoso = level.getBiome(this.blockPosition()).is(BIOMAS_NEVOSOS);

        if (biomaNevoso && this.getRandom().nextFloat() < 0.10f) {
            CowIcyEntity babyIcy = ModEntityTypes.COW_ICY.get().create(level);
            if (babyIcy != null) {
                babyIcy.setBaby(true);
                babyIcy.setAge(-48000);
                babyIcy.setMale(level.random.nextBoolean());
            }
            return babyIcy;
        }

        CowOneEntity baby = ModEntityTypes.COW_ONE.get().create(level);
        if (baby != null) {
            baby.setBaby(true);
            baby.setAge(-48000);
            // Bred calves skip finalizeSpawn, so the sex is rolled here.
            baby.setMale(level.random.nextBoolean());
        }
        return baby;
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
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

    /**
     * A milk cow gives less meat than the beef cow: one leather and one beef.
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        this.spawnAtLocation(new ItemStack(Items.LEATHER, 1));
        this.spawnAtLocation(Items.BEEF);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("IsMale", this.isMale());
        tag.putBoolean("IsUdderFull", this.isUdderFull());
        tag.putBoolean("IsEating", this.isEating());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Vacas salvas sem sexo recebem um aleatório
        if (tag.contains("IsMale")) {
            this.setMale(tag.getBoolean("IsMale"));
        } else {
            this.setMale(this.random.nextBoolean());
        }
        this.setUdderFull(tag.getBoolean("IsUdderFull"));
        this.setEating(tag.getBoolean("IsEating"));
    }
}
