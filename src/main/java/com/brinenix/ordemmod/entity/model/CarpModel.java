/*
 * Maps every carp to one fixed geometry, texture and animation file in the ordemmod namespace,
 * with no choice per entity and no custom bone posing of its own.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.CarpEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CarpModel extends GeoModel<CarpEntity> {
    @Override
    public ResourceLocation getModelResource(CarpEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/carp.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CarpEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/carp.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CarpEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/carp.animation.json");
    }
}
