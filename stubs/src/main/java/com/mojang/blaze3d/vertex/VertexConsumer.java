// Stand-in for Minecraft's VertexConsumer.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    /** Starts a vertex at the point transformed by the matrix. */
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    /** Colour of the current vertex as packed ARGB. */
    VertexConsumer setColor(int argb);

    VertexConsumer setLight(int packedLight);

    VertexConsumer setOverlay(int packedOverlay);

    /** Names what the current vertex stands for (a model part, a bone, an item), since no geometry is drawn. */
    VertexConsumer setLabel(String label);

    default VertexConsumer setColor(float red, float green, float blue, float alpha) {
        return setColor(((int) (alpha * 255.0F) & 255) << 24 | ((int) (red * 255.0F) & 255) << 16
                | ((int) (green * 255.0F) & 255) << 8 | ((int) (blue * 255.0F) & 255));
    }
}
