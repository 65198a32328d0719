/*
 * Gives GeckoLib fixed resource paths for the ore beetle: one geometry, one animation file and one
 * gold texture, none depending on the entity's state, so every beetle looks the same.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.OreBeetleEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class OreBeetleModel extends GeoModel<OreBeetleEntity> {
    @Override
    public ResourceLocation getModelResource(OreBeetleEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/ore_beetle.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(OreBeetleEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/ore_beetle_gold.png");
    }
    @Override
    public ResourceLocation getAnimationResource(OreBeetleEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/ore_beetle.animation.json");
    }
}
