package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.SheepFourEntity;
import com.brinenix.ordemmod.entity.model.SheepFourModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for SheepFourEntity. Unlike the other sheep it has no wool layer; the ramming
 * pose is set on the head bone by SheepFourModel.
 */
public class SheepFourRenderer extends GeoEntityRenderer<SheepFourEntity> {

    public SheepFourRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SheepFourModel());
        this.shadowRadius = 0.6f;
    }

    /**
     * The texture is taken from the model so that the renderer and SheepFourModel always resolve
     * the same resource.
     */
    @Override
    public ResourceLocation getTextureLocation(SheepFourEntity instance) {
        return this.model.getTextureResource(instance);
    }
}
