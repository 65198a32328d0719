package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.PigFourEntity;
import com.brinenix.ordemmod.entity.model.PigFourModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for PigFourEntity. Age and sex are handled by PigFourModel, which picks the
 * baby, male or female files and scales an adult male's root bone to 1.1, so the renderer itself
 * applies no scale.
 */
public class PigFourRenderer extends GeoEntityRenderer<PigFourEntity> {

    public PigFourRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PigFourModel());
        // Smaller than the 0.6 of the cows and sheep, to fit the pigs' 0.9 wide hitbox.
        this.shadowRadius = 0.5f;
    }

    /**
     * The texture is taken from the model so that the renderer and PigFourModel always resolve the
     * same resource.
     */
    @Override
    public ResourceLocation getTextureLocation(PigFourEntity instance) {
        return this.model.getTextureResource(instance);
    }
}
