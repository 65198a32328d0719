// Stand-in for Minecraft's LeashKnotModel: one knot part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class LeashKnotModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart knot;

    public LeashKnotModel(ModelPart root) {
        super(root);
        this.knot = root.getChild("knot");
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        knot.yRot = netHeadYaw * ((float) Math.PI / 180.0F);
        knot.xRot = headPitch * ((float) Math.PI / 180.0F);
    }
}
