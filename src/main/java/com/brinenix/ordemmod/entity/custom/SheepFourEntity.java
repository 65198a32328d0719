/*
 * Wild sheep mob with GeckoLib animations, a synced sex flag and a synced ramming flag. The
 * ramming flag is shown by the client model. HurtByTargetGoal picks whoever hit it, and
 * RamAttackGoal at priority 1 then charges that target. A ram cooldown is set through
 * setRamCooldown and counts down one step per server AI tick in customServerAiStep; canRam reports
 * when it reaches zero. Breeding needs two SheepFour sheep of opposite sex that are both in love,
 * and the offspring is 90 in 100 a SheepFour and otherwise a SheepThree. Items in the "wheats" tag
 * are both tempt item and food. Only the sex is saved.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.RamAttackGoal;
import com.brinenix.ordemmod.util.FarmerSkillHelper;
import com.brinenix.ordemmod.util.FarmerUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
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
 * Wild sheep that rams whoever hurts it (RamAttackGoal) instead of running away. It has no wool to
 * shear.
 */
public class SheepFourEntity extends Animal implements GeoEntity {

    /**
     * GeckoLib animation cache for this sheep, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced sex flag, default false from defineSynchedData, saved as "IsMale".
     */
    private static final EntityDataAccessor<Boolean> IS_MALE =
            SynchedEntityData.defineId(SheepFourEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Synced because the model lowers the head on the client while this is set.
     */
    private static final EntityDataAccessor<Boolean> IS_RAMMING =
            SynchedEntityData.defineId(SheepFourEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Item tag ordemmod:wheats, used by both the TemptGoal and isFood, so what the sheep follows
     * is also what breeds it.
     */
    public static final TagKey<Item> WHEATS_TAG = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("ordemmod", "wheats"));

    /**
     * Server-side ticks until the next ram. 0 means ready.
     */
    private int ramCooldown = 0;

    public SheepFourEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Reads the synced flag, so it is valid on both sides.
     */
    public boolean isMale() {
        return this.entityData.get(IS_MALE);
    }

    /**
     * A server-side set is sent out to tracking clients.
     */
    public void setMale(boolean male) {
        this.entityData.set(IS_MALE, male);
    }

    /**
     * Synced read, so the client can pose the head while a ram is in progress.
     */
    public boolean isRamming() {
        return this.entityData.get(IS_RAMMING);
    }

    /**
     * Setting true or false on the server updates the head pose on clients.
     */
    public void setRamming(boolean ramming) {
        this.entityData.set(IS_RAMMING, ramming);
    }

    /**
     * Uses <= 0, so any value that is not positive counts as ready.
     */
    public boolean canRam() {
        return this.ramCooldown <= 0;
    }

    /**
     * Example: setRamCooldown(40) makes canRam false until customServerAiStep has run 40 times and
     * brought the count back to 0.
     */
    public void setRamCooldown(int ticks) {
        this.ramCooldown = ticks;
    }

    /**
     * Both flags start false, so a new sheep is female and not ramming until it spawns or loads.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_MALE, false);
        builder.define(IS_RAMMING, false);
    }

    /**
     * The ram hits through doHurtTarget, which reads ATTACK_DAMAGE, so the attribute must be here.
     */
    public static AttributeSupplier.Builder setAttributes() {
        // 20 health and 3 attack damage; without the ATTACK_DAMAGE entry the ram would have no
        // damage value to read.
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.FOLLOW_RANGE, 16.0D);
    }

    @Override
    protected void registerGoals() {
        // No panic goal, so a hurt sheep turns on its attacker.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Ranked above breeding and tempting, so a sheep with a target rams it rather than
        // following wheat.
        this.goalSelector.addGoal(1, new RamAttackGoal(this));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1D, Ingredient.of(WHEATS_TAG), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1D));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // Sets the target to the last entity that hurt the sheep, which is what the ram goal goes
        // after.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    /**
     * Runs once per server AI tick, which makes the cooldown a count of ticks.
     */
    @Override
    protected void customServerAiStep() {
        // Recarga da investida: the goal sets it when a ram starts, and it only counts down here.
        if (this.ramCooldown > 0) {
            // Stops at 0, so the counter never goes below zero here.
            this.ramCooldown--;
        }
        // The count drops before the parent step runs.
        super.customServerAiStep();
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // Feeding a baby comes first; on success, vanilla breeding is not tried for this click.
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, itemStack)) {
            // SUCCESS on the client, CONSUME on the server.
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // XP for breeding
        boolean wasInLove = this.isInLove();
        // Love state was taken before this call so the XP check below can see a change.
        InteractionResult result = super.mobInteract(player, hand);
        // Gives 10 XP only on the server, when the click consumed the item and switched love mode
        // from off to on.
        if (!this.level().isClientSide() && result.consumesAction() && !wasInLove && this.isInLove()) {
            FarmerUtils.awardFarmerExperience(player, 10);
        }

        return result;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The ramming pose is set on the head bone by the model, so only walk and idle are here.
        controllers.add(new AnimationController<>(this, "controller", 4, event -> {
            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_four.walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_four.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void setBaby(boolean baby) {
        // Babies start at -48000 and age up to 0; false makes an adult at once.
        this.setAge(baby ? -48000 : 0);
    }

    @Override
    public boolean canMate(Animal other) {
        // Only another SheepFour matches, and both must be in love and of opposite sex.
        if (other instanceof SheepFourEntity sheepMate) {
            return this.isInLove() && sheepMate.isInLove() && this.isMale() != sheepMate.isMale();
        }
        return false;
    }

    @Override
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        // The same type and sex checks as canMate, repeated for the offspring call.
        if (mate instanceof SheepFourEntity sheepMate && this.isMale() != sheepMate.isMale()) {
            AgeableMob baby;
            // 90% chance de nascer SheepFour, 10% chance de nascer SheepThree
            if (this.random.nextInt(100) < 90) {
                // nextInt(100) is 0 to 99; 0 to 89, or 90 of 100 rolls, give a SheepFour.
                baby = ModEntityTypes.SHEEP_FOUR.get().create(level);
            } else {
                // The remaining rolls, 90 to 99, give a SheepThree.
                baby = ModEntityTypes.SHEEP_THREE.get().create(level);
            }
            if (baby != null) {
                // Calls the baby's own setBaby, which depends on its class.
                baby.setBaby(true);
                // The age is forced to -48000 again, so a SheepThree baby starts at the same age.
                baby.setAge(-48000);
                // Bred babies skip finalizeSpawn, so their sex is rolled here.
                if (baby instanceof SheepFourEntity s4) {
                    // An independent coin flip for the lamb's sex.
                    s4.setMale(level.getRandom().nextBoolean());
                } else if (baby instanceof SheepThreeEntity s3) {
                    s3.setMale(level.getRandom().nextBoolean());
                }
            }
            // Null if create failed; in that case no lamb is made.
            return baby;
        }
        // A wrong mate type or two sheep of the same sex.
        return null;
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // Rolled before the parent spawn setup, for spawned sheep only; bred lambs get theirs in
        // getBreedOffspring.
        this.setMale(this.random.nextBoolean());
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockIn) {
        // Vanilla sheep step sound at 0.15 volume.
        this.playSound(SoundEvents.SHEEP_STEP, 0.15F, 1.0F);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.SHEEP_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return SoundEvents.SHEEP_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.SHEEP_DEATH;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Love mode and baby feeding accept only items in the wheats tag.
        return stack.is(WHEATS_TAG);
    }

    /**
     * Every death drops a fixed stack of two mutton.
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        // Sem lã, só carne.
        this.spawnAtLocation(new ItemStack(Items.MUTTON, 2));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        // Parent data such as age and love state is written first.
        super.addAdditionalSaveData(compound);
        // The ram state and cooldown are not saved; a reloaded sheep is ready to ram.
        compound.putBoolean("IsMale", this.isMale());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A missing key reads as false, so such a sheep loads as female.
        this.setMale(compound.getBoolean("IsMale"));
    }
}
