package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.CowThreeEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * GeckoLib model for CowThreeEntity. It picks geometry and texture by age and sex, then sets head
 * look and leg swing in code each frame.
 */
public class CowThreeModel extends GeoModel<CowThreeEntity> {

    @Override
    public ResourceLocation getModelResource(CowThreeEntity animatable) {
        // Baby is checked first, so a baby never uses the male or female files whatever isMale
        // returns. The texture method branches the same way, so geometry and texture stay paired.
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/cow_three_baby.geo.json");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod", 
            animatable.isMale() ? "geo/cow_three_male.geo.json" : "geo/cow_three_female.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CowThreeEntity animatable) {
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/cow_three_baby.png");
        }
        return ResourceLocation.fromNamespaceAndPath("ordemmod", 
            animatable.isMale() ? "textures/entity/cow_three_male.png" : "textures/entity/cow_three_female.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CowThreeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/cow_three.animation.json");
    }

    @Override
    public void setCustomAnimations(CowThreeEntity animatable, long instanceId, AnimationState<CowThreeEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        
        // If a geometry file has no "head" bone, head handling is skipped.
        GeoBone head = this.getAnimationProcessor().getBone("head");
        
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // Follow the yaw (left/right) and pitch (up/down) of the look direction; pitch is left alone while charging
            if (!animatable.swinging) {
                if (!animatable.isCharging()) {
                    // The entity data gives degrees and bone rotation takes radians, so 30°
                    // becomes about 0.52 rad.
                    head.setRotX(entityData.headPitch() * Mth.DEG_TO_RAD);
                }
                    head.setRotY(entityData.netHeadYaw() * Mth.DEG_TO_RAD);
            }
            
            // The head is forced to unit scale every frame, whatever scale was set on it before
            // this call.
            head.setScaleX(1.0f);
            head.setScaleY(1.0f);
            head.setScaleZ(1.0f);
        }

        // Get the leg bones from the model
        GeoBone leg1 = this.getAnimationProcessor().getBone("leg1");
        GeoBone leg2 = this.getAnimationProcessor().getBone("leg2");
        GeoBone leg3 = this.getAnimationProcessor().getBone("leg3");
        GeoBone leg4 = this.getAnimationProcessor().getBone("leg4");

        // Get the animation position and speed from the animatable entity
        float limbSwing = animatable.walkAnimation.position();
        float limbSwingAmount = animatable.walkAnimation.speed();

        // Calculate the leg swing angle
        final float LEG_SWING_AMPLITUDE = 1.4f; // How far the legs swing (in radians)

        // Diagonal pairs: leg1 and leg4 should move together, leg2 and leg3 together
        float swingAngle = Mth.cos(limbSwing * 0.6662f) * LEG_SWING_AMPLITUDE * limbSwingAmount;

        // Diagonal pair 1: leg1 and leg4
        if (leg1 != null) leg1.setRotX(swingAngle);
        // These rotations are assigned, not added, so they replace any leg rotation set earlier.
        // Missing leg bones are skipped.
        if (leg4 != null) leg4.setRotX(swingAngle);

        // Diagonal pair 2: leg2 and leg3
        if (leg2 != null) leg2.setRotX(-swingAngle);
        if (leg3 != null) leg3.setRotX(-swingAngle);

    }
}
