/*
 * Draws the second cow type with GeckoLib, adds an udder layer over the base model, and picks a
 * size by age before each draw.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.CowTwoEntity;
import com.brinenix.ordemmod.entity.layer.CowTwoUdderLayer;
import com.brinenix.ordemmod.entity.model.CowTwoModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CowTwoRenderer extends GeoEntityRenderer<CowTwoEntity> {

    public CowTwoRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CowTwoModel());
        this.shadowRadius = 0.6f;

        // Registers the udder layer, so it is drawn together with the cow model.
        this.addRenderLayer(new CowTwoUdderLayer(this));
    }

    @Override
    public void render(CowTwoEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // withScale is stored on the renderer that all these cows share, so each draw sets it
        // again. Babies get 1.0 and adults 1.2, for both male and female.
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
