/*
 * Overwrites the player model's limb angles at the end of setupAnim, so the vanilla animation for
 * that frame is replaced. Three independent blocks run in order. First, a player whose first
 * passenger is a player raises both arms. Second, the capture states "TIED" and "FAINTED" each set
 * their own arm pose. Third, a tied or fainted player riding a player gets a straightened body and
 * head and legs held forward. A later block overwrites an earlier one for the same parts, so a
 * tied carrier ends up in the tied arm pose.
 */
package com.brinenix.ordemmod.mixin;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.data.CaptureData;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public class PlayerModelCaptureMixin {

    /**
     * Runs at TAIL so these radian values are the last written before rendering.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void ordemmod$applyCapturePoses(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (!(entity instanceof Player player)) return;
        PlayerModel<?> model = (PlayerModel<?>) (Object) this;

        // Pose dos braços quando carregando outro jogador
        if (player.getFirstPassenger() instanceof Player) {
            model.rightArm.xRot = -2.5f; // Levantando o braço
            model.rightArm.yRot = -0.3f;
            model.rightArm.zRot = 1.2f;
            
            model.leftArm.xRot = -1.4f; // Levantando o outro braço
            model.leftArm.yRot = -1.6f;
            model.leftArm.zRot = -0.6f;

            // Atualiza as sobreposições para acompanharem a nova rotação
            model.rightSleeve.copyFrom(model.rightArm);
            model.leftSleeve.copyFrom(model.leftArm);
            model.hat.copyFrom(model.head);
        }

        CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);

        // Any state other than these two leaves the arms as vanilla or the carrier block set them.
        if (data.state().equals("TIED")) {
            model.rightArm.xRot = 0.5f;
            model.rightArm.yRot = 0.5f;
            model.rightArm.zRot = -0.2f;
            
            model.leftArm.xRot = 0.5f;
            model.leftArm.yRot = -0.5f;
            model.leftArm.zRot = 0.2f;
            
            model.rightSleeve.copyFrom(model.rightArm);
            model.leftSleeve.copyFrom(model.leftArm);
        } else if (data.state().equals("FAINTED")) {
            // -3.2 radians is about -183 degrees, a little past straight up; the small z angles
            // splay the arms apart.
            model.rightArm.xRot = -3.2f; 
            model.rightArm.yRot = 0.0f;
            model.rightArm.zRot = -0.6f;
            
            model.leftArm.xRot = -3.2f;
            model.leftArm.yRot = 0.0f;
            model.leftArm.zRot = 0.6f;
            
            model.rightSleeve.copyFrom(model.rightArm);
            model.leftSleeve.copyFrom(model.leftArm);
        }

        // Pose do corpo e das pernas ao ser carregado por outro jogador
        if ((data.state().equals("FAINTED") || data.state().equals("TIED")) && player.isPassenger() && player.getVehicle() instanceof Player) {
            model.body.xRot = 0.0f;
            model.body.yRot = 0.0f;
            model.body.zRot = 0.0f;
            
            model.head.xRot = 0.0f;
            model.head.yRot = 0.0f;
            model.head.zRot = 0.0f;

            // Pernas totalmente esticadas/retas (apontadas para a frente)
            model.rightLeg.xRot = -1.8f; 
            model.leftLeg.xRot = -1.8f;  
            
            // Sem curvatura lateral
            model.rightLeg.yRot = 0.0f;
            model.leftLeg.yRot = 0.0f;

            // Opposite z angles spread the legs slightly apart.
            model.rightLeg.zRot = 0.15f;
            model.leftLeg.zRot = -0.15f;
            
            model.jacket.copyFrom(model.body);
            model.hat.copyFrom(model.head);
            model.rightPants.copyFrom(model.rightLeg);
            model.leftPants.copyFrom(model.leftLeg);
        }
    }
}
