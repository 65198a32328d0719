/*
 * Draws the ore beetle with GeckoLib at half size. Its texture is chosen from the entity's variant
 * through a fixed lookup table, with gold as the fallback.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.OreBeetleEntity;
import com.brinenix.ordemmod.entity.model.OreBeetleModel;
import com.brinenix.ordemmod.entity.variant.OreBeetleVariant;
import com.google.common.collect.Maps;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class OreBeetleRenderer extends GeoEntityRenderer<OreBeetleEntity> {
    public OreBeetleRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new OreBeetleModel());

        this.shadowRadius = 0.3f;
    }

    /**
     * Enum-keyed table from variant to texture, filled once when the class loads. GOLD, LAZULI and
     * NETHERITE each get their own file.
     */
    public static final Map<OreBeetleVariant, ResourceLocation> LOCATION_BY_VARIANT = Util.make(Maps.newEnumMap(OreBeetleVariant.class),
            map -> {
                map.put(OreBeetleVariant.GOLD, ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/ore_beetle_gold.png"));
                map.put(OreBeetleVariant.LAZULI, ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/ore_beetle_lazuli.png"));
                map.put(OreBeetleVariant.NETHERITE, ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/ore_beetle_netherite.png"));
            });

    @Override
    public ResourceLocation getTextureLocation(OreBeetleEntity instance) {
        // A variant with no entry in the table gets the gold texture rather than a null location.
        return LOCATION_BY_VARIANT.getOrDefault(instance.getVariant(), ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/ore_beetle_gold.png"));
    }

    @Override
    public void render(OreBeetleEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource bufferIn, int packedLightIn) {
        // Every beetle, baby or adult, is halved before GeckoLib draws it. The push and pop keep
        // the 0.5 scale from leaking into later entities.
        matrixStack.pushPose();
        matrixStack.scale(0.5f, 0.5f, 0.5f);
        super.render(entity, entityYaw, partialTicks, matrixStack, bufferIn, packedLightIn);
        matrixStack.popPose();
    }
}
