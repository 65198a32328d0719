/*
 * Adds a kick to the chested horse model for the mule, driven by the entity's kickAnimTimer field.
 * The constructor stores both hind legs and their resting heights. setupAnim runs the parent pose
 * first. While the timer is positive, it adds sine-shaped rotation, pitch and vertical shifts;
 * otherwise it returns the hind legs to their stored heights.
 */
package com.brinenix.ordemmod.entity.model;

import com.brinenix.ordemmod.entity.custom.CustomMule;

import net.minecraft.client.model.ChestedHorseModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CustomMuleModel extends ChestedHorseModel<CustomMule> {

    // --- KICK ANIMATION DECLARATIONS ---
    private final ModelPart rightHindLeg;
    private final ModelPart leftHindLeg;
    
    private final float defaultRightHindY;
    private final float defaultLeftHindY;

    public CustomMuleModel(ModelPart root) {
        super(root);
        
        this.rightHindLeg = root.getChild("right_hind_leg");
        this.leftHindLeg = root.getChild("left_hind_leg");
        
        // Kept so leg heights can be assigned from a fixed base each frame, avoiding accumulation.
        this.defaultRightHindY = this.rightHindLeg.y;
        this.defaultLeftHindY = this.leftHindLeg.y;
    }

    @Override
    public void setupAnim(CustomMule entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        if (entity.kickAnimTimer > 0) {
            float progress = entity.kickAnimTimer / 10.0f;
            // Timer 5 gives progress 0.5 and intensity 1; timer 10 gives progress 1 and intensity
            // about 0.
            float kickIntensity = Mth.sin(progress * (float) Math.PI);

            float legKickAngle = kickIntensity * 1.5f;
            float bodyPitch = kickIntensity * 0.4f;

            this.rightHindLeg.xRot += legKickAngle;
            this.leftHindLeg.xRot += legKickAngle;

            this.body.xRot += bodyPitch;
            this.headParts.xRot += bodyPitch;

            float liftAll = -5.0f * kickIntensity;

            this.body.y += liftAll;
            this.headParts.y += liftAll + (3.0f * kickIntensity);

            // The hind legs drop 2 units more than the body, 7 in all at intensity 1, using = so
            // the result does not build up across frames.
            this.rightHindLeg.y = this.defaultRightHindY + liftAll - (2.0f * kickIntensity);
            this.leftHindLeg.y = this.defaultLeftHindY + liftAll - (2.0f * kickIntensity);

        } else {
            this.rightHindLeg.y = this.defaultRightHindY;
            this.leftHindLeg.y = this.defaultLeftHindY;
        }
    }
}
