// Stand-in for Minecraft's OcelotModel: head, body, tail and four legs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class OcelotModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart head;
    private final ModelPart rightHindLeg;
    private final ModelPart leftHindLeg;
    private final ModelPart rightFrontLeg;
    private final ModelPart leftFrontLeg;

    public OcelotModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.rightHindLeg = root.getChild("right_hind_leg");
        this.leftHindLeg = root.getChild("left_hind_leg");
        this.rightFrontLeg = root.getChild("right_front_leg");
        this.leftFrontLeg = root.getChild("left_front_leg");
    }

    /**
     * Only head and legs move; the game's model also swings its two tail parts and poses sitting,
     * sneaking and sprinting.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * ((float) Math.PI / 180.0F);
        head.xRot = headPitch * ((float) Math.PI / 180.0F);
        rightHindLeg.xRot = swing(limbSwing, limbSwingAmount, false);
        leftFrontLeg.xRot = swing(limbSwing, limbSwingAmount, false);
        leftHindLeg.xRot = swing(limbSwing, limbSwingAmount, true);
        rightFrontLeg.xRot = swing(limbSwing, limbSwingAmount, true);
    }
}
