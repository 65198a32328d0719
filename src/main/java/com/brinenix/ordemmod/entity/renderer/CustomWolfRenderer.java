/*
 * Enlarges vanilla wolves by SCALE while keeping the rest of the vanilla wolf rendering, and
 * widens the shadow to match.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.world.entity.animal.Wolf;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CustomWolfRenderer extends WolfRenderer {

    // 1 is 100%; 1.5 is 150%.
    private static final float SCALE = 1.4F;

    public CustomWolfRenderer(EntityRendererProvider.Context context) {
        super(context);

        // The shadow grows with the body: 0.6 × 1.4 = 0.84.
        this.shadowRadius = 0.6F * SCALE;
    }

    @Override
    protected void scale(Wolf wolf, PoseStack pose, float delta) {
        // Calling super first keeps any scaling the parent applies, then multiplies SCALE on top
        // of it.
        super.scale(wolf, pose, delta);
        pose.scale(SCALE, SCALE, SCALE);
    }
}
