/*
 * Draws the piranha with GeckoLib, taking model, texture and animation from the piranha model and
 * setting only a small 0.1 shadow radius.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.PiranhaEntity;
import com.brinenix.ordemmod.entity.model.PiranhaModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PiranhaRenderer extends GeoEntityRenderer<PiranhaEntity> {
    public PiranhaRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PiranhaModel());

        this.shadowRadius = 0.1f;
    }
}
