package com.brinenix.ordemmod.entity.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.OcelotRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Draws the custom ocelot with the vanilla ocelot model, texture and shadow. Its hitbox keeps the
 * vanilla 0.6 by 0.7 size, so unlike CustomWolfRenderer no extra scale is applied.
 */
@OnlyIn(Dist.CLIENT)
public class CustomOcelotRenderer extends OcelotRenderer {

    public CustomOcelotRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
