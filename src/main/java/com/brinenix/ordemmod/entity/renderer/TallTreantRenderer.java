/*
 * Renders the tall treant with GeckoLib and takes its geometry, animation and texture from
 * TallTreantModel, with no extra layers and no overrides.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.TallTreantEntity;
import com.brinenix.ordemmod.entity.model.TallTreantModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TallTreantRenderer extends GeoEntityRenderer<TallTreantEntity> {

    public TallTreantRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TallTreantModel());
        // Shadow radius of half a block under the treant.
        this.shadowRadius = 0.5f;
    }
}
