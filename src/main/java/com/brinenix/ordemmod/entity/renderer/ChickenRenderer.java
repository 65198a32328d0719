/*
 * Draws the chicken with GeckoLib and a 0.4 shadow, shrinking babies to 0.6 size by scaling the
 * pose stack around the normal GeckoLib render.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.ChickenEntity;
import com.brinenix.ordemmod.entity.model.ChickenModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ChickenRenderer extends GeoEntityRenderer<ChickenEntity> {
    public ChickenRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ChickenModel());

        this.shadowRadius = 0.4f;
    }

    @Override
    public void render(ChickenEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource bufferIn, int packedLightIn) {
        // The push/pop pair keeps the baby scale to this one draw. Without the pop, the scale
        // would compound onto every entity drawn after it.
        matrixStack.pushPose();

        if (entity.isBaby()) {
            matrixStack.scale(0.6f, 0.6f, 0.6f);
        }

        super.render(entity, entityYaw, partialTicks, matrixStack, bufferIn, packedLightIn);

        matrixStack.popPose();
    }
}
