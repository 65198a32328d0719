package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.PigThreeEntity;
import com.brinenix.ordemmod.entity.model.PigThreeModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for PigThreeEntity. Age and sex are handled by PigThreeModel, which picks the
 * baby, male or female files, so the renderer draws every pig at its model's own size.
 */
public class PigThreeRenderer extends GeoEntityRenderer<PigThreeEntity> {

    public PigThreeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PigThreeModel());
        // Smaller than the 0.6 of the cows and sheep, to fit the pigs' 0.9 wide hitbox.
        this.shadowRadius = 0.5f;
    }

    /**
     * The texture is taken from the model so that the renderer and PigThreeModel always resolve the
     * same resource.
     */
    @Override
    public ResourceLocation getTextureLocation(PigThreeEntity instance) {
        return this.model.getTextureResource(instance);
    }
}
