// Stand-in for Minecraft's EntityRenderer: draws an entity's name tag; subclasses draw the rest.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    private final Font font;
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
        this.font = context.getFont();
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        if (shouldShowName(entity)) {
            renderNameTag(entity, entity.getDisplayName(), poseStack, bufferSource, packedLight);
        }
    }

    /**
     * Checks only for a custom name; Minecraft's version also requires the entity's own
     * shouldShowName.
     */
    protected boolean shouldShowName(T entity) {
        return entity.hasCustomName();
    }

    /** The name is written half a block above the entity's box, centred. */
    protected void renderNameTag(T entity, Component name, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Unlike Minecraft's name tag, this one has no distance limit, is not turned to face the
        // camera and has no background.
        poseStack.pushPose();
        poseStack.translate(0.0F, entity.getBbHeight() + 0.5F, 0.0F);
        poseStack.scale(0.025F, -0.025F, 0.025F);
        String text = name.getString();
        font.drawInBatch(text, -font.width(text) / 2.0F, 0.0F, -1, poseStack.last().pose(), bufferSource, packedLight);
        poseStack.popPose();
    }
}
