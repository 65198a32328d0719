/*
 * A tree creature that hunts players, makes a single delayed melee attack, and then locks itself
 * in place for good. doHurtTarget only starts a server-side countdown; damage lands at tick 15 if
 * the target is within 4 blocks, and at tick 30 the synced HAS_ATTACKED flag is set. Once that
 * flag is true, every goal refuses to start, horizontal motion and rotation are pinned, the hitbox
 * shrinks, and the creature can't be pushed and makes no sound. The flag is saved, so a locked
 * treant stays locked after a reload. One animation controller picks stuck, walk or idle; a second
 * plays the attack once per swing.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TallTreantEntity extends Animal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced so that client animations and the shrunken hitbox follow the server's stuck state.
     */
    private static final EntityDataAccessor<Boolean> HAS_ATTACKED =
            SynchedEntityData.defineId(TallTreantEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Makes sure refreshDimensions runs once each time the stuck state is entered, not on every
     * tick.
     */
    private boolean dimensionsRefreshed = false;
    private int attackTick = -1; // -1 = inativo, 0+ = contando
    /**
     * Kept from the start of the attack until the damage tick or the end of the sequence, then
     * cleared.
     */
    private Entity pendingTarget = null;

    // Animações
    private static final RawAnimation STUCK_ANIM  = RawAnimation.begin().thenLoop("animation.tall_treant.stuck");
    private static final RawAnimation WALK_ANIM    = RawAnimation.begin().thenLoop("animation.tall_treant.walk");
    private static final RawAnimation IDLE_ANIM    = RawAnimation.begin().thenLoop("animation.tall_treant.idle");
    /**
     * thenPlay runs once instead of looping, so the attack controller has to reset it before each
     * swing.
     */
    private static final RawAnimation ATTACK_ANIM  = RawAnimation.begin().thenPlay("animation.tall_treant.attack");

    public TallTreantEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder setAttributes() {
        // 12 attack damage is applied only at tick 15 through the inherited doHurtTarget.
        return PolarBear.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40D)
                .add(Attributes.ATTACK_DAMAGE, 12D)
                .add(Attributes.ATTACK_SPEED, 0.5D)
                .add(Attributes.MOVEMENT_SPEED, 0.35F)
                .add(Attributes.FOLLOW_RANGE, 30D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(HAS_ATTACKED, false);
    }

    public boolean hasAttacked() { return this.entityData.get(HAS_ATTACKED); }
    public void setHasAttacked(boolean value) { this.entityData.set(HAS_ATTACKED, value); }

    // --- AI ---

    @Override
    protected void registerGoals() {
        // Goal de flutuar na água
        this.goalSelector.addGoal(0, new FloatGoal(this) {
            // Every goal is wrapped the same way: once the treant is stuck, none of them can
            // start.
            @Override public boolean canUse() { return !hasAttacked() && super.canUse(); }
        });
        // Goal de ataque corpo a corpo
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2D, true) {
            @Override public boolean canUse() { return !hasAttacked() && super.canUse(); }
        });
        // Targeting: ataca jogadores próximos se os estiver vendo
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
                this, Player.class, true) {
            @Override public boolean canUse() { return !hasAttacked() && super.canUse(); }
        });
        // Goal de vagar aleatoriamente
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8D) {
            @Override public boolean canUse() { return !hasAttacked() && super.canUse(); }
        });
        // Goal de olhar ao redor
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this) {
            @Override public boolean canUse() { return !hasAttacked() && super.canUse(); }
        });
    }

    // --- GECKOLIB ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Controller principal (movimentos e estados que modificam hitbox)
        controllers.add(new AnimationController<>(this, "controller",
                10, state -> {
            // Stuck comes before every other state; transitions blend over 10 ticks.
            if (hasAttacked()) {
                return state.setAndContinue(STUCK_ANIM);
            }
            // Movendo?
            if (state.isMoving()) {
                return state.setAndContinue(WALK_ANIM);
            }
            // Parado
            return state.setAndContinue(IDLE_ANIM);
        }));

        // Controller separado para animação de ataque (sobrescreve o controller principal)
        controllers.add(new AnimationController<>(this, "attackController",
                10, state -> {
            // Once stuck, this controller stops so that no attack is layered on top of the stuck
            // pose.
            if (hasAttacked()) return PlayState.STOP;
            // swinging = true dispara a animação de ataque, que toca uma vez
            if (this.swinging && state.getController().getAnimationState() == AnimationController.State.STOPPED) {
                state.getController().forceAnimationReset();
                return state.setAndContinue(ATTACK_ANIM);
            }
            // Mantém o estado atual deste controller
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    // --- DIMENSÕES ---

    @Override
    public EntityDimensions getDefaultDimensions(Pose pose) {
        // 1.2 wide by 1.0 tall while stuck; the change takes effect only when refreshDimensions
        // runs in tick.
        if (hasAttacked()) {
            // Hitbox baixa: 1.2 largura x 1.0 altura
            return EntityDimensions.fixed(1.2F, 1.0F);
        }
        return super.getDefaultDimensions(pose);
    }

    // --- FLUIDOS ---

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        // The treant never drowns, in any fluid type.
        return false;
    }

    // --- ATAQUE ---

    @Override
    public boolean doHurtTarget(Entity target) {
        // Returns false while stuck or during a sequence; since the first sequence ends by setting
        // the stuck flag, at most one attack is ever started.
        if (hasAttacked() || attackTick >= 0) return false; // Já atacou ou atacando

        // Inicia sequência: animação → atraso → dano
        attackTick = 0;
        pendingTarget = target;
        this.swinging = true; // Dispara animation.tall_treant.attack
        // Reports success right away, although the damage comes later in tick.
        return true;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockIn) {
        if (!hasAttacked()) {
            this.playSound(SoundEvents.GOAT_STEP, 0.15F, 1.0F);
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // A null sound means no ambient sound is played.
        return hasAttacked() ? null : SoundEvents.TURTLE_AMBIENT_LAND;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return hasAttacked() ? null : SoundEvents.SNOW_GOLEM_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return hasAttacked() ? null : SoundEvents.SNOW_GOLEM_DEATH;
    }

    // Quando travado, zera o volume de qualquer som que escape
    @Override
    protected float getSoundVolume() {
        // Normal volume is 0.2; while stuck it is 0.
        return hasAttacked() ? 0F : 0.2F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Fixed drops after the inherited loot: three oak logs and two rotten crumbs, whatever the
        // damage source.
        this.spawnAtLocation(new ItemStack(Items.OAK_LOG, 3)); // Tronco de carvalho
        this.spawnAtLocation(new ItemStack(ModItems.ROTTEN_CRUMB.get(), 2));
    }

    @Override
    public void aiStep() {
        // Runs after the superclass step so that it overrides the motion the AI just computed.
        super.aiStep();
        if (hasAttacked()) {
            // Trava X e Z (horizontal), preserva Y (gravidade) e congela a rotação
            Vec3 motion = this.getDeltaMovement();
            // X and Z are zeroed every step while Y is kept, so the treant still falls.
            this.setDeltaMovement(0, motion.y, 0);
            // Body and head yaw are held at the previous tick's values, so the treant can't turn.
            this.yBodyRot = this.yBodyRotO;
            this.yHeadRot = this.yHeadRotO;
            this.setYRot(this.getYRot());
        }
    }

    @Override
    public void tick() {
        super.tick();

        // Contagem da animação de ataque (apenas no servidor)
        if (attackTick >= 0 && !level().isClientSide()) {
            // The counter is incremented before the checks, so the tick after doHurtTarget counts
            // as 1: damage on the 15th server tick, lock on the 30th.
            attackTick++;
            // Tick 15 de 30 é o "contato" com o inimigo (animação de swing de 30 ticks)
            if (attackTick == 15 && pendingTarget != null && pendingTarget.isAlive()) {
                // 16 is the squared distance, which means a reach of 4 blocks; a target that died
                // or moved away takes no damage.
                if (this.distanceToSqr(pendingTarget) <= 16.0) {
                    // Aplica o dano padrão (respeita ATTACK_DAMAGE do atributo)
                    super.doHurtTarget(pendingTarget);
                }
            }
            // Ao final da animação: trava o treant
            if (attackTick >= 30) {
                // Ending the sequence locks the treant and frees the counter and the target.
                setHasAttacked(true);
                attackTick = -1;
                pendingTarget = null;
            }
        }

        // Quando já atacou, força a travada MESMO se algum goal tentar resetar
        if (hasAttacked()) {
            // This runs on both sides, because the synced flag reaches clients; without it the
            // hitbox would keep its tall size.
            if (!dimensionsRefreshed) {
                this.refreshDimensions();
                dimensionsRefreshed = true;
            }
            if (this.swinging) {
                // Clearing swinging keeps the attack controller from starting again.
                this.swinging = false; // Reseta para não forçar outra contagem de animação
            }
        } else {
            // Reset so that a later entry into the stuck state refreshes the dimensions again.
            dimensionsRefreshed = false;
        }
    }

    @Override
    public void travel(Vec3 pTravelVector) {
        if (hasAttacked()) {
            // Travado no chão: ignora os inputs e aplica movimento zero
            if (this.isEffectiveAi() || this.isControlledByLocalInstance()) {
                super.travel(Vec3.ZERO);
            }
        } else {
            super.travel(pTravelVector);
        }
    }

    // Impede que o treant travado seja empurrado
    @Override
    public boolean isPushable() {
        return !hasAttacked();
    }

    @Override
    public boolean canBeCollidedWith() {
        // Mantém o treant sólido para outros mobs não passarem
        return true;
    }

    // --- SAVE/LOAD (persiste estado de ataque) ---

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("HasAttacked", hasAttacked());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // If the key is missing, the default false is kept instead of being overwritten.
        if (tag.contains("HasAttacked")) {
            setHasAttacked(tag.getBoolean("HasAttacked"));
        }
    }

    @Override
    public boolean isFood(ItemStack itemStack) { return false; }
    @Nullable @Override
    public AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) { return null; }
}
