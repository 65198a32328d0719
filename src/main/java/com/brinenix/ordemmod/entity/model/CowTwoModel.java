/*
 * Tells GeckoLib which geometry, texture and animation files to use for a CowTwoEntity, then poses
 * bones in code on each animation pass. Geometry and texture come from three variants: the baby
 * flag is checked first and the male flag second. All variants share one animation file. After the
 * superclass step, setCustomAnimations turns the head toward the look direction unless the entity
 * is eating or swinging, enlarges adult males through the root bone, and swings the legs in
 * diagonal pairs from the walk animation state.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.CowTwoEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class CowTwoModel extends GeoModel<CowTwoEntity> {

    @Override
    public ResourceLocation getModelResource(CowTwoEntity animatable) {
        // Baby is checked before sex, so baby males and females share one geometry;
        // getTextureResource keeps the same order so the texture always matches the chosen
        // geometry.
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/cow_two_baby.geo.json");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod", 
            animatable.isMale() ? "geo/cow_two_male.geo.json" : "geo/cow_two_female.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CowTwoEntity animatable) {
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/cow_two_baby.png");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod", 
            animatable.isMale() ? "textures/entity/cow_two_male.png" : "textures/entity/cow_two_female.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CowTwoEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/cow_two.animation.json");
    }

    @Override
    public void setCustomAnimations(CowTwoEntity animatable, long instanceId, AnimationState<CowTwoEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        // Every bone is null-checked before use, so a geometry lacking a bone of that name simply
        // skips that step.
        GeoBone head = this.getAnimationProcessor().getBone("head");
        
        if (head != null) {
            
            // headPitch and netHeadYaw are in degrees and are converted with DEG_TO_RAD; a yaw of
            // 45 becomes about 0.785 radians.
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // Check if entity is eating or attacking to avoid conflicts with animations
            boolean shouldApplyHeadTracking = !animatable.isEating() && !animatable.swinging;
            
            // While eating or mid-swing, the head keeps the rotation the keyframe animation gave
            // it instead of following the look direction.
            if (shouldApplyHeadTracking) {
                    head.setRotX(entityData.headPitch() * Mth.DEG_TO_RAD);
                    head.setRotY(entityData.netHeadYaw() * Mth.DEG_TO_RAD);
            }
                       
            head.setScaleX(1.0f);
            head.setScaleY(1.0f);
            head.setScaleZ(1.0f);
        }

        // Apply age-based scaling to the root bone only
        GeoBone root = this.getAnimationProcessor().getBone("root");
        if (root != null) {
            // Only adult males differ: babies and adult females end at 1.0 on every axis, adult
            // males at 1.1, which is 10% larger.
            if (animatable.isBaby()) {
                // Babies use normal scale
                root.setScaleX(1.0f);
                root.setScaleY(1.0f);
                root.setScaleZ(1.0f);
            } else {
                // Apply adult scaling - bulls are larger than cows
                if (animatable.isMale()) {
                    // Bulls get 10% larger than cows
                    root.setScaleX(1.1f);
                    root.setScaleY(1.1f);
                    root.setScaleZ(1.1f);
                } else {
                    // Cows use normal adult scale
                    root.setScaleX(1.0f);
                    root.setScaleY(1.0f);
                    root.setScaleZ(1.0f);
                }
            }
        }

        // Get leg bones
        GeoBone leg1 = this.getAnimationProcessor().getBone("leg1");
        GeoBone leg2 = this.getAnimationProcessor().getBone("leg2");
        GeoBone leg3 = this.getAnimationProcessor().getBone("leg3");
        GeoBone leg4 = this.getAnimationProcessor().getBone("leg4");

        // Get animation data
        float limbSwing = animatable.walkAnimation.position();
        float limbSwingAmount = animatable.walkAnimation.speed();

        // Calculate swing angle
        final float LEG_SWING_AMPLITUDE = 1.4f;
        // With walk speed 1.0 and position 0, cos(0) is 1, so the angle is 1.4 radians; at speed 0
        // the angle is 0 whatever the position.
        float swingAngle = Mth.cos(limbSwing * 0.6662f) * LEG_SWING_AMPLITUDE * limbSwingAmount;

        // Apply diagonal leg movement
        if (leg1 != null) leg1.setRotX(swingAngle);
        if (leg4 != null) leg4.setRotX(swingAngle);

        // The second pair gets the negated angle, so one diagonal pair swings forward while the
        // other swings back by the same amount.
        if (leg2 != null) leg2.setRotX(-swingAngle);
        if (leg3 != null) leg3.setRotX(-swingAngle);

    }
}
