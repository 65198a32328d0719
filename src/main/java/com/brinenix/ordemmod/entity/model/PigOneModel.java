/*
 * Tells GeckoLib which geometry, texture and animation files to use for a PigOneEntity, choosing
 * by the baby flag first and the male flag second. After the superclass step, setCustomAnimations
 * turns the head toward the look direction on every pass, with no state check. It then swings the
 * four legs in diagonal pairs from the walk animation state. No root scaling is applied, so adult
 * males and females render at the same size.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.PigOneEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class PigOneModel extends GeoModel<PigOneEntity> {

    @Override
    public ResourceLocation getModelResource(PigOneEntity animatable) {
        // Babies get one variant for both sexes; the texture method checks in the same order so
        // both stay matched.
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/pig_one_baby.geo.json");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod", 
            animatable.isMale() ? "geo/pig_one_male.geo.json" : "geo/pig_one_female.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PigOneEntity animatable) {
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/pig_one_baby.png");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod", 
            animatable.isMale() ? "textures/entity/pig_one_male.png" : "textures/entity/pig_one_female.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PigOneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/pig_one.animation.json");
    }

    @Override
    public void setCustomAnimations(PigOneEntity animatable, long instanceId, AnimationState<PigOneEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        GeoBone head = this.getAnimationProcessor().getBone("head");
        
        // Both head and leg bones are null-checked, so geometry without them skips those steps.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // Rotation is set outright from the look data with no eating or attack check and no
            // yaw clamp, replacing whatever rotation the bone held; a pitch of 30 degrees becomes
            // about 0.524 radians.
            head.setRotX(entityData.headPitch() * Mth.DEG_TO_RAD);
            head.setRotY(entityData.netHeadYaw() * Mth.DEG_TO_RAD);
            
            head.setScaleX(1.0f);
            head.setScaleY(1.0f);
            head.setScaleZ(1.0f);
        }

        // Leg animation
        GeoBone leg1 = this.getAnimationProcessor().getBone("leg1");
        GeoBone leg2 = this.getAnimationProcessor().getBone("leg2");
        GeoBone leg3 = this.getAnimationProcessor().getBone("leg3");
        GeoBone leg4 = this.getAnimationProcessor().getBone("leg4");

        float limbSwing = animatable.walkAnimation.position();
        float limbSwingAmount = animatable.walkAnimation.speed();
        final float LEG_SWING_AMPLITUDE = 1.4f;
        // With speed 1.0 and position 0, cos(0) is 1, so the angle is 1.4 radians; speed 0 keeps
        // every leg at 0.
        float swingAngle = Mth.cos(limbSwing * 0.6662f) * LEG_SWING_AMPLITUDE * limbSwingAmount;

        if (leg1 != null) leg1.setRotX(swingAngle);
        if (leg4 != null) leg4.setRotX(swingAngle);
        // The opposite pair gets the negated angle, so the diagonals swing against each other.
        if (leg2 != null) leg2.setRotX(-swingAngle);
        if (leg3 != null) leg3.setRotX(-swingAngle);
    }
}
