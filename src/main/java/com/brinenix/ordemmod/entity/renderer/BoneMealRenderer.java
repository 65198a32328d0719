/*
 * Gives the bone meal entity a renderer that draws nothing, so it stays invisible on the client.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.BoneMealEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class BoneMealRenderer extends EntityRenderer<BoneMealEntity> {

    public BoneMealRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Left empty and never calling super, so no model, sprite or name tag is drawn for this
     * entity.
     */
    @Override
    public void render(BoneMealEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    @Override
    public ResourceLocation getTextureLocation(BoneMealEntity entity) {
        return null; // General textureless entity
    }
}
