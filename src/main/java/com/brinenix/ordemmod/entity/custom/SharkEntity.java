package com.brinenix.ordemmod.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Large Salmon subclass that hunts players swimming near it. Being a Salmon, it would be prey for
 * the brown bear, which is why the bear's salmon target skips it. Air and flopping on land come
 * from the fish parents.
 */
public class SharkEntity extends Salmon implements GeoEntity {
    // --- SISTEMA GECKOLIB ---
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Animações RawAnimation
    private static final RawAnimation GROUND_ANIM = RawAnimation.begin().thenLoop("animation.shark.ground");
    private static final RawAnimation MOVING_ANIM = RawAnimation.begin().thenLoop("animation.shark.moving");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.shark.idle");
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("animation.shark.attack");

    public SharkEntity(EntityType<? extends Salmon> entityType, Level world) {
        super(entityType, world);
        this.xpReward = 5;
    }

    public static AttributeSupplier.Builder setAttributes() {
        return Salmon.createAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.MOVEMENT_SPEED, 1.2)
                .add(Attributes.FOLLOW_RANGE, 24.0F);
    }

    @Override
    protected void registerGoals() {
        // No super call, so the salmon's schooling and fleeing goals are left out.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.3D, false));

        // Só persegue jogadores que estejam dentro d'água
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                target -> target != null && target.isInWater()));

        // Revida contra quem a machucar
        this.targetSelector.addGoal(3, new HurtByTargetGoal(this));

        this.goalSelector.addGoal(4, new RandomSwimmingGoal(this, 1.0D, 10));
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));
    }

    // --- INJEÇÃO DAS ANIMAÇÕES ---
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        registrar.add(new AnimationController<>(this, "controller", 0, state -> {
            if (!this.isInWaterRainOrBubble()) {
                return state.setAndContinue(GROUND_ANIM);
            }
            if (state.isMoving()) {
                return state.setAndContinue(MOVING_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));

        registrar.add(new AnimationController<>(this, "attackController", 0, state -> {
            // Mordida: toca uma vez por ataque, como na piranha
            if (this.swinging && state.getController().getAnimationState() == AnimationController.State.STOPPED) {
                state.getController().forceAnimationReset();
                this.swinging = false;
                return state.setAndContinue(ATTACK_ANIM);
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
