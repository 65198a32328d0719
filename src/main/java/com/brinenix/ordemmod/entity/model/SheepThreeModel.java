/*
 * Picks the sheep's geometry and texture by age first and sex second, and every frame aligns the
 * head with the look angles and swings the legs with walking. Head tracking pauses while the sheep
 * eats. All three geometries are animated by one shared file, so the bone names used here must be
 * present in each.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.SheepThreeEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class SheepThreeModel extends GeoModel<SheepThreeEntity> {

    @Override
    public ResourceLocation getModelResource(SheepThreeEntity object) {
        if (object.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "geo/sheep_three_baby.geo.json");
        }

        return ResourceLocation.fromNamespaceAndPath("ordemmod",
                object.isMale() ? "geo/sheep_three_male.geo.json" : "geo/sheep_three_female.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SheepThreeEntity object) {
        if (object.isBaby()) {
            return ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/sheep_three_baby.png");
        }

        return ResourceLocation.fromNamespaceAndPath("ordemmod",
                object.isMale() ? "textures/entity/sheep_three_male.png" : "textures/entity/sheep_three_female.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SheepThreeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/sheep_three.animation.json");
    }

    @Override 
    public void setCustomAnimations(SheepThreeEntity animatable, long instanceId, AnimationState<SheepThreeEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        var head = this.getAnimationProcessor().getBone("head");
        if (head != null) {
            // While eating, the look angles are skipped and the head keeps the rotation already on
            // it.
            if (!animatable.isEating()) {
                EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
                // For example, a netHeadYaw of 60 degrees becomes about 1.047 radians before it is
                // applied as the Y rotation.
                head.setRotX(entityData.headPitch() * Mth.DEG_TO_RAD);
                head.setRotY(entityData.netHeadYaw() * Mth.DEG_TO_RAD);
            }

            // Unit scale is written every frame, overriding any head scale set before this point.
            head.setScaleX(1.0f);
            head.setScaleY(1.0f);
            head.setScaleZ(1.0f);
        }

        // getBone can return null if the geometry lacks the bone name, and the checks below skip
        // such legs.
        var leg1 = this.getAnimationProcessor().getBone("leg1");
        var leg2 = this.getAnimationProcessor().getBone("leg2");
        var leg3 = this.getAnimationProcessor().getBone("leg3");
        var leg4 = this.getAnimationProcessor().getBone("leg4");

        float limbSwing = animatable.walkAnimation.position();
        float limbSwingAmount = animatable.walkAnimation.speed();
    
        // The angle grows linearly with speed. At position 0, speed 1 gives 1.4 radians and speed
        // 0.5 gives 0.7.
        float swingAngle = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        if (leg1 != null) leg1.setRotX(swingAngle);
        if (leg4 != null) leg4.setRotX(swingAngle);
        if (leg2 != null) leg2.setRotX(-swingAngle);
        // leg2 and leg3 are set to the negated angle, putting them out of phase with leg1 and
        // leg4.
        if (leg3 != null) leg3.setRotX(-swingAngle);
    }

}
