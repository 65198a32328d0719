/*
 * Draws the lizard with GeckoLib and turns it to lie against the block face it clings to. Each
 * draw pushes a pose and scales babies to 0.6. For a known attachment direction, it then shifts
 * the model toward that face and rotates it, 90 degrees or 180 for UP, before handing off to
 * GeckoLib. The final pop undoes all of this.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.LizardEntity;
import com.brinenix.ordemmod.entity.model.LizardModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Direction;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LizardRenderer extends GeoEntityRenderer<LizardEntity> {
    public LizardRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new LizardModel());
        this.shadowRadius = 0.3f;
    }

    @Override
    public void render(LizardEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource bufferIn, int packedLightIn) {

        matrixStack.pushPose();

        float scale = entity.isBaby() ? 0.6f : 1.0f;
        // The scale comes before the translations, so the offsets shrink too. For a baby, the 0.47
        // shift becomes 0.282 blocks.
        matrixStack.scale(scale, scale, scale);

        Direction attachDir = entity.getAttachedDirection();
        // A null direction means no attachment, and the lizard draws upright. DOWN has no case
        // either, so it also gets no shift or turn.
        if (attachDir != null) {
            double offsetY = 0.12; // this is for the lizard to sit higher on the wall
            switch (attachDir) {
                case NORTH -> {
                    // Each case moves first and then rotates, so the shift is taken in the
                    // unrotated frame. Swapping the two calls would push the model along the
                    // turned axis instead.
                    matrixStack.translate(0.0, offsetY, -0.47);
                    matrixStack.mulPose(Axis.XP.rotationDegrees(90.0F));
                }
                case SOUTH -> {
                    matrixStack.translate(0.0, offsetY, 0.47);
                    matrixStack.mulPose(Axis.XN.rotationDegrees(90.0F));
                }
                case WEST -> {
                    matrixStack.translate(-0.47, offsetY, 0.0);
                    matrixStack.mulPose(Axis.ZN.rotationDegrees(90.0F));
                }
                case EAST -> {
                    matrixStack.translate(0.47, offsetY, 0.0);
                    matrixStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
                }
                case UP -> {
                    // UP adds 0.47 to the 0.12 lift, 0.59 in all, and turns the model upside down
                    // about X.
                    matrixStack.translate(0.0, 0.47 + offsetY, 0.0);
                    matrixStack.mulPose(Axis.XN.rotationDegrees(180.0F));
                }
            }
        }

        super.render(entity, entityYaw, partialTicks, matrixStack, bufferIn, packedLightIn);

        matrixStack.popPose();
    }
}
