package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.NeedyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Every needy shares one geometry, texture and animation file. No bones are changed in code, so
 * all movement comes from the animation file.
 */
public class NeedyModel extends GeoModel<NeedyEntity> {
    @Override
    public ResourceLocation getModelResource(NeedyEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/needy.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NeedyEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/needy.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NeedyEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/needy.animation.json");
    }
}
