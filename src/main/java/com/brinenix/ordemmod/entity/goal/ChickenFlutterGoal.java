package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Launches the chicken into a forward hop. All the work happens in start.
 */
public class ChickenFlutterGoal extends Goal {

    private final ChickenOneEntity chicken;

    public ChickenFlutterGoal(ChickenOneEntity chicken) {
        this.chicken = chicken;
        // Requer controle do pulo e movimento
        this.setFlags(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Condições:
        // 1. Deve estar no chão
        // 2. Não deve estar no ninho
        // 3. Não deve estar com ovo nem choca
        // 4. Chance aleatória de 1/500 por verificação
        return this.chicken.onGround()
                && !this.chicken.isSittingOnNest()
                && !this.chicken.hasEgg()
                && !this.chicken.isBroody()
                &&  this.chicken.getRandom().nextInt(500) == 0;
    }

    @Override
    public void start() {
        // Aplica o impulso de pulo
        double verticalImpulse = 0.68D; // Altura do pulo
        double forwardImpulse = 0.65D; // Velocidade para frente

        // Usa a rotação atual do corpo para lançar a galinha para frente
        float yRotRad = this.chicken.getYRot() * ((float)Math.PI / 180F);
        double xImpulse = -Math.sin(yRotRad) * forwardImpulse;
        double zImpulse = Math.cos(yRotRad) * forwardImpulse;

        // Adiciona o impulso vertical e horizontal
        Vec3 currentDelta = this.chicken.getDeltaMovement();
        // The impulse is added to the current velocity, not used in place of it.
        this.chicken.setDeltaMovement(currentDelta.add(xImpulse, verticalImpulse, zImpulse));
        this.chicken.hasImpulse = true; // Flag para o motor de física atualizar
    }
}
