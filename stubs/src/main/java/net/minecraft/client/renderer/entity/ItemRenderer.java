// Stand-in for Minecraft's ItemRenderer: records each item drawn as one labelled vertex.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /**
     * Item models are not baked, so the item is recorded at the current pose: the vertex label is
     * the item id and the display context, e.g. "ordemmod:boomerang fixed" ("left" is added for
     * the left hand).
     */
    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                             PoseStack poseStack, MultiBufferSource bufferSource, Level level, int packedLight,
                             int packedOverlay, int seed) {
        if (stack.isEmpty()) {
            return;
        }
        String label = BuiltInRegistries.ITEM.getKey(stack.getItem()) + " " + displayContext.name().toLowerCase()
                + (leftHand ? " left" : "");
        bufferSource.getBuffer(RenderType.entityTranslucentCull(TextureAtlas.LOCATION_BLOCKS))
                .addVertex(poseStack.last().pose(), 0.0F, 0.0F, 0.0F)
                .setColor(-1).setLight(packedLight).setOverlay(packedOverlay).setLabel(label);
    }
}
