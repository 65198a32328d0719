/*
 * Draws the third cow type with GeckoLib and a wide 0.8 shadow. Its size depends on age and sex,
 * and unlike the other cows it has no udder layer.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.CowThreeEntity;
import com.brinenix.ordemmod.entity.model.CowThreeModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CowThreeRenderer extends GeoEntityRenderer<CowThreeEntity> {

    public CowThreeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CowThreeModel());
        this.shadowRadius = 0.8f;
    }

    @Override
    public void render(CowThreeEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // withScale persists on the shared renderer, so it is set on every draw. Babies get 1.0,
        // males 1.32 and females 1.2, which makes males about 10% larger than females.
        if (entity.isBaby()) {
            this.withScale(1.0f);
        } else if (entity.isMale()) {
            this.withScale(1.32f);
        } else {
            this.withScale(1.2f);
        }
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
