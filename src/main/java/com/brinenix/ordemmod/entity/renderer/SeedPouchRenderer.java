/*
 * Gives the seed pouch entity a client renderer that draws nothing, so the entity stays in the
 * world without any visible model or texture.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.SeedPouchEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SeedPouchRenderer extends EntityRenderer<SeedPouchEntity> {

    public SeedPouchRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    /**
     * Left empty on purpose: nothing is written to the buffers, and the pose stack comes back
     * exactly as it was received.
     */
    @Override
    public void render(SeedPouchEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Entidade invisível: nada é renderizado.
    }

    @Override
    public ResourceLocation getTextureLocation(SeedPouchEntity pEntity) {
        return null;
    }
}
