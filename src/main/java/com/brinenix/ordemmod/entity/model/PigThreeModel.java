/*
 * Chooses the pig's geometry and texture from its age and sex, and each frame aims its head along
 * its look direction and swings its four legs from its walk state. The model and texture lookups
 * branch the same way, checking baby before sex. One animation file serves all three geometries,
 * so any bone name that the animation and this class use must exist in each geometry.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.PigThreeEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class PigThreeModel extends GeoModel<PigThreeEntity> {

    @Override
    public ResourceLocation getModelResource(PigThreeEntity animatable) {
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/pig_three_baby.geo.json");
        }

        return ResourceLocation.fromNamespaceAndPath("ordemmod",
                animatable.isMale() ? "geo/pig_three_male.geo.json" : "geo/pig_three_female.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PigThreeEntity animatable) {
        if (animatable.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/pig_three_baby.png");
        }

        return ResourceLocation.fromNamespaceAndPath("ordemmod",
                animatable.isMale() ? "textures/entity/pig_three_male.png" : "textures/entity/pig_three_female.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PigThreeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/pig_three.animation.json");
    }

    @Override 
    public void setCustomAnimations(PigThreeEntity animatable, long instanceId, AnimationState<PigThreeEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        
        var head = this.getAnimationProcessor().getBone("head");
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        
            // While swinging, the head keeps the rotation that earlier steps gave it instead of
            // following the look direction.
            if (!animatable.swinging) {
                // Pitch and yaw arrive in degrees. For example, 30 degrees times DEG_TO_RAD gives
                // about 0.524 radians.
                head.setRotX(entityData.headPitch() * Mth.DEG_TO_RAD);
                head.setRotY(entityData.netHeadYaw() * Mth.DEG_TO_RAD);
            }

            // The head is forced to unit scale every frame, overriding any scale set on it earlier
            // in the frame.
            head.setScaleX(1.0f);
            head.setScaleY(1.0f);
            head.setScaleZ(1.0f);
        }

        // getBone yields null for a name the loaded geometry lacks, so each leg is checked before
        // use and a missing leg is simply skipped.
        var leg1 = this.getAnimationProcessor().getBone("leg1");
        var leg2 = this.getAnimationProcessor().getBone("leg2");
        var leg3 = this.getAnimationProcessor().getBone("leg3");
        var leg4 = this.getAnimationProcessor().getBone("leg4");

        float limbSwing = animatable.walkAnimation.position();
        float limbSwingAmount = animatable.walkAnimation.speed();
    
        // The amplitude is 1.4 times the walk speed. At speed 0 every leg stays at 0; at speed 1
        // and position 0 the angle is 1.4 radians. The 0.6662 factor sets how fast the cosine
        // cycles as the position grows.
        float swingAngle = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        if (leg1 != null) leg1.setRotX(swingAngle);
        if (leg4 != null) leg4.setRotX(swingAngle);
        // leg2 and leg3 take the negated angle, so they swing opposite to leg1 and leg4.
        if (leg2 != null) leg2.setRotX(-swingAngle);
        if (leg3 != null) leg3.setRotX(-swingAngle);

    }

}
