/*
 * Adds a separately modelled udder on top of the cow's GeckoLib render, drawn only for a visible
 * female with a full udder. The inner model supplies fixed geometry and texture plus the cow's own
 * animation file. render bakes that geometry and re-renders it through the parent renderer with
 * the same pose stack, light and overlay, so it follows the entity's transform.
 */
package com.brinenix.ordemmod.entity.layer;

import com.brinenix.ordemmod.entity.custom.CowTwoEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class CowTwoUdderLayer extends GeoRenderLayer<CowTwoEntity> {

    /**
     * The resources do not depend on the entity passed in, so every qualifying cow of this type
     * shares one udder model.
     */
    private final GeoModel<CowTwoEntity> udderModel = new GeoModel<>() {
        @Override
        public ResourceLocation getModelResource(CowTwoEntity object) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod",
                    "geo/cow_two_female_udder.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(CowTwoEntity object) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod",
                    "textures/entity/cow_two_female_udder.png");
        }

        @Override
        public ResourceLocation getAnimationResource(CowTwoEntity animatable) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod",
                    "animations/cow_two.animation.json");
        }
    };

    public CowTwoUdderLayer(GeoRenderer<CowTwoEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(
            PoseStack poseStack,
            CowTwoEntity animatable,
            BakedGeoModel bakedModel,
            RenderType renderType,
            MultiBufferSource bufferSource,
            VertexConsumer buffer,
            float partialTick,
            int packedLight,
            int packedOverlay) {

        // Being male, not having a full udder, or being invisible each skips the layer, and then
        // no buffer is requested.
        if (animatable.isMale() ||
                !animatable.isUdderFull() ||
                animatable.isInvisible()) return;

        ResourceLocation udderTexture =
                udderModel.getTextureResource(animatable);
        // The udder gets its own cutout, no-cull render type and takes its buffer from
        // bufferSource rather than using the buffer passed in, because its texture differs from
        // the body's.
        RenderType udderRenderType =
                RenderType.entityCutoutNoCull(udderTexture);
        BakedGeoModel bakedUdderModel =
                udderModel.getBakedModel(
                        udderModel.getModelResource(animatable));

        // The final -1 is the packed colour with every bit set, so the udder is drawn opaque and
        // untinted.
        getRenderer().reRender(
                bakedUdderModel,
                poseStack,
                bufferSource,
                animatable,
                udderRenderType,
                bufferSource.getBuffer(udderRenderType),
                partialTick,
                packedLight,
                packedOverlay,
                -1);
    }
}
