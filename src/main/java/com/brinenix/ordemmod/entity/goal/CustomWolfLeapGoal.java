package com.brinenix.ordemmod.entity.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Leaps at a target 2 to 8 blocks away while on the ground. The goal ends when the mob lands
 * again, and never runs with a controlling passenger.
 */
public class CustomWolfLeapGoal extends Goal {
    private final Mob mob;
    private LivingEntity target;
    private final float yd;

    public CustomWolfLeapGoal(Mob mob, float yd) {
        this.mob = mob;
        this.yd = yd; // Altura custom do pulo
        this.setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (this.mob.hasControllingPassenger()) {
            return false;
        } else {
            this.target = this.mob.getTarget();
            if (this.target == null) {
                return false;
            } else {
                // Squared bounds: 4 is 2 blocks and 64 is 8 blocks.
                double distSqr = this.mob.distanceToSqr(this.target);

                // Só pula se o alvo estiver entre 2 e 8 blocos de distância
                if (distSqr >= 4.0 && distSqr <= 64.0) {
                    if (!this.mob.onGround()) {
                        return false;
                    } else {
                        // Chance aleatória de pular neste tick
                        return this.mob.getRandom().nextInt(reducedTickDelay(5)) == 0;
                    }
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public boolean canContinueToUse() {
        // Termina o pulo ao tocar o chão
        return !this.mob.onGround();
    }

    @Override
    public void start() {
        // Velocidade atual da entidade antes do pulo
        Vec3 deltaMovement = this.mob.getDeltaMovement();

        // Direção horizontal até o alvo
        Vec3 leapDir = new Vec3(
                this.target.getX() - this.mob.getX(),
                0.0, // O Y é definido depois por yd
                this.target.getZ() - this.mob.getZ()
        );

        // When the target is almost straight above or below, the horizontal part stays near zero
        // and current momentum is not added, so the leap is nearly vertical.
        if (leapDir.lengthSqr() > 1.0E-7D) {
            // 0.75 toward the target plus 20% of the current velocity: moving 0.2 toward it gives
            // 0.79. The vertical speed is then replaced by yd.
            leapDir = leapDir.normalize().scale(0.75D).add(deltaMovement.scale(0.2D));
        }

        // Aplica o impulso horizontal com a altura yd
        this.mob.setDeltaMovement(leapDir.x, (double)this.yd, leapDir.z);
    }
}
