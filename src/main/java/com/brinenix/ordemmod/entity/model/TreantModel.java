/*
 * Points GeckoLib at the treant's geometry, texture and animation files in the ordemmod namespace.
 * The entity argument is never read, so every treant shares the same three assets whatever its
 * state.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.TreantEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TreantModel extends GeoModel<TreantEntity> {
    @Override
    public ResourceLocation getModelResource(TreantEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/treant.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TreantEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/treant.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TreantEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/treant.animation.json");
    }
}
