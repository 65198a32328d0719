/*
 * Draws the first sheep variant with GeckoLib. SheepOneModel supplies the geometry, animation and
 * texture, and SheepOneWoolLayer is drawn over the base model. The texture lookup and the render
 * pass both hand off to that model and to the GeckoLib base class.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.SheepOneEntity;
import com.brinenix.ordemmod.entity.layer.SheepOneWoolLayer;
import com.brinenix.ordemmod.entity.model.SheepOneModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SheepOneRenderer extends GeoEntityRenderer<SheepOneEntity> {

    public SheepOneRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SheepOneModel());
        // Radius of the shadow under the sheep, in blocks.
        this.shadowRadius = 0.6f;
        this.addRenderLayer(new SheepOneWoolLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(SheepOneEntity instance) {
        return this.model.getTextureResource(instance);
    }

    @Override
    public void render(SheepOneEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource bufferIn, int packedLightIn) {
        // Adds no transforms of its own, so GeckoLib draws the model and then the wool layer.
        super.render(entity, entityYaw, partialTicks, matrixStack, bufferIn, packedLightIn);
    }
}
