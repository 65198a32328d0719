/*
 * Draws the first chicken type with GeckoLib, choosing a male or female texture from the entity
 * and shrinking babies. Before each draw it also enlarges the model's head bone so that babies
 * keep a proportionally bigger head. The push and pop around the render keep these changes off the
 * caller's pose stack.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;
import com.brinenix.ordemmod.entity.model.ChickenOneModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ChickenOneRenderer extends GeoEntityRenderer<ChickenOneEntity> {
    public ChickenOneRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ChickenOneModel());

        this.shadowRadius = 0.4f;
    }

    @Override
    public ResourceLocation getTextureLocation(ChickenOneEntity instance) {
        // isMale picks between the two texture files, and both are in the ordemmod namespace.
        return ResourceLocation.fromNamespaceAndPath("ordemmod", instance.isMale()
                ? "textures/entity/chicken_one_male.png"
                : "textures/entity/chicken_one_female.png");
    }

    @Override
    public void render(ChickenOneEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource bufferIn, int packedLightIn) {
        matrixStack.pushPose();

        // Babies are scaled to 0.6 on all three axes inside the pushed pose, before GeckoLib
        // draws.
        if (entity.isBaby()) {
            matrixStack.scale(0.6f, 0.6f, 0.6f);
        }

        // The head bone belongs to this renderer's single model, so its scale is set on every
        // draw. Setting it only for babies would leave 1.4 on any adult drawn after a baby. A baby
        // head ends up at 0.6 × 1.4 = 0.84 of base size, against 1.15 for adults. If no bone named
        // head exists, this step is skipped.
        GeoBone head = this.model.getBone("head").orElse(null);
        if (head != null) {
            if (entity.isBaby()) {
                head.setScaleX(1.4f);
                head.setScaleY(1.4f);
                head.setScaleZ(1.4f);
            } else {
                head.setScaleX(1.15f);
                head.setScaleY(1.15f);
                head.setScaleZ(1.15f);
            }
        }

        super.render(entity, entityYaw, partialTicks, matrixStack, bufferIn, packedLightIn);

        // Matches the push above, so the baby scale does not carry over to the next entity drawn.
        matrixStack.popPose();
    }
}
