// Stand-in for Minecraft's HumanoidModel: head, body, arms and legs with a plain walk pose.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private static final float DEG = (float) Math.PI / 180.0F;

    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public ArmPose leftArmPose = ArmPose.EMPTY;
    public ArmPose rightArmPose = ArmPose.EMPTY;
    public boolean crouching;

    public HumanoidModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.hat = root.getChild("hat");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /**
     * ageInTicks goes unused, unlike the game, which bobs the arms and also poses riding, swimming
     * and attack swings.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        for (ModelPart part : new ModelPart[] {head, body, rightArm, leftArm, rightLeg, leftLeg}) {
            part.resetPose();
        }
        head.yRot = netHeadYaw * DEG;
        head.xRot = headPitch * DEG;
        // Arms swing against the legs on the same side, at half the legs' amplitude.
        rightArm.xRot = swing(limbSwing, limbSwingAmount, true) * 0.5F;
        leftArm.xRot = swing(limbSwing, limbSwingAmount, false) * 0.5F;
        rightLeg.xRot = swing(limbSwing, limbSwingAmount, false);
        leftLeg.xRot = swing(limbSwing, limbSwingAmount, true);
        poseArm(rightArm, rightArmPose);
        poseArm(leftArm, leftArmPose);
        // When crouching the game also moves legs, head and arms.
        if (crouching) {
            body.xRot = 0.5F;
        }
        hat.copyFrom(head);
    }

    /**
     * The game gives each using pose its own angles; here they share one.
     */
    private void poseArm(ModelPart arm, ArmPose pose) {
        switch (pose) {
            case EMPTY -> { }
            case ITEM -> arm.xRot = arm.xRot * 0.5F - (float) Math.PI / 10.0F;
            // Every using pose holds the arm out along the look.
            default -> arm.xRot = -(float) Math.PI / 2.0F + head.xRot;
        }
    }

    public void translateToHand(HumanoidArm side, PoseStack poseStack) {
        (side == HumanoidArm.LEFT ? leftArm : rightArm).translateAndRotate(poseStack);
    }

    public enum ArmPose { EMPTY, ITEM, BLOCK, BOW_AND_ARROW, THROW_SPEAR, CROSSBOW_CHARGE, CROSSBOW_HOLD, SPYGLASS, TOOT_HORN, BRUSH }
}
