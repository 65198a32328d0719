// Stand-in for Minecraft's ModelPart: a posed node of a model tree.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Quaternionf;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;

    private final String name;
    private final Map<String, ModelPart> children;
    private final float[] initialPose;

    public ModelPart(String name, float x, float y, float z, Map<String, ModelPart> children) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.children = children;
        this.initialPose = new float[] {x, y, z};
    }

    public String name() {
        return name;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name + " in " + this.name);
        }
        return child;
    }

    /** Back to the pose the part was baked with. */
    public void resetPose() {
        x = initialPose[0];
        y = initialPose[1];
        z = initialPose[2];
        xRot = 0.0F;
        yRot = 0.0F;
        zRot = 0.0F;
    }

    public void copyFrom(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
    }

    /** Moves to the pivot (in 1/16 block units) and applies the part's Z, Y, X rotation. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        render(poseStack, buffer, packedLight, packedOverlay, -1);
    }

    /**
     * Parts carry no cube geometry here, so each visible part records one vertex at its pivot,
     * labelled with its name; a hidden part hides its children too.
     */
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible) {
            return;
        }
        poseStack.pushPose();
        translateAndRotate(poseStack);
        buffer.addVertex(poseStack.last().pose(), 0.0F, 0.0F, 0.0F)
                .setColor(color).setLight(packedLight).setOverlay(packedOverlay).setLabel(name);
        for (ModelPart child : children.values()) {
            child.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
        poseStack.popPose();
    }
}
