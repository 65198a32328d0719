/*
 * Draws the needy entity with GeckoLib and a small 0.1 shadow.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.NeedyEntity;
import com.brinenix.ordemmod.entity.model.NeedyModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class NeedyRenderer extends GeoEntityRenderer<NeedyEntity> {
    public NeedyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new NeedyModel());

        this.shadowRadius = 0.1f;
    }

    /**
     * Returns one fixed texture for every instance instead of one taken from the entity's state.
     */
    @Override
    public ResourceLocation getTextureLocation(NeedyEntity instance) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/needy.png");
    }
}
