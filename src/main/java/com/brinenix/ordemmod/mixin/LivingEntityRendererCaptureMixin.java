/*
 * Adds extra pose transforms after the vanilla body rotation for any player whose capture state is
 * not "NONE". A captured player riding another player is turned to match the carrier's
 * interpolated body yaw and laid across them. Any other captured player is tipped back to lie
 * flat. The transforms go onto the shared pose stack, so the order of the translate and rotate
 * calls decides the final placement.
 */
package com.brinenix.ordemmod.mixin;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.data.CaptureData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererCaptureMixin {

    @Inject(method = "setupRotations", at = @At("RETURN"))
    private void ordemmod$captureSetupRotations(LivingEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale, CallbackInfo ci) {
        if (!(entity instanceof Player player)) return;
        
        CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);
        // Every state other than "NONE" gets a pose here; the state's actual value is not checked
        // further.
        if (data.state().equals("NONE")) return;

        if (player.isPassenger() && player.getVehicle() instanceof Player carrier) {
            // rotLerp interpolates the carrier's yaw over the frame along the shortest arc.
            // Rotating by own yaw minus carrier yaw makes the passenger follow the carrier's body
            // instead of its own. Example: own 90 and carrier 30 gives an extra 60 degrees.
            float carrierYBodyRot = Mth.rotLerp(partialTick, carrier.yBodyRotO, carrier.yBodyRot);
            poseStack.mulPose(Axis.YP.rotationDegrees(yBodyRot - carrierYBodyRot));
            // This offset is applied after the rotation, so it is measured in the carrier-aligned
            // frame. Swapping the order would move the body in world-facing directions instead.
            poseStack.translate(-0.4, 1.3, -0.1);
            
            // Ajuste da rotação deitada a partir de 160.0f no eixo X
            poseStack.mulPose(Axis.XP.rotationDegrees(160.0f));
            // A half turn about Y after the tilt flips which way the lying body faces.
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
        } else {
            // Not carried: the body shifts, then tips -90 degrees about X to lie on its back.
            poseStack.translate(0.0, 0.1, 0.9); 
            poseStack.mulPose(Axis.XP.rotationDegrees(-90.0f)); 
        }
    }
}
