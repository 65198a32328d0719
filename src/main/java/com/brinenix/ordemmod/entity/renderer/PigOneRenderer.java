package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.PigOneEntity;
import com.brinenix.ordemmod.entity.model.PigOneModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for PigOneEntity. Age and sex are handled by PigOneModel, which picks the
 * baby, male or female files, so the renderer draws every pig at its model's own size.
 */
public class PigOneRenderer extends GeoEntityRenderer<PigOneEntity> {

    public PigOneRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PigOneModel());
        // Smaller than the 0.6 of the cows and sheep, to fit the pigs' 0.9 wide hitbox.
        this.shadowRadius = 0.5f;
    }

    /**
     * The texture is taken from the model so that the renderer and PigOneModel always resolve the
     * same resource.
     */
    @Override
    public ResourceLocation getTextureLocation(PigOneEntity instance) {
        return this.model.getTextureResource(instance);
    }
}
