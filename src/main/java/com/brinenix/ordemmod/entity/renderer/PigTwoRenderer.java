package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.PigTwoEntity;
import com.brinenix.ordemmod.entity.model.PigTwoModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for PigTwoEntity. Age and sex are handled by PigTwoModel, which picks the
 * baby, male or female files, so the renderer draws every pig at its model's own size.
 */
public class PigTwoRenderer extends GeoEntityRenderer<PigTwoEntity> {

    public PigTwoRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PigTwoModel());
        // Smaller than the 0.6 of the cows and sheep, to fit the pigs' 0.9 wide hitbox.
        this.shadowRadius = 0.5f;
    }

    /**
     * The texture is taken from the model so that the renderer and PigTwoModel always resolve the
     * same resource.
     */
    @Override
    public ResourceLocation getTextureLocation(PigTwoEntity instance) {
        return this.model.getTextureResource(instance);
    }
}
