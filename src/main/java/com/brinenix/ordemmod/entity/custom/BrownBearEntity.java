/*
 * Hostile bear mob animated through GeckoLib that strikes after a short wind-up while rearing up.
 * doHurtTarget only starts an attack: it triggers the attack animation, plays a warning sound,
 * stands the bear up and arms attackDelay. tick later deals the real damage if the target is still
 * within 4 blocks, then lowers the bear when standTicks runs out. The synced IS_STANDING flag
 * feeds getDefaultDimensions, making a standing adult 2 blocks tall. Goals cover beehives, food,
 * players, bees and salmon, and it never breeds.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.goal.BearDestroyBeehiveGoal;
import com.brinenix.ordemmod.entity.goal.BearEatFoodGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BrownBearEntity extends Animal implements GeoEntity {
    /**
     * Per-instance animation state required by GeoEntity and handed out by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks until the pending blow lands; 0 means none is pending. Counted only on the server and
     * not saved.
     */
    private int attackDelay = 0;
    /**
     * Ticks left in the standing pose; reaching 0 drops the bear back down.
     */
    private int standTicks = 0;
    /**
     * Synced so clients also recompute the hitbox through onSyncedDataUpdated.
     */
    private static final EntityDataAccessor<Boolean> IS_STANDING =
            SynchedEntityData.defineId(BrownBearEntity.class, EntityDataSerializers.BOOLEAN);

    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.brown_bear.walk");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.brown_bear.idle");
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("animation.brown_bear.attack");
    private static final RawAnimation STANDING_ANIM = RawAnimation.begin().thenPlay("animation.brown_bear_standing");

    public BrownBearEntity(EntityType<? extends Animal> type, Level level) {
        super(type, level);
        this.xpReward = 30;
    }

    public boolean isStanding() {
        return this.entityData.get(IS_STANDING);
    }

    public void setStanding(boolean standing) {
        this.entityData.set(IS_STANDING, standing);
    }

    @Override
    public boolean isFood(ItemStack itemStack) {
        // No item counts as food, so none can be used to feed it.
        return false;
    }

    public static AttributeSupplier.Builder setAttributes() {
        // Starts from polar bear attributes and overrides health to 48, attack to 4, speed to
        // 0.37, follow range to 30 and step height to 1.
        return PolarBear.createAttributes()
                .add(Attributes.MAX_HEALTH, 48)
                .add(Attributes.ATTACK_DAMAGE, 4)
                .add(Attributes.ATTACK_SPEED, 1)
                .add(Attributes.MOVEMENT_SPEED, 0.37)
                .add(Attributes.FOLLOW_RANGE, 30)
                .add(Attributes.STEP_HEIGHT, 1);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_STANDING, false);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        // The hitbox depends on this flag, so it is recomputed whenever the synced value changes,
        // on either side.
        if (IS_STANDING.equals(key)) {
            this.refreshDimensions();
        }
        super.onSyncedDataUpdated(key);
    }

    @Override
    public EntityDimensions getDefaultDimensions(Pose pose) {
        // Babies are half size in any pose; standing adults keep the base width and become 2.0
        // tall.
        EntityDimensions base = super.getDefaultDimensions(pose);
        if (this.isBaby()) {
            return base.scale(0.5F);
        }
        return this.isStanding() ? EntityDimensions.scalable(base.width(), 2.0F) : base;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win, but goal and target selectors keep separate lists, so the target
        // priorities 3, 5, 9 and 10 only rank among themselves.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new BearDestroyBeehiveGoal(this));
        // The melee goal calls doHurtTarget, which here only schedules the blow.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
        this.targetSelector.addGoal(3, new HurtByTargetGoal(this));
        this.goalSelector.addGoal(4, new BearEatFoodGoal(this));

        // The final true means a player must be in sight to be chosen.
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Player.class, true));

        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.5));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        // Bees and salmon are looked for with a random interval of 10, must be seen but need not
        // be reachable; the salmon filter skips SharkEntity instances.
        this.targetSelector.addGoal(9, new NearestAttackableTargetGoal<>(this, Bee.class, 10, true, false, null));

        this.targetSelector.addGoal(10, new NearestAttackableTargetGoal<>(this, Salmon.class, 10, true, false,
                target -> target != null && !(target instanceof SharkEntity)));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Loops walk while moving and idle otherwise, blending over 5 ticks.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));

        // These two controllers play nothing on their own and only run their named animation when
        // triggered.
        controllers.add(new AnimationController<>(this, "attackController", 5, state -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK_ANIM));

        controllers.add(new AnimationController<>(this, "standingController", 5, state -> PlayState.STOP)
                .triggerableAnim("stand", STANDING_ANIM));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void tick() {
        super.tick();
        // Countdowns run only on the server; clients see the pose through IS_STANDING.
        if (!this.level().isClientSide()) {
            if (this.attackDelay > 0) {
                --this.attackDelay;
                // Eight ticks after doHurtTarget the blow lands only if the target is alive and
                // within 16.0 squared distance, i.e. 4 blocks; otherwise it misses.
                // super.doHurtTarget deals the damage, since this class's own doHurtTarget would
                // just schedule another swing.
                if (this.attackDelay == 0 && this.isAlive()) {
                    LivingEntity target = this.getTarget();
                    if (target != null && target.isAlive() && this.distanceToSqr(target) <= 16.0) {
                        super.doHurtTarget(target); // daño real sin recursión
                    }
                }
            }

            if (this.standTicks > 0) {
                --this.standTicks;
                // Standing ends 20 ticks after the attack began, 12 ticks after the blow.
                if (this.standTicks <= 0 && this.isStanding()) {
                    this.setStanding(false);
                    this.refreshDimensions();
                }
            }
        }
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        this.triggerAnim("attackController", "attack");
        this.playSound(SoundEvents.POLAR_BEAR_WARNING, 1.0F, 1.0F);
        // A new call restarts the 8-tick wind-up, so a pending blow is pushed back rather than
        // stacked.
        this.attackDelay = 8;
        this.setStanding(true);
        this.refreshDimensions();
        this.standTicks = 20;
        // Reports a hit at once, before any damage has been dealt.
        return true;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        // Returning null means breeding yields no offspring.
        return null;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return this.isBaby() ? SoundEvents.POLAR_BEAR_AMBIENT_BABY : SoundEvents.POLAR_BEAR_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.POLAR_BEAR_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.POLAR_BEAR_DEATH;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(SoundEvents.POLAR_BEAR_STEP, 0.15F, 1.0F);
    }

    @Override
    protected float getSoundVolume() {
        // Quiet: a fifth of full volume for every sound this mob plays.
        return 0.2F;
    }
}
