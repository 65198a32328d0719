/*
 * Draws the second sheep variant with GeckoLib. SheepTwoModel supplies the geometry, animation and
 * texture, and SheepTwoWoolLayer is drawn over the base model. The texture lookup and the render
 * pass both hand off to that model and to the GeckoLib base class.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.SheepTwoEntity;
import com.brinenix.ordemmod.entity.layer.SheepTwoWoolLayer;
import com.brinenix.ordemmod.entity.model.SheepTwoModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SheepTwoRenderer extends GeoEntityRenderer<SheepTwoEntity> {

    public SheepTwoRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SheepTwoModel());
        // Radius of the shadow under the sheep, in blocks.
        this.shadowRadius = 0.6f;
        this.addRenderLayer(new SheepTwoWoolLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(SheepTwoEntity instance) {
        return this.model.getTextureResource(instance);
    }

    @Override
    public void render(SheepTwoEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource bufferIn, int packedLightIn) {
        // Adds no transforms of its own, so GeckoLib draws the model and then the wool layer.
        super.render(entity, entityYaw, partialTicks, matrixStack, bufferIn, packedLightIn);
    }
}
