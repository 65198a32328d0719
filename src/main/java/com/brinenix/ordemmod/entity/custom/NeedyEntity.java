/*
 * A passive GeckoLib-animated animal whose behaviour comes entirely from vanilla goals and whose
 * animation follows whether it is moving. setAttributes supplies the base stats, registerGoals
 * sets the priority order the goal selector works through, and a single controller swaps between a
 * walk loop and an idle loop. Breeding is closed at both ends: isFood rejects every item, so no
 * player can start love mode, and getBreedOffspring yields nothing.
 */
package com.brinenix.ordemmod.entity.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Small passive creature that wanders, looks at players and runs when hurt. Its spawn rule lives
 * in ModEvents.
 */
public class NeedyEntity extends Animal implements GeoEntity {
    /**
     * One cache per entity; getAnimatableInstanceCache returns this same object each call, so
     * GeckoLib keeps this mob's controller state in one place.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Animações
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.needy.walk");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.needy.idle");

    public NeedyEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Goal speeds multiply the base speed of 0.25: panicking at 1.25 moves at about 0.31 and
     * strolling at 1.0 stays at 0.25.
     */
    public static AttributeSupplier.Builder setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 8.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.FOLLOW_RANGE, 16.0D);
    }

    @Override
    protected void registerGoals() {
        // A lower number is a higher priority. FloatGoal only claims the jump flag, so it runs
        // alongside whichever movement goal is active.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.25D));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
    }

    // --- GECKOLIB ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Evaluated each animation frame: the walk loop while moving, otherwise the idle loop.
        // setAndContinue keeps the controller playing, and 5 is the blend time in ticks when it
        // switches.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Nothing counts as food and no offspring is made, so the needy never breeds.
     */
    @Override
    public boolean isFood(ItemStack itemStack) { return false; }

    /**
     * Because the result is null, a spawn egg used on a needy also makes no baby.
     */
    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) { return null; }
}
