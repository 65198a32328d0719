/*
 * Maps every piranha to one fixed geometry, texture and animation file in the ordemmod namespace,
 * with no branching on entity state and no custom bone changes.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.PiranhaEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PiranhaModel extends GeoModel<PiranhaEntity> {

    @Override
    public ResourceLocation getModelResource(PiranhaEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/piranha.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PiranhaEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/piranha.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PiranhaEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/piranha.animation.json");
    }

}
