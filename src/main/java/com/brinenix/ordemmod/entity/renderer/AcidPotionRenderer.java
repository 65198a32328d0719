/*
 * Draws the thrown acid potion as a flat item sprite.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.AcidPotionEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public class AcidPotionRenderer extends ThrownItemRenderer<AcidPotionEntity> {
    public AcidPotionRenderer(EntityRendererProvider.Context context){
        // Scale 1.0 keeps the sprite at normal size, and true draws it fully lit, ignoring the
        // light at its position.
        super(context, 1.0f, true);
    }
}
