/*
 * Draws the icy cow with GeckoLib, adds an udder layer on top of the base model, and sizes the cow
 * by age before each draw.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.CowIcyEntity;
import com.brinenix.ordemmod.entity.layer.CowIcyUdderLayer;
import com.brinenix.ordemmod.entity.model.CowIcyModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CowIcyRenderer extends GeoEntityRenderer<CowIcyEntity> {

    public CowIcyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CowIcyModel());
        this.shadowRadius = 0.6f;

        // Registers the udder layer, so it is drawn together with the cow model.
        this.addRenderLayer(new CowIcyUdderLayer(this));
    }

    @Override
    public void render(CowIcyEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // withScale stores the size on this renderer, which every icy cow shares, so each draw
        // sets it again. Babies get 1.0 and adults 1.2. The male and female branches give the same
        // value.
        if (entity.isBaby()) {
            this.withScale(1.0f);
        } else if (entity.isMale()) {
            this.withScale(1.2f);
        } else {
            this.withScale(1.2f);
        }
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
