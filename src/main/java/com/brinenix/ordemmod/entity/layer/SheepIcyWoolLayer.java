/*
 * Draws a sex-specific wool coat over the sheep's GeckoLib render, skipped once it is shorn and
 * never drawn on babies. The inner model picks geometry and texture by isMale and shares the
 * sheep's animation file. Each frame, render bakes the chosen geometry and copies the live pose of
 * the main model's body and rotation bones onto the coat's bones through syncBone. It then
 * re-renders the coat through the parent renderer with the same pose stack, light and overlay, so
 * the coat moves with the sheep.
 */
package com.brinenix.ordemmod.entity.layer;

import com.brinenix.ordemmod.entity.custom.SheepIcyEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class SheepIcyWoolLayer
        extends GeoRenderLayer<SheepIcyEntity> {

    /**
     * Resources are chosen per call from the entity, so males and females get different coat
     * geometry and textures through this one model instance.
     */
    private final GeoModel<SheepIcyEntity> woolModel =
            new GeoModel<>() {
        @Override
        public ResourceLocation getModelResource(
                SheepIcyEntity object) {
            return ResourceLocation.fromNamespaceAndPath(
                    "ordemmod",
                    object.isMale()
                            ? "geo/sheep_icy_male_wool.geo.json"
                            : "geo/sheep_icy_female_wool.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(
                SheepIcyEntity object) {
            return ResourceLocation.fromNamespaceAndPath(
                    "ordemmod",
                    object.isMale()
                            ? "textures/entity/sheep_icy_male_wool.png"
                            : "textures/entity/sheep_icy_female_wool.png");
        }

        @Override
        public ResourceLocation getAnimationResource(
                SheepIcyEntity animatable) {
            return ResourceLocation.fromNamespaceAndPath(
                    "ordemmod",
                    "animations/sheep_icy.animation.json");
        }
    };

    public SheepIcyWoolLayer(
            GeoRenderer<SheepIcyEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    /**
     * Copies position, rotation and scale axis by axis from the main bone to the coat bone; a null
     * on either side, such as a bone name absent from one model, skips the copy and leaves the
     * coat bone as it was.
     */
    private void syncBone(GeoBone mainBone, GeoBone woolBone) {
        if (mainBone == null || woolBone == null) return;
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

    @Override
    public void render(
            PoseStack poseStack,
            SheepIcyEntity animatable,
            BakedGeoModel bakedModel,
            RenderType renderType,
            MultiBufferSource bufferSource,
            VertexConsumer buffer,
            float partialTick,
            int packedLight,
            int packedOverlay) {

        // Shorn or baby sheep get no coat, and none of the work below runs for them.
        if (animatable.isShorn() ||
                animatable.isBaby()) return;

        ResourceLocation woolTexture =
                woolModel.getTextureResource(animatable);
        RenderType woolRenderType =
                RenderType.entityCutoutNoCull(woolTexture);
        // Fetching the baked model before the bone lookups lets the coat model's animation
        // processor take up this model's bones, so the male or female variant just chosen is the
        // one that gets synced.
        BakedGeoModel woolBakedModel =
                woolModel.getBakedModel(
                        woolModel.getModelResource(animatable));

        // Only body and rotation are copied, and the copies must happen before reRender so the
        // coat is drawn in this frame's pose; any other coat bones keep their own animation state.
        syncBone(
                getRenderer().getGeoModel()
                        .getAnimationProcessor()
                        .getBone("body"),
                woolModel.getAnimationProcessor().getBone("body"));
        syncBone(
                getRenderer().getGeoModel()
                        .getAnimationProcessor()
                        .getBone("rotation"),
                woolModel.getAnimationProcessor()
                        .getBone("rotation"));

        // The final -1 is the packed colour with all bits set, so the coat is opaque and untinted.
        getRenderer().reRender(
                woolBakedModel,
                poseStack,
                bufferSource,
                animatable,
                woolRenderType,
                bufferSource.getBuffer(woolRenderType),
                partialTick,
                packedLight,
                packedOverlay,
                -1);
    }
}
