/*
 * Selects geometry and texture by age, then by sex, with a single shared animation file, and
 * applies procedural posing every frame. Head look follows the entity's view angles except while
 * it eats or swings, adult males get a larger root bone, and the legs swing in two opposite pairs
 * driven by the walk animation's position and speed.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.CowOneEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class CowOneModel extends GeoModel<CowOneEntity> {
    @Override
    public ResourceLocation getModelResource(CowOneEntity animatable) {
        // Age is checked before sex, so any baby uses the baby geometry and texture.
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/cow_one_baby.geo.json");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod",
                animatable.isMale() ? "geo/cow_one_male.geo.json" : "geo/cow_one_female.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CowOneEntity animatable) {
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/cow_one_baby.png");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod",
                animatable.isMale() ? "textures/entity/cow_one_male.png" : "textures/entity/cow_one_female.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CowOneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/cow_one.animation.json");
    }

    @Override
    public void setCustomAnimations(CowOneEntity animatable, long instanceId, AnimationState<CowOneEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        software.bernie.geckolib.cache.object.GeoBone head = this.getAnimationProcessor().getBone("head");

        if (head != null) {
            EntityModelData entityData = animationState.getData(software.bernie.geckolib.constant.DataTickets.ENTITY_MODEL_DATA);
            // Eating and swinging leave the head under keyframe control, so the look angles would
            // otherwise overwrite those poses.
            if (!animatable.isEating() && !animatable.swinging) {
                head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
                head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));
            }
            // Reset to 1 every frame whether or not the look angles were applied, undoing any head
            // scale set by the animations.
            head.setScaleX(1.0f); head.setScaleY(1.0f); head.setScaleZ(1.0f);
        }

        software.bernie.geckolib.cache.object.GeoBone root = this.getAnimationProcessor().getBone("root");
        if (root != null) {
            // With babies checked first, a baby male keeps 1.0; only an adult male reaches 1.1,
            // and because each branch sets a value the root never keeps an earlier frame's scale.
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
        // Example: position 0 and speed 0.5 give 0.7 radians, so leg1 and leg4 get 0.7 while leg2
        // and leg3 get -0.7.
        float swingAngle = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;

        if (leg1 != null) leg1.setRotX(swingAngle);
        if (leg4 != null) leg4.setRotX(swingAngle);
        if (leg2 != null) leg2.setRotX(-swingAngle);
        if (leg3 != null) leg3.setRotX(-swingAngle);
    }
}
