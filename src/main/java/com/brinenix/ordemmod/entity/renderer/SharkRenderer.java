package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.SharkEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SharkRenderer extends GeoEntityRenderer<SharkEntity> {
    public SharkRenderer(EntityRendererProvider.Context renderManager) {
        // There is no texture override, so the texture comes from the model through the GeckoLib
        // default.
        super(renderManager, createSharkModel());

        // Larger than the piranha's 0.1, to fit the shark's 1.5 wide hitbox.
        this.shadowRadius = 0.6f;
    }

    /**
     * A single geometry, texture and animation serve every shark, with no age or sex variants and
     * no bone changes made at runtime, the same as PiranhaModel.
     */
    private static GeoModel<SharkEntity> createSharkModel() {
        return new GeoModel<>() {
            @Override
            public ResourceLocation getModelResource(SharkEntity object) {
                return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/shark.geo.json");
            }

            @Override
            public ResourceLocation getTextureResource(SharkEntity object) {
                return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/shark.png");
            }

            @Override
            public ResourceLocation getAnimationResource(SharkEntity animatable) {
                return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/shark.animation.json");
            }
        };
    }
}
