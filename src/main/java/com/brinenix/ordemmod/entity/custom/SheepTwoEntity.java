/*
 * An animal with three synced flags (sex, shorn, eating) and GeckoLib animations picked from those
 * flags. Wool comes back after three grass meals while shorn, and each meal also ages a baby.
 * Shearing is decided only on the server: a farmer with skill 5 always succeeds, and anyone else
 * has a coin-flip chance. Success drops 1–3 white wool and gives farmers XP; failure still leaves
 * the sheep shorn. Breeding needs two of this type of opposite sex, and the offspring is usually
 * this type and sometimes the SheepOne type.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.SheepEatGrassGoal;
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
import net.minecraft.tags.TagKey;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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
 * GrassEater is the interface through which SheepEatGrassGoal reports eating, via setEating and
 * onEatGrass.
 */
public class SheepTwoEntity extends Animal implements GeoEntity, SheepEatGrassGoal.GrassEater {
    /**
     * Per-instance GeckoLib animation state, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Sex is random for new spawns (finalizeSpawn) and for bred babies (getBreedOffspring);
     * canMate compares it between partners.
     */
    private static final EntityDataAccessor<Boolean> IS_MALE = SynchedEntityData.defineId(SheepTwoEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Blocks shearing, removes the death loot, and is cleared by the grass counter; it is saved to
     * NBT.
     */
    private static final EntityDataAccessor<Boolean> IS_SHORN = SynchedEntityData.defineId(SheepTwoEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Not saved to NBT, so a reloaded sheep starts out not eating; the animation controller reads
     * it before anything else.
     */
    private static final EntityDataAccessor<Boolean> IS_EATING = SynchedEntityData.defineId(SheepTwoEntity.class, EntityDataSerializers.BOOLEAN);

    // Tag para comida
    public static final TagKey<Item> WHEATS_TAG = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("ordemmod", "wheats")
    );

    /**
     * Grass meals eaten while shorn; counted only in that state, reset at 3, and saved so regrowth
     * progress survives a reload.
     */
    private int grassEatenAmount = 0;
    /**
     * Created in registerGoals; customServerAiStep reads from it every server AI step.
     */
    private SheepEatGrassGoal<SheepTwoEntity> eatGrassGoal;
    /**
     * On the server it mirrors the goal's counter; on the client it is set to 40 by entity event
     * 10 and counts down.
     */
    private int eatAnimationTick;

    public SheepTwoEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    // --- SINCRONIZAÇÃO ---

    public boolean isMale() { return this.entityData.get(IS_MALE); }
    /**
     * Entity data setters push the new value to clients that track this entity.
     */
    public void setMale(boolean isMale) { this.entityData.set(IS_MALE, isMale); }

    public boolean isShorn() { return this.entityData.get(IS_SHORN); }
    public void setShorn(boolean shorn) { this.entityData.set(IS_SHORN, shorn); }

    @Override
    public void setEating(boolean eating) { this.entityData.set(IS_EATING, eating); }
    public boolean isEating() { return this.entityData.get(IS_EATING); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_MALE, false);
        builder.define(IS_SHORN, false);
        builder.define(IS_EATING, false);
    }

    // --- ATRIBUTOS ---

    public static AttributeSupplier.Builder setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 15.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.FOLLOW_RANGE, 16D);
    }

    // --- AI ---

    @Override
    protected void registerGoals() {
        this.eatGrassGoal = new SheepEatGrassGoal<>(this);

        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.2D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        // Atrai ovelha com qualquer item da tag
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1D, Ingredient.of(WHEATS_TAG), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1D));
        this.goalSelector.addGoal(5, this.eatGrassGoal);
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void customServerAiStep() {
        // Copied before the superclass step, so the value reflects the goal state from before this
        // step's goals run.
        this.eatAnimationTick = this.eatGrassGoal.getEatAnimationTick();
        super.customServerAiStep();
    }

    @Override
    public void aiStep() {
        if (this.level().isClientSide) {
            // Client countdown, one per tick, clamped so it stops at 0 instead of going negative.
            this.eatAnimationTick = Math.max(0, this.eatAnimationTick - 1);
        }
        super.aiStep();
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 10 restarts the client countdown at 40; every other id gets the inherited
        // handling.
        if (id == 10) {
            this.eatAnimationTick = 40;
        } else {
            super.handleEntityEvent(id);
        }
    }

    // Chamado quando a ovelha come grama
    @Override
    public void onEatGrass() {
        // Cresce ao comer grama
        if (this.isBaby()) {
            // ageUp(60) moves the age 60 × 20 = 1200 ticks toward 0, so a baby starting at -48000
            // needs 40 meals to grow up through grass alone.
            ageUp(60);
        }
        
        // Regenera lã ao comer grama
        if (this.isShorn()) {
            // Example: a shorn sheep eats three times; the counter goes 1, 2, 3, the wool returns
            // on the third meal, and the counter goes back to 0.
            this.grassEatenAmount++;
            if (this.grassEatenAmount >= 3) {
                this.setShorn(false);
                this.grassEatenAmount = 0;
            }
        }
    }

    // --- INTERAÇÕES ---

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // The order of checks matters: baby feeding wins over shearing, and shearing wins over the
        // inherited breeding or feeding.
        ItemStack stack = player.getItemInHand(hand);

        // 1. Alimentar Bebê
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, stack)) {
            // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // 2. Tosquiar
        if (stack.is(Items.SHEARS) && !this.isShorn() && !this.isBaby()) {
            // Only the server rolls and plays the sounds, so the shearer never hears an outcome
            // the server did not pick.
            if (this.level().isClientSide()) return InteractionResult.SUCCESS;
            // The farmer class is looked up only when the player's RPG class is FARMER; otherwise
            // farmer stays null, so there is no skill bonus and no XP.
            PlayerClassData data = PlayerClassData.get(player);
            FarmerClass farmer = data.getRPGClass() == RPGClass.FARMER ? data.getFarmerClass() : null;
            boolean hasSkill5 = farmer != null && farmer.getSkills().contains(5);

            // Without skill 5, nextBoolean gives a 50% chance of a good shear.
            boolean shearSuccess = hasSkill5 || this.random.nextBoolean();
            if (shearSuccess) {
                this.level().playSound(null, this, SoundEvents.SHEEP_SHEAR, getSoundSource(), 1.0F, 1.0F);
                if (!this.level().isClientSide()) {
                    this.setShorn(true);
                    // nextInt(3) returns 0–2, so between 1 and 3 wool items drop.
                    int drops = 1 + this.random.nextInt(3);
                    for (int j = 0; j < drops; j++) {
                        this.spawnAtLocation(new ItemStack(Items.WHITE_WOOL, 1));
                    }
                    // Costs one point of durability on the shears in the hand that was used.
                    stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                    if (farmer != null && player instanceof ServerPlayer serverPlayer) {
                        farmer.setOwner(serverPlayer);
                        int xp = 10;
                        farmer.addXp(xp);
                        // With true, the message appears on the action bar instead of in chat.
                        serverPlayer.displayClientMessage(Component.literal("§6+" + xp + " XP"), true);
                    }
                }
            } else {
                // A failed shear still marks the sheep shorn and wears the shears, but it drops no
                // wool and gives no XP; the wool then regrows only through grass meals.
                this.level().playSound(null, this, SoundEvents.LEASH_KNOT_BREAK, getSoundSource(), 1.0F, 1.0F);
                if (!this.level().isClientSide()) {
                    this.setShorn(true);
                    stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                }
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // 3. Reprodução Padrão
        boolean wasInLove = this.isInLove();
        InteractionResult result = super.mobInteract(player, hand);
        if (!this.level().isClientSide() && result.consumesAction() && !wasInLove && this.isInLove()) {
            FarmerUtils.awardFarmerExperience(player, 10);
        }
        return result;
    }

    // --- GECKOLIB ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A 4-tick blend between animations; eating comes before walking, and idle is the
        // fallback.
        controllers.add(new AnimationController<>(this, "controller",
                4, event -> {
            if (this.isEating()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_two.eat"));
            }
            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_two.walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_two.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    // --- REPRODUÇÃO ---

    @Override
    public void setBaby(boolean baby) {
        // Babies start at -48000 age ticks; false sets 0, which is adult.
        this.setAge(baby ? -48000 : 0);
    }

    @Override
    public boolean canMate(Animal other) {
        if (other instanceof SheepTwoEntity sheepMate) {
            // Both animals must be in love and of opposite sex; any other animal type can never
            // mate with this one.
            return this.isInLove() && sheepMate.isInLove() && this.isMale() != sheepMate.isMale();
        }
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        // A non-sheep or same-sex partner yields no offspring.
        if (!(mate instanceof SheepTwoEntity sheepMate) || this.isMale() == sheepMate.isMale()) {
            return null;
        }

        // 90% chance de nascer SheepTwo, 10% chance de nascer SheepOne
        AgeableMob baby = this.random.nextInt(100) < 90 
            ? (AgeableMob) ModEntityTypes.SHEEP_TWO.get().create(level)
            : (AgeableMob) ModEntityTypes.SHEEP_ONE.get().create(level);
        
        if (baby != null) {
            baby.setBaby(true);
            // The age is set directly after setBaby so both possible types start at -48000,
            // whatever their own setBaby does.
            baby.setAge(-48000);
            
            // Define o sexo do bebê
            if (baby instanceof SheepTwoEntity s2) {
                // The offspring's sex is set here, because the setMale on each type is reached
                // only through the matching cast.
                s2.setMale(level.random.nextBoolean());
            } else if (baby instanceof SheepOneEntity s1) {
                s1.setMale(level.random.nextBoolean());
            }
        }
        
        return baby;
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // Sex is rolled before the inherited spawn setup runs.
        this.setMale(this.random.nextBoolean());
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    // --- SONS ---

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockIn) { this.playSound(SoundEvents.SHEEP_STEP, 0.15F, 1.0F); }
    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.SHEEP_AMBIENT; }
    @Override
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) { return SoundEvents.SHEEP_HURT; }
    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.SHEEP_DEATH; }

    /**
     * The same tag drives TemptGoal, so whatever lures the sheep can also be used to feed it.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        // Aceita qualquer item com a tag "ordemmod:wheats"
        return stack.is(WHEATS_TAG);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        // An unshorn sheep drops one wool and one mutton; a shorn one drops nothing from this
        // method.
        if (!this.isShorn()) {
            this.spawnAtLocation(new ItemStack(Items.WHITE_WOOL, 1));
            this.spawnAtLocation(new ItemStack(Items.MUTTON, 1));
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("IsMale", this.isMale());
        compound.putBoolean("IsShorn", this.isShorn());
        compound.putInt("GrassEatenAmount", this.grassEatenAmount);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A missing key reads as false or 0, so older saves load as female, unshorn, with no
        // regrowth progress.
        this.setMale(compound.getBoolean("IsMale"));
        this.setShorn(compound.getBoolean("IsShorn"));
        this.grassEatenAmount = compound.getInt("GrassEatenAmount");
    }
}
