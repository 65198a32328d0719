/*
 * Renders the treant with GeckoLib and takes its geometry, animation and texture from TreantModel,
 * with no extra layers and no overrides.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.TreantEntity;
import com.brinenix.ordemmod.entity.model.TreantModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TreantRenderer extends GeoEntityRenderer<TreantEntity> {

    public TreantRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TreantModel());
        // Shadow radius of half a block under the treant.
        this.shadowRadius = 0.5f;
    }
}
