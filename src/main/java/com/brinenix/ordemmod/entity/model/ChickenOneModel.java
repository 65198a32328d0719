/*
 * Picks sex-specific geometry and texture for this chicken with a shared animation file, and adds
 * procedural head look and leg swing each frame. The procedural part is skipped while the entity
 * is nesting or sitting on a nest, so those poses come from the keyframe animations alone.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class ChickenOneModel extends GeoModel<ChickenOneEntity> {
    @Override
    public ResourceLocation getModelResource(ChickenOneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod",
                animatable.isMale() ? "geo/chicken_one_male.geo.json" : "geo/chicken_one_female.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ChickenOneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod",
                animatable.isMale() ? "textures/entity/chicken_one_male.png" : "textures/entity/chicken_one_female.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ChickenOneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/chicken_one.animation.json");
    }

    @Override
    public void setCustomAnimations(ChickenOneEntity animatable, long instanceId, AnimationState<ChickenOneEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        // The return comes after the base call, so that still runs; head and legs then keep the
        // pose the animations gave them.
        if (animatable.isNesting() || animatable.isSittingOnNest()) return;

        software.bernie.geckolib.cache.object.GeoBone head = this.getAnimationProcessor().getBone("head");
        software.bernie.geckolib.cache.object.GeoBone leftLeg = this.getAnimationProcessor().getBone("left_leg");
        software.bernie.geckolib.cache.object.GeoBone rightLeg = this.getAnimationProcessor().getBone("right_leg");

        EntityModelData entityData = animationState.getData(software.bernie.geckolib.constant.DataTickets.ENTITY_MODEL_DATA);

        float limbSwing = animationState.getLimbSwing();
        float limbSwingAmount = animationState.getLimbSwingAmount();

        if (head != null) {
            // Look angles arrive in degrees and bones take radians, hence the π/180 factor; a yaw
            // of 90 becomes about 1.571.
            head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
            head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));
        }

        // Both legs must be found, or neither is posed. Example: limbSwing 0 and amount 1 give 1.4
        // for the left leg and -1.4 for the right.
        if (leftLeg != null && rightLeg != null) {
            leftLeg.setRotX(Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount);
            rightLeg.setRotX(Mth.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount);
        }
    }
}
