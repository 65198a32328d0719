package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.CarpEntity;
import com.brinenix.ordemmod.entity.model.CarpModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CarpRenderer extends GeoEntityRenderer<CarpEntity> {
    public CarpRenderer(EntityRendererProvider.Context renderManager) {
        // There is no texture override, so the texture comes from CarpModel through the GeckoLib
        // default.
        super(renderManager, new CarpModel());

        this.shadowRadius = 0.1f;
    }

    /**
     * CarpModel has no baby files, so babies are drawn at half size here, matching their halved
     * hitbox. The scale stays on this shared renderer, so both branches set it.
     */
    @Override
    public void render(CarpEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        if (entity.isBaby()) {
            this.withScale(0.5f);
        } else {
            this.withScale(1.0f);
        }
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
