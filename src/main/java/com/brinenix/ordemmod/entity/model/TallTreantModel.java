/*
 * Points GeckoLib at the tall treant's geometry, texture and animation files, all in the ordemmod
 * namespace. The renderer asks this model for each path while drawing and animating, and every
 * instance gets the same three files because the entity argument is never read.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.TallTreantEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TallTreantModel extends GeoModel<TallTreantEntity> {
    @Override
    public ResourceLocation getModelResource(TallTreantEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/tall_treant.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TallTreantEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/tall_treant.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TallTreantEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/tall_treant.animation.json");
    }
}
