package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.entity.custom.PigFourEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Walks the pig to a nearby crop, breaking any fence it is stuck against on the way. It then holds
 * still for a 20-tick eating animation and destroys the crop on tick 14.
 */
public class PigDestroyCropsGoal extends Goal {
    private final PigFourEntity pig;
    private BlockPos targetCrop;
    private int timeNearFence;

    // Cooldown
    private int nextCheckTick = 0;

    // Animação
    private int animationTimer = 0;
    private boolean isAnimating = false;

    public PigDestroyCropsGoal(PigFourEntity pig) {
        this.pig = pig;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.TARGET, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (pig.tickCount < this.nextCheckTick) return false;
        // The next scan is scheduled even when no crop is found, so scans are 200 to 399 ticks
        // apart. Example: at tickCount 1000 with nextInt giving 50, the next scan is at 1250.
        this.nextCheckTick = pig.tickCount + 200 + pig.getRandom().nextInt(200);

        BlockPos pigPos = pig.blockPosition();
        // Searches a 13x5x13 box around the pig and takes the first crop in iteration order, not
        // the nearest.
        for (BlockPos pos : BlockPos.betweenClosed(pigPos.offset(-6, -2, -6), pigPos.offset(6, 2, 6))) {
            if (pig.level().getBlockState(pos).getBlock() instanceof CropBlock) {
                // betweenClosed reuses one mutable position, so it must be copied before it is
                // stored.
                this.targetCrop = pos.immutable();
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        if (this.targetCrop != null) {
            pig.getNavigation().moveTo(this.targetCrop.getX() + 0.5D, this.targetCrop.getY(), this.targetCrop.getZ() + 0.5D, 1.0D);
            this.timeNearFence = 0;
            this.isAnimating = false;
            this.animationTimer = 0;
        }
    }

    @Override
    public boolean canContinueToUse() {
        if (this.targetCrop == null) return false;
        // Se já começou a comer, continua até a animação acabar
        if (this.isAnimating) {
            // Once eating has started, the crop check is skipped so the animation always runs its
            // full 20 ticks. This limit matches the end check in tick.
            return this.animationTimer < 20;
        }
        // Se não chegou lá ainda, verifica se o bloco ainda existe
        return pig.level().getBlockState(this.targetCrop).getBlock() instanceof CropBlock;
    }

    @Override
    public void tick() {
        if (this.targetCrop == null) return;

        // 1. FASE DE CORRIDA E ROTINA DE CERCA
        if (!this.isAnimating) {
            pig.getLookControl().setLookAt(this.targetCrop.getX() + 0.5D, this.targetCrop.getY(), this.targetCrop.getZ() + 0.5D, 30.0F, 30.0F);

            // The squared distance under 2.0 means within about 1.41 blocks of the crop's centre.
            if (pig.distanceToSqr(this.targetCrop.getX() + 0.5D, this.targetCrop.getY(), this.targetCrop.getZ() + 0.5D) < 2.0D) {
                // CHEGOU PERTO: Trava e prepara animação
                pig.getNavigation().stop();
                pig.setDeltaMovement(0, pig.getDeltaMovement().y, 0);
                pig.triggerAnim("eatingController", "eat");
                this.isAnimating = true;
            } else {
                // ANDANDO: Lógica de destruir cerca
                int fenceTicks = this.timeNearFence;
                this.handleFenceBreaking();
                // Re-issues the path when navigation ends short of the crop, for example after a
                // fence is broken.
                if (pig.getNavigation().isDone()) {
                    pig.getNavigation().moveTo(this.targetCrop.getX() + 0.5D, this.targetCrop.getY(), this.targetCrop.getZ() + 0.5D, 1.0D);
                    // The pig gives up once it stands still, no path reaches the crop and no fence
                    // is being broken, neither now nor last tick (when one may just have gone).
                    // Clearing the target ends the goal.
                    Path path = pig.getNavigation().getPath();
                    if ((path == null || !path.canReach()) && fenceTicks == 0 && this.timeNearFence == 0
                            && pig.getDeltaMovement().horizontalDistanceSqr() < 0.001D) {
                        this.targetCrop = null;
                    }
                }
            }
        }
        // 2. FASE DE ANIMAÇÃO NO LOCAL
        else {
            // Força o porco a ficar parado no ar/local
            pig.getNavigation().stop();
            pig.setDeltaMovement(0, pig.getDeltaMovement().y, 0);

            // OLHA PARA FRENTE (Ignora o crop para não colar a cabeça no chão)
            // Calcula um ponto 2 blocos à frente baseado no corpo do porco
            float yRad = pig.yBodyRot * ((float) Math.PI / 180F);
            // Forward on the body's yaw is (-sin, cos), so this point lies 2 blocks ahead of the
            // pig.
            double forwardX = pig.getX() - Mth.sin(yRad) * 2.0D;
            double forwardZ = pig.getZ() + Mth.cos(yRad) * 2.0D;
            pig.getLookControl().setLookAt(forwardX, pig.getEyeY(), forwardZ, 30.0F, 30.0F);

            this.animationTimer++;

            // AÇÃO: Destrói o bloco no meio da animação
            if (this.animationTimer == 14) {
                // Checked again because the crop may have been removed during the first 13 ticks.
                if (pig.level().getBlockState(this.targetCrop).getBlock() instanceof CropBlock) {
                    pig.level().destroyBlock(this.targetCrop, true);
                }
            }

            // TERMINA A ANIMAÇÃO
            if (this.animationTimer >= 20) {
                // Clearing the target makes canContinueToUse return false, which ends the goal.
                this.targetCrop = null;
            }
        }
    }

    /**
     * Destrói bloco de cerca se detectar que está preso
     */
    private void handleFenceBreaking() {
        // Counts only while stuck or nearly motionless (horizontal speed squared under 0.001). Any
        // other tick resets the counter.
        if (pig.getNavigation().isStuck() || pig.getDeltaMovement().horizontalDistanceSqr() < 0.001D) {
            BlockPos pigPos = pig.blockPosition();

            // Checks a 3x2x3 box at foot and head height. Only the first fence found is counted
            // and broken.
            for (BlockPos pos : BlockPos.betweenClosed(pigPos.offset(-1, 0, -1), pigPos.offset(1, 1, 1))) {
                if (pig.level().getBlockState(pos).getBlock() instanceof FenceBlock) {
                    this.timeNearFence++;
                    // Demora de forma considerável (40 ticks = 2 segundos)
                    if (this.timeNearFence >= 40) {
                        pig.level().destroyBlock(pos, true);
                        this.timeNearFence = 0;
                    }
                    // Returns before the reset below, so the counter keeps growing while the pig
                    // stays against a fence.
                    return;
                }
            }
        }
        this.timeNearFence = 0;
    }

    @Override
    public void stop() {
        this.targetCrop = null;
        this.isAnimating = false;
        this.animationTimer = 0;
        pig.getNavigation().stop();
    }
}
