/*
 * Tells GeckoLib which geometry, texture and animation files to use for a PigFourEntity, then
 * poses bones in code on each animation pass. Geometry and texture are chosen by the baby flag
 * first and the male flag second. setCustomAnimations checks this instance's attack and eating
 * controllers and only steers the head when both are stopped. It then enlarges adult males through
 * the root bone and swings the legs in diagonal pairs from the walk animation state.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.PigFourEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class PigFourModel extends GeoModel<PigFourEntity> {

    @Override
    public ResourceLocation getModelResource(PigFourEntity animatable) {
        // Babies share one variant regardless of sex; getTextureResource checks in the same order
        // so texture and geometry stay paired.
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/pig_four_baby.geo.json");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod", 
            animatable.isMale() ? "geo/pig_four_male.geo.json" : "geo/pig_four_female.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PigFourEntity animatable) {
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/pig_four_baby.png");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod", 
            animatable.isMale() ? "textures/entity/pig_four_male.png" : "textures/entity/pig_four_female.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PigFourEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/pig_four.animation.json");
    }

    @Override
    public void setCustomAnimations(PigFourEntity animatable, long instanceId, AnimationState<PigFourEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        GeoBone head = this.getAnimationProcessor().getBone("head");
        
        // All bones are null-checked, so a geometry missing one just skips that part.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // Check if any attack or eating animation is playing
            boolean isDoingAction = false;
            
            // Get the animation controllers to check if custom animations are playing
            AnimatableManager<PigFourEntity> animManager = 
                animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
            // The manager for this render instance is found by instanceId; if none exists, no
            // controller is checked and the head tracks as if idle.
            if (animManager != null) {
                // Controllers are fetched by name from a map, so a name with no controller behind
                // it gives null and counts as idle.
                AnimationController<PigFourEntity> attackController = 
                    animManager.getAnimationControllers().get("attackController");
                AnimationController<PigFourEntity> eatingController = 
                    animManager.getAnimationControllers().get("eatingController");
                
                // If either custom animation is currently playing, skip head tracking
                if (attackController != null && 
                    attackController.getAnimationState() != AnimationController.State.STOPPED) {
                    // Any state other than STOPPED counts as busy, and either controller being
                    // busy is enough to skip tracking.
                    isDoingAction = true;
                }
                if (eatingController != null && 
                    eatingController.getAnimationState() != AnimationController.State.STOPPED) {
                    isDoingAction = true;
                }
            }

            // Only apply procedural head tracking if not doing an action
            if (!isDoingAction) {
                // Yaw is clamped to ±60 degrees before conversion, so 90 becomes 60, about 1.047
                // radians; pitch is not clamped.
                float clampedYaw = Mth.clamp(entityData.netHeadYaw(), -60f, 60f);
                head.setRotX(entityData.headPitch() * Mth.DEG_TO_RAD);
                head.setRotY(clampedYaw * Mth.DEG_TO_RAD);
            }
            
            // Head scale is forced to 1 on every pass, whether or not tracking ran.
            head.setScaleX(1.0f);
            head.setScaleY(1.0f);
            head.setScaleZ(1.0f);
        }

        // Apply scaling to root bone only
        GeoBone root = this.getAnimationProcessor().getBone("root");
        if (root != null) {
            // Babies and adult females end at 1.0 on every axis; only adult males get 1.1.
            if (animatable.isBaby()) {
                root.setScaleX(1.0f);
                root.setScaleY(1.0f);
                root.setScaleZ(1.0f);
            } else {
                if (animatable.isMale()) {
                    root.setScaleX(1.1f);
                    root.setScaleY(1.1f);
                    root.setScaleZ(1.1f);
                } else {
                    root.setScaleX(1.0f);
                    root.setScaleY(1.0f);
                    root.setScaleZ(1.0f);
                }
            }
        }

        // Leg animation
        GeoBone leg1 = this.getAnimationProcessor().getBone("leg1");
        GeoBone leg2 = this.getAnimationProcessor().getBone("leg2");
        GeoBone leg3 = this.getAnimationProcessor().getBone("leg3");
        GeoBone leg4 = this.getAnimationProcessor().getBone("leg4");

        float limbSwing = animatable.walkAnimation.position();
        float limbSwingAmount = animatable.walkAnimation.speed();
        final float LEG_SWING_AMPLITUDE = 1.4f;
        // With speed 0.5 and position 0 the angle is cos(0) × 1.4 × 0.5 = 0.7 radians; at speed 0
        // the legs stay at 0.
        float swingAngle = Mth.cos(limbSwing * 0.6662f) * LEG_SWING_AMPLITUDE * limbSwingAmount;

        if (leg1 != null) leg1.setRotX(swingAngle);
        if (leg4 != null) leg4.setRotX(swingAngle);
        // Negating the angle makes leg2 and leg3 swing opposite to leg1 and leg4.
        if (leg2 != null) leg2.setRotX(-swingAngle);
        if (leg3 != null) leg3.setRotX(-swingAngle);
    }
}
