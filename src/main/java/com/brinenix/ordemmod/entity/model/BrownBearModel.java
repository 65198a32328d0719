/*
 * Supplies fixed geometry, texture and animation files for the brown bear and layers procedural
 * posing on top of the keyframe animations each frame. After the base call it enlarges the root
 * bone, then checks the entity's attack and standing animation controllers. Only when neither is
 * running does it point the head along the look direction and swing the four legs from the walk
 * animation. During attacks and rearing, head and legs are left to the keyframes.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.BrownBearEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class BrownBearModel extends GeoModel<BrownBearEntity> {
    @Override
    public ResourceLocation getModelResource(BrownBearEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/brown_bear.geo.json");
    }
    @Override
    public ResourceLocation getTextureResource(BrownBearEntity object) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/brown_bear.png");
    }
    @Override
    public ResourceLocation getAnimationResource(BrownBearEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/brown_bear.animation.json");
    }

    @Override
    public void setCustomAnimations(BrownBearEntity animatable, long instanceId, AnimationState<BrownBearEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        // Aumenta a escala da raiz do modelo em 20%
        software.bernie.geckolib.cache.object.GeoBone root = this.getAnimationProcessor().getBone("root");
        // Set on every frame, so this 1.2 scale overrides any root scale from the animation file;
        // a missing root bone leaves the model at its authored size.
        if (root != null) {
            root.setScaleX(1.2f);
            root.setScaleY(1.2f);
            root.setScaleZ(1.2f);
        }

        boolean isDoingAction = false;
        // If the manager or either controller is missing, that source counts as idle and
        // procedural posing goes ahead.
        AnimatableManager<BrownBearEntity> animManager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        if (animManager != null) {
            AnimationController<BrownBearEntity> attackController = animManager.getAnimationControllers().get("attackController");
            AnimationController<BrownBearEntity> standController = animManager.getAnimationControllers().get("standingController");

            // Any state other than STOPPED, including a transition, counts as busy.
            if (attackController != null && attackController.getAnimationState() != AnimationController.State.STOPPED) {
                isDoingAction = true;
            }
            if (standController != null && standController.getAnimationState() != AnimationController.State.STOPPED) {
                isDoingAction = true;
            }
        }

        if (!isDoingAction) {
            software.bernie.geckolib.cache.object.GeoBone head = this.getAnimationProcessor().getBone("head");
            if (head != null) {
                EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
                // Look angles arrive in degrees and bones take radians, hence the π/180 factor: a
                // pitch of 30 becomes about 0.524.
                head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
                head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));
            }

            software.bernie.geckolib.cache.object.GeoBone leg1 = this.getAnimationProcessor().getBone("leg1");
            software.bernie.geckolib.cache.object.GeoBone leg2 = this.getAnimationProcessor().getBone("leg2");
            software.bernie.geckolib.cache.object.GeoBone leg3 = this.getAnimationProcessor().getBone("leg3");
            software.bernie.geckolib.cache.object.GeoBone leg4 = this.getAnimationProcessor().getBone("leg4");

            // Read straight from the entity's walk animation rather than from animationState.
            float limbSwing = animatable.walkAnimation.position();
            float limbSwingAmount = animatable.walkAnimation.speed();

            // Example: position 0 and speed 0.5 give cos(0) × 1.4 × 0.5 = 0.7 radians; at speed 0
            // every leg rests at 0.
            float swingAngle = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;

            // leg1 and leg4 get the same angle and leg2 and leg3 the negated one, so the two pairs
            // swing against each other.
            if (leg1 != null) leg1.setRotX(swingAngle);
            if (leg4 != null) leg4.setRotX(swingAngle);
            if (leg2 != null) leg2.setRotX(-swingAngle);
            if (leg3 != null) leg3.setRotX(-swingAngle);
        }
    }
}
