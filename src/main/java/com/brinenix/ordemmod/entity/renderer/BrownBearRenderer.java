package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.BrownBearEntity;
import com.brinenix.ordemmod.entity.model.BrownBearModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for BrownBearEntity. The model already scales the root bone by 1.2 for every
 * bear; this renderer only shrinks babies.
 */
public class BrownBearRenderer extends GeoEntityRenderer<BrownBearEntity> {

    public BrownBearRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BrownBearModel());
        this.shadowRadius = 0.8f;
    }

    /**
     * Babies draw at 0.5, the same factor the entity applies to a baby's hitbox. The scale stays
     * on this shared renderer between entities, so both branches set it.
     */
    @Override
    public void render(BrownBearEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        if (entity.isBaby()) {
            this.withScale(0.5f);
        } else {
            this.withScale(1.0f);
        }
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
