/*
 * Chooses geometry and texture by age first and sex second, with one animation file for all, then
 * poses bones each frame. The head follows the look direction unless the cow is eating or
 * swinging, the root is enlarged for adult males only, and the four legs swing from the entity's
 * walk animation in two opposite pairs.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.CowIcyEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class CowIcyModel extends GeoModel<CowIcyEntity> {
    @Override
    public ResourceLocation getModelResource(CowIcyEntity animatable) {
        // The baby check comes first, so babies of either sex share the baby assets.
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/cow_icy_baby.geo.json");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod",
                animatable.isMale() ? "geo/cow_icy_male.geo.json" : "geo/cow_icy_female.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CowIcyEntity animatable) {
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/cow_icy_baby.png");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod",
                animatable.isMale() ? "textures/entity/cow_icy_male.png" : "textures/entity/cow_icy_female.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CowIcyEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/cow_icy.animation.json");
    }

    @Override
    public void setCustomAnimations(CowIcyEntity animatable, long instanceId, AnimationState<CowIcyEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        software.bernie.geckolib.cache.object.GeoBone head = this.getAnimationProcessor().getBone("head");

        if (head != null) {
            EntityModelData entityData = animationState.getData(software.bernie.geckolib.constant.DataTickets.ENTITY_MODEL_DATA);
            // While eating or mid-swing the head is left to the animations, so the look angles
            // don't overwrite those poses.
            if (!animatable.isEating() && !animatable.swinging) {
                head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
                head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));
            }
            // Head scale is forced to 1 on every frame whichever branch ran above, cancelling any
            // head scaling from the animations.
            head.setScaleX(1.0f); head.setScaleY(1.0f); head.setScaleZ(1.0f);
        }

        software.bernie.geckolib.cache.object.GeoBone root = this.getAnimationProcessor().getBone("root");
        if (root != null) {
            // Babies are tested before sex, so a baby male stays at 1.0 and only adult males get
            // 1.1; every branch sets the scale, so a size from an earlier frame never carries
            // over.
            if (animatable.isBaby()) {
                root.setScaleX(1.0f); root.setScaleY(1.0f); root.setScaleZ(1.0f);
            } else if (animatable.isMale()) {
                root.setScaleX(1.1f); root.setScaleY(1.1f); root.setScaleZ(1.1f);
            } else {
                root.setScaleX(1.0f); root.setScaleY(1.0f); root.setScaleZ(1.0f);
            }
        }

        software.bernie.geckolib.cache.object.GeoBone leg1 = this.getAnimationProcessor().getBone("leg1");
        software.bernie.geckolib.cache.object.GeoBone leg2 = this.getAnimationProcessor().getBone("leg2");
        software.bernie.geckolib.cache.object.GeoBone leg3 = this.getAnimationProcessor().getBone("leg3");
        software.bernie.geckolib.cache.object.GeoBone leg4 = this.getAnimationProcessor().getBone("leg4");

        float limbSwing = animatable.walkAnimation.position();
        float limbSwingAmount = animatable.walkAnimation.speed();
        // Example: walk position 0 and speed 0.5 give 0.7 radians; leg1 and leg4 take 0.7 and leg2
        // and leg3 take -0.7.
        float swingAngle = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;

        if (leg1 != null) leg1.setRotX(swingAngle);
        if (leg4 != null) leg4.setRotX(swingAngle);
        if (leg2 != null) leg2.setRotX(-swingAngle);
        if (leg3 != null) leg3.setRotX(-swingAngle);
    }
}
