package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.entity.custom.SheepFourEntity;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * The ram has two phases. First it aims in place for 20 ticks, then it charges at a point 3 blocks
 * past the target. It breaks or bangs fences it collides with and hits the target at most once per
 * charge.
 */
public class RamAttackGoal extends Goal {
    private final SheepFourEntity mob;
    private Vec3 ramTargetPos;
    private final int ramCooldownTime = 100; // 5 segundos de recarga
    private boolean hasHitTarget;
    private boolean isPreparing;
    private int ramTicks;
    private final int ramPrepareTime = 20; // 1 segundo de "mira" antes da investida

    public RamAttackGoal(SheepFourEntity mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return this.mob.canRam() && this.mob.getTarget() != null;
    }

    @Override
    public void start() {
        this.hasHitTarget = false;
        this.isPreparing = true;
        this.ramTicks = 0;
        this.ramTargetPos = null;
        // The cooldown is set when the ram starts, so it applies even if the charge is cut short.
        this.mob.getNavigation().stop();

        // Ativa a recarga da investida no mob
        this.mob.setRamCooldown(this.ramCooldownTime);
    }

    @Override
    public void tick() {
        LivingEntity target = this.mob.getTarget();
        // Without a target nothing advances, and canContinueToUse then ends the goal.
        if (target == null) return;

        // 1. Head Tracking
        this.mob.getLookControl().setLookAt(target, 30.0F, 30.0F);

        if (isPreparing) {
            this.ramTicks++;
            // FASE DE PREPARAÇÃO (Mirar)
            if (this.ramTicks >= this.adjustedTickDelay(ramPrepareTime)) {
                this.isPreparing = false;
                Vec3 position = this.mob.position();
                Vec3 targetPos = target.position();

                // Captura o vetor exato para o alvo e o "atravessa"
                Vec3 direction = targetPos.subtract(position).multiply(1, 0, 1).normalize();
                // The direction is flattened to horizontal, so the overshoot is 3 blocks along the
                // ground. Example: mob at (0,64,0) and target at (4,64,0) give (7,64,0). If the
                // mob stands in the target's column, the direction is zero and the destination is
                // the target itself.
                this.ramTargetPos = targetPos.add(direction.scale(3.0D));

                // Inicia o estado de "RAM" para a animação
                this.mob.setRamming(true);

                // Impulso inicial explosivo
                this.mob.getNavigation().moveTo(this.ramTargetPos.x, this.ramTargetPos.y, this.ramTargetPos.z, 1.6D);
                this.mob.level().playSound(null, this.mob.getX(), this.mob.getY(), this.mob.getZ(),
                        SoundEvents.GOAT_RAM_IMPACT, this.mob.getSoundSource(), 1.0F, 1.5F);
            }
        } else {
            // FASE DE INVESTIDA (Atacar)

            // --- LÓGICA DE QUEBRAR BLOCOS ---
            if (this.mob.horizontalCollision) {
                // Any fence contact ends the charge, whether or not the fence broke.
                boolean brokeSomething = false;
                // Verifica as colisões no bounding box do mob
                net.minecraft.world.phys.AABB box = this.mob.getBoundingBox().inflate(0.2D, 0.0D, 0.2D);

                // The box is widened by 0.2 on each side so that fences only touching the sides
                // are included.
                for(net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.betweenClosed(
                        net.minecraft.util.Mth.floor(box.minX), net.minecraft.util.Mth.floor(box.minY), net.minecraft.util.Mth.floor(box.minZ),
                        net.minecraft.util.Mth.floor(box.maxX), net.minecraft.util.Mth.floor(box.maxY), net.minecraft.util.Mth.floor(box.maxZ)) ) {

                    // Destrói se for cerca (usando a tag interna do MC)
                    if (this.mob.level().getBlockState(pos).is(net.minecraft.tags.BlockTags.FENCES)) {
                        brokeSomething = true;

                        // Chance de 35% de quebrar, senão faz o barulho de ataque na madeira
                        if (this.mob.getRandom().nextFloat() < 0.35F) {
                            this.mob.level().destroyBlock(pos, true);
                        } else {
                            this.mob.level().playSound(null, pos, SoundEvents.ZOMBIE_ATTACK_WOODEN_DOOR, this.mob.getSoundSource(), 1.0F, 0.8F);
                        }
                        // Only the first fence found is affected on each tick.
                        break; // Quebra 1 bloco por vez
                    }
                }

                // Se colidir com a cerca, interrompe a investida
                if (brokeSomething) {
                    // With navigation stopped, canContinueToUse ends the goal and stop() follows.
                    this.mob.getNavigation().stop();
                    return;
                }
            }
            // --------------------------------

            if (!this.hasHitTarget && this.mob.getBoundingBox().inflate(0.3D).intersects(target.getBoundingBox())) {
                // hasHitTarget limits damage to one hit per charge. The box is grown by 0.3 so a
                // glancing contact still counts.
                this.mob.doHurtTarget(target);
                // The direction is from the target toward the mob, which pushes the target away
                // from the mob.
                target.knockback(0.8D, this.mob.getX() - target.getX(), this.mob.getZ() - target.getZ());
                this.mob.swing(InteractionHand.MAIN_HAND);
                this.mob.level().playSound(null, this.mob.getX(), this.mob.getY(), this.mob.getZ(),
                        SoundEvents.GOAT_RAM_IMPACT, this.mob.getSoundSource(), 0.7F, 1.5F);

                this.hasHitTarget = true;
            }
        }
    }

    @Override
    public boolean canContinueToUse() {
        if (this.mob.getTarget() == null) return false;
        // Navigation was stopped in start, so the aiming phase must not depend on it.
        if (isPreparing) return true;
        // The charge ends once navigation reaches or gives up on the overshoot point.
        return !this.mob.getNavigation().isDone();
    }

    @Override
    public void stop() {
        this.isPreparing = false;
        this.ramTargetPos = null;
        // Reset da animação de investida
        this.mob.setRamming(false);
    }
}
