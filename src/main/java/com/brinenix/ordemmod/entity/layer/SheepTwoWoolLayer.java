/*
 * Draws a sex-specific wool model over adult, unshorn sheep, using a private GeoModel that picks
 * geometry and texture for each entity. Each render call fetches the wool baked model and copies
 * the pose of the main model's "body" and "rotation" bones onto the matching wool bones. It then
 * re-renders the wool through the parent renderer, with its own render type and buffer. The copy
 * reads whatever those main bones hold at that moment, so the wool matches the main pose only if
 * that pose is already applied.
 */
package com.brinenix.ordemmod.entity.layer;

import com.brinenix.ordemmod.entity.custom.SheepTwoEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class SheepTwoWoolLayer extends GeoRenderLayer<SheepTwoEntity> {

    /**
     * Geometry and texture are chosen from isMale() on every call, so the two sexes share only the
     * animation file.
     */
    private final GeoModel<SheepTwoEntity> woolModel = new GeoModel<>() {
        @Override
        public ResourceLocation getModelResource(SheepTwoEntity object) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod",
                    object.isMale() ? "geo/sheep_two_male_fur.geo.json" : "geo/sheep_two_female_fur.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(SheepTwoEntity object) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod",
                    object.isMale() ? "textures/entity/sheep_two_male_fur.png" : "textures/entity/sheep_two_female_fur.png");
        }

        @Override
        public ResourceLocation getAnimationResource(SheepTwoEntity animatable) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/sheep_two.animation.json");
        }
    };

    public SheepTwoWoolLayer(GeoRenderer<SheepTwoEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    /**
     * Copies position, rotation and scale so the wool bone takes the main bone's full pose; if
     * either bone is null, for example a geometry without that bone name, nothing changes.
     */
    private void syncBone(software.bernie.geckolib.cache.object.GeoBone mainBone, software.bernie.geckolib.cache.object.GeoBone woolBone) {
        if (mainBone != null && woolBone != null) {
            woolBone.setPosX(mainBone.getPosX());
            woolBone.setPosY(mainBone.getPosY());
            woolBone.setPosZ(mainBone.getPosZ());
            woolBone.setRotX(mainBone.getRotX());
            woolBone.setRotY(mainBone.getRotY());
            woolBone.setRotZ(mainBone.getRotZ());
            woolBone.setScaleX(mainBone.getScaleX());
            woolBone.setScaleY(mainBone.getScaleY());
            woolBone.setScaleZ(mainBone.getScaleZ());
        }
    }

    @Override
    public void render(PoseStack poseStack, SheepTwoEntity animatable,
                       software.bernie.geckolib.cache.object.BakedGeoModel bakedModel, RenderType renderType,
                       MultiBufferSource bufferSource, com.mojang.blaze3d.vertex.VertexConsumer buffer, float partialTick,
                       int packedLight, int packedOverlay) {
        // Shorn or baby sheep get no wool drawn at all.
        if (!animatable.isShorn() && !animatable.isBaby()) {
            ResourceLocation woolTexture = woolModel.getTextureResource(animatable);
            RenderType woolRenderType = RenderType.entityCutoutNoCull(woolTexture);

            software.bernie.geckolib.cache.object.BakedGeoModel woolBakedModel =
                    woolModel.getBakedModel(woolModel.getModelResource(animatable));

            // Only these two bones are copied; other wool bones keep whatever pose the wool
            // model's processor holds.
            syncBone(getRenderer().getGeoModel().getAnimationProcessor().getBone("body"),
                    woolModel.getAnimationProcessor().getBone("body"));
            syncBone(getRenderer().getGeoModel().getAnimationProcessor().getBone("rotation"),
                    woolModel.getAnimationProcessor().getBone("rotation"));

            // The buffer is fetched for the wool render type because the incoming one is tied to
            // the main model's render type and texture.
            getRenderer().reRender(woolBakedModel, poseStack, bufferSource, animatable, woolRenderType,
                    bufferSource.getBuffer(woolRenderType), partialTick, packedLight, packedOverlay, -1);
        }
    }
}
