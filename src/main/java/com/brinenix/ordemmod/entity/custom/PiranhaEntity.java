/*
 * Makes a salmon-based fish that chases and bites players who are in water. It hops about when
 * stranded on dry ground and slowly loses air there until it takes drying-out damage. The
 * inherited AI drives goals, attacks and targets, and canAttack rules out players riding boats.
 * baseTick passes the current air supply to handleAirSupply on every tick. Two GeckoLib
 * controllers pick a looping animation from how wet the fish is and whether it moves, and play a
 * one-shot bite whenever the swinging flag is raised. On death, one custom piranha item is added
 * to the inherited drops.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PiranhaEntity extends Salmon implements GeoEntity {
    // --- SISTEMA GECKOLIB ---
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Animações RawAnimation
    private static final RawAnimation GROUND_ANIM = RawAnimation.begin().thenLoop("animation.piranha.ground");
    private static final RawAnimation MOVING_ANIM = RawAnimation.begin().thenLoop("animation.piranha.moving");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.piranha.idle");
    /**
     * Unlike the three looping animations, the bite uses thenPlay, so it runs once; the attack
     * controller restarts it for each new swing.
     */
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("animation.piranha.attack");

    public PiranhaEntity(EntityType<? extends Salmon> entityType, Level world) {
        super(entityType, world);
        this.xpReward = 2;
    }

    /**
     * Starts from the salmon's attribute set and adds or overrides entries: 6 health, a 2-point
     * bite, and a 20-block follow range that bounds how far away a target can be picked up.
     */
    public static AttributeSupplier.Builder setAttributes() {
        return Salmon.createAttributes()
                .add(Attributes.MAX_HEALTH, 6.0)
                .add(Attributes.ATTACK_DAMAGE, 2.0)
                .add(Attributes.ATTACK_SPEED, 1.2F)
                .add(Attributes.MOVEMENT_SPEED, 1.0)
                .add(Attributes.FOLLOW_RANGE, 20.0F);
    }

    @Override
    protected void registerGoals() {
        // A lower priority number wins, so chasing at slot 1 takes over from wandering at 4 and
        // looking around at 5. The 1.4 speed modifier makes a chase faster than the 1.0 used for
        // wandering. The false flag means the fish does not keep pursuing a target it cannot see.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.4D, false));

        // Alvo ativo: Procura jogadores que estejam dentro d'água
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                target -> target != null && target.isInWater()));

        // Alvo reativo: Ataca quem a machucar
        this.targetSelector.addGoal(3, new HurtByTargetGoal(this));

        // The 10 is the roll interval for choosing a new swim destination, so wandering restarts
        // often while no target is held.
        this.goalSelector.addGoal(4, new RandomSwimmingGoal(this, 1.0D, 10));
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));
    }

    @Override
    public void baseTick() {
        super.baseTick();
        // Atualiza o suprimento de ar a cada tick
        this.handleAirSupply(this.getAirSupply());
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // Dá um "pulinho" quando está no chão fora d'água
        if (!this.isInWater() && this.onGround() && this.verticalCollision) {
            // Each random float in [0,1) is mapped to a small sideways nudge in [-0.05, 0.05). For
            // example, 0.75 gives (1.5 - 1) * 0.05 = 0.025. Together with the fixed 0.2 upward
            // push, the fish flops in a slightly random direction.
            double x = (this.random.nextFloat() * 2.0F - 1.0F) * 0.05F;
            double z = (this.random.nextFloat() * 2.0F - 1.0F) * 0.05F;
            this.setDeltaMovement(this.getDeltaMovement().add(x, 0.2, z));
            // Marks the velocity as changed by an outside push, so the hop is sent out rather than
            // left to local movement alone.
            this.hasImpulse = true;
        }
    }

    // Não ataca jogadores que estejam em barcos
    @Override
    public boolean canAttack(LivingEntity entity) {
        // Targeting and attack checks go through canAttack, so a boat rider is refused even while
        // in water. Any other entity falls through to the inherited rules.
        if (entity instanceof Player player && player.getVehicle() instanceof Boat) {
            return false;
        }
        return super.canAttack(entity);
    }

    // --- INJEÇÃO DAS ANIMAÇÕES ---
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // Rain and bubble columns count as wet here, just as water does. So in rain on land, the
        // fish shows its swimming or idle loop instead of the ground loop.
        registrar.add(new AnimationController<>(this, "controller", 0, state -> {
            if (!this.isInWaterRainOrBubble()) {
                return state.setAndContinue(GROUND_ANIM);
            } else {
                if (state.isMoving()) {
                    return state.setAndContinue(MOVING_ANIM);
                } else {
                    return state.setAndContinue(IDLE_ANIM);
                }
            }
        }));

        // The bite plays only when a swing is pending and the previous bite has fully stopped.
        // Clearing swinging right after means each swing starts at most one bite.
        registrar.add(new AnimationController<>(this, "attackController", 0, state -> {
            // Se estiver balançando (swinging == true) e a animação ainda não estiver tocando
            if (this.swinging && state.getController().getAnimationState() == AnimationController.State.STOPPED) {
                // Forçamos o reset para dar Play na mordida
                state.getController().forceAnimationReset();
                this.swinging = false; // Destrava para o próximo ataque
                return state.setAndContinue(ATTACK_ANIM);
            }
            // Returning CONTINUE without setting an animation keeps the controller alive, so a
            // bite already in progress plays to its end.
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
    // -----------------------------

    // Sons padronizados com o Salmão
    protected SoundEvent getAmbientSound() { return SoundEvents.SALMON_AMBIENT; }
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) { return SoundEvents.SALMON_HURT; }
    protected SoundEvent getDeathSound() { return SoundEvents.SALMON_DEATH; }
    protected void playStepSound(BlockPos pos, BlockState blockIn) { this.playSound(SoundEvents.FISH_SWIM, 0.15F, 1.0F); }
    protected float getSoundVolume() { return 0.2F; }

    // Mecânica de asfixia fora d'água
    protected void handleAirSupply(int air) {
        // Any wet state (water, rain or bubble column) refills air to the full 300. Otherwise each
        // call lowers it by one. Starting dry from 300, it takes 320 calls to reach -20. From then
        // on, every call while still dry deals 1 point of drying-out damage, because the counter
        // is not reset after the hit.
        if (this.isInWaterRainOrBubble()) {
            this.setAirSupply(300);
        } else {
            this.setAirSupply(air - 1);
            if (this.getAirSupply() <= -20) {
                this.hurt(this.damageSources().dryOut(), 1.0F);
            }
        }
    }

    /**
     * Matches the 300 that handleAirSupply refills to, so both agree on what a full supply is.
     */
    public int getMaxAirSupply() { return 300; }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        // Calling super first keeps whatever the salmon would add. Then one piranha item is
        // spawned at the body on every call.
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Dropa a tua Piranha customizada
        this.spawnAtLocation(new ItemStack(ModItems.PIRANHA.get(), 1));
    }
}
