package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.LizardEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Lizard model with fixed resource files. Babies and wall-clinging lizards use the same files:
 * LizardRenderer does the scaling and turning, so nothing here reads the entity.
 */
public class LizardModel extends GeoModel<LizardEntity> {
    @Override
    public ResourceLocation getModelResource(LizardEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/lizard.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LizardEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/lizard.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LizardEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/lizard.animation.json");
    }
}
