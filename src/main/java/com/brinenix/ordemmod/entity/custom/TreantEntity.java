/*
 * A hostile Animal that fights players in melee and is drawn with GeckoLib animations. The goal
 * selector runs floating, attacking, wandering and looking around in priority order. The target
 * selector supplies the nearest visible player for the melee goal. Two animation controllers run
 * side by side: one loops walk or idle depending on movement, and the other plays the attack once
 * per arm swing. All sounds are vanilla events played quietly.
 */
package com.brinenix.ordemmod.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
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

/**
 * The small treant: a plain melee attacker that chases players. Unlike the tall treant it keeps
 * moving after it hits.
 */
public class TreantEntity extends Animal implements GeoEntity {
    /**
     * Holds this instance's animation state for GeckoLib, which reads it through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Animações
    private static final RawAnimation WALK_ANIM   = RawAnimation.begin().thenLoop("animation.treant.walk");
    private static final RawAnimation IDLE_ANIM   = RawAnimation.begin().thenLoop("animation.treant.idle");
    /**
     * The attack uses thenPlay rather than a loop, so its controller returns to STOPPED after one
     * play, which the swing check waits for.
     */
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("animation.treant.attack");

    public TreantEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Adds health, damage, speed and follow range on top of the base mob attributes. A follow
     * range of 20 limits how far the target goal searches for a player.
     */
    public static AttributeSupplier.Builder setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20D)
                .add(Attributes.ATTACK_DAMAGE, 4D)
                .add(Attributes.MOVEMENT_SPEED, 0.3F)
                .add(Attributes.FOLLOW_RANGE, 20D);
    }

    // --- AI ---

    @Override
    protected void registerGoals() {
        // A lower number wins when goals compete, so floating keeps the treant at the surface in
        // water before it tries anything else.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Chases at 1.2 times the 0.3 base speed. The true flag keeps it pursuing a target it can
        // no longer see.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2D, true));
        // Ataca jogadores próximos se os estiver vendo
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Wandering at 0.8 times base speed, and looking around, only run while the attack goal
        // leaves movement free.
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    // --- GECKOLIB ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 10 tick transition blends walk and idle instead of snapping between them.
        controllers.add(new AnimationController<>(this, "controller", 10, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));

        // The swing reaches the client through the melee goal's swing, and plays once per hit.
        controllers.add(new AnimationController<>(this, "attackController", 10, state -> {
            // The STOPPED check keeps a swing that is still playing from restarting on every
            // frame. The reset lets the same one-shot animation play again once it has finished.
            if (this.swinging && state.getController().getAnimationState() == AnimationController.State.STOPPED) {
                state.getController().forceAnimationReset();
                return state.setAndContinue(ATTACK_ANIM);
            }
            // Without a new swing, this leaves the controller as it is.
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    // Mesmos sons do treant alto
    @Override
    protected void playStepSound(BlockPos pos, BlockState blockIn) {
        this.playSound(SoundEvents.GOAT_STEP, 0.15F, 1.0F);
    }

    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.TURTLE_AMBIENT_LAND; }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) { return SoundEvents.SNOW_GOLEM_HURT; }

    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.SNOW_GOLEM_DEATH; }

    /**
     * Applies to the ambient, hurt and death sounds. The step sound passes its own 0.15 instead.
     */
    @Override
    protected float getSoundVolume() { return 0.2F; }

    /**
     * Nothing counts as food, and getBreedOffspring returns null, so the treant never breeds.
     */
    @Override
    public boolean isFood(ItemStack itemStack) { return false; }
    @Nullable @Override
    public AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) { return null; }
}
