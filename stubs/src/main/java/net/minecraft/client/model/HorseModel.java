// Stand-in for Minecraft's HorseModel: body, head and four legs with a plain walk pose.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public class HorseModel<T extends AbstractHorse> extends EntityModel<T> {
    private static final float DEG = (float) Math.PI / 180.0F;

    protected final ModelPart body;
    protected final ModelPart headParts;
    private final ModelPart rightHindLeg;
    private final ModelPart leftHindLeg;
    private final ModelPart rightFrontLeg;
    private final ModelPart leftFrontLeg;

    public HorseModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.headParts = root.getChild("head_parts");
        this.rightHindLeg = root.getChild("right_hind_leg");
        this.leftHindLeg = root.getChild("left_hind_leg");
        this.rightFrontLeg = root.getChild("right_front_leg");
        this.leftFrontLeg = root.getChild("left_front_leg");
    }

    /**
     * Poses only head and legs; the game's horse model also moves the tail and tack and plays
     * rearing and eating poses, skipped here.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every frame starts from the baked pose, so offsets added on top never pile up.
        for (ModelPart part : new ModelPart[] {body, headParts, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg}) {
            part.resetPose();
        }
        headParts.yRot = netHeadYaw * DEG;
        headParts.xRot = headPitch * DEG;
        rightHindLeg.xRot = swing(limbSwing, limbSwingAmount, false);
        leftFrontLeg.xRot = swing(limbSwing, limbSwingAmount, false);
        leftHindLeg.xRot = swing(limbSwing, limbSwingAmount, true);
        rightFrontLeg.xRot = swing(limbSwing, limbSwingAmount, true);
    }
}
