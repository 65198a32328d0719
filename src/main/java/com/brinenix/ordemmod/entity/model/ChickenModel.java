/*
 * Builds chicken resources from the entity's genes: sex and the P gene pick the geometry, and the
 * H, S, V and M genes plus a size digit form the texture file name. Each frame it also turns the
 * head along the look direction, enlarges baby heads and swings the two legs in opposite phase
 * from the limb-swing values.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.ChickenEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class ChickenModel extends GeoModel<ChickenEntity> {

    @Override
    public ResourceLocation getModelResource(ChickenEntity animatable) {
        // The threshold is strict: a P gene of 7 selects the big model, 6 the normal one.
        boolean isBig = animatable.getGeneP() > 6;
        String gender = animatable.isMale() ? "male" : "female";

        String path = isBig
                ? "geo/chicken_" + gender + "_big.geo.json"
                : "geo/chicken_" + gender + ".geo.json";

        return ResourceLocation.fromNamespaceAndPath("ordemmod", path);
    }

    @Override
    public ResourceLocation getTextureResource(ChickenEntity animatable) {
        // Same threshold as the geometry: above 6 gives digit 2, otherwise 1, so model size and
        // texture size stay matched.
        int textureP = animatable.getGeneP() > 6 ? 2 : 1;
        // Each gene is printed in decimal without padding, so H=1, S=0, V=2, M=1 with P=7 gives
        // chicken10212.png; a gene of 10 or more lengthens the name.
        String textureName = String.format("textures/entity/chicken/chicken%d%d%d%d%d.png",
                animatable.getGeneH(),
                animatable.getGeneS(),
                animatable.getGeneV(),
                animatable.getGeneM(),
                textureP);

        return ResourceLocation.fromNamespaceAndPath("ordemmod", textureName);
    }

    @Override
    public ResourceLocation getAnimationResource(ChickenEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("ordemmod", "animations/chicken.animation.json");
    }

    @Override
    public void setCustomAnimations(ChickenEntity animatable, long instanceId, AnimationState<ChickenEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        software.bernie.geckolib.cache.object.GeoBone head = this.getAnimationProcessor().getBone("head");
        software.bernie.geckolib.cache.object.GeoBone leftLeg = this.getAnimationProcessor().getBone("left_leg");
        software.bernie.geckolib.cache.object.GeoBone rightLeg = this.getAnimationProcessor().getBone("right_leg");

        EntityModelData entityData = animationState.getData(software.bernie.geckolib.constant.DataTickets.ENTITY_MODEL_DATA);

        float limbSwing = animationState.getLimbSwing();
        float limbSwingAmount = animationState.getLimbSwingAmount();

        if (head != null) {
            head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
            head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));

            // Only babies are scaled here; this method sets no head scale for adults.
            if (animatable.isBaby()) {
                head.setScaleX(1.2f);
                head.setScaleY(1.2f);
                head.setScaleZ(1.2f);
            }
        }

        if (leftLeg != null && rightLeg != null) {
            leftLeg.setRotX(Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount);
            // Adding π negates the cosine, so the right leg always gets the opposite of the left
            // leg's angle.
            rightLeg.setRotX(Mth.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount);
        }
    }
}
