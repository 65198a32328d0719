// Stand-in for Minecraft's BufferBuilder: records the vertices written to it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Unlike Minecraft's BufferBuilder, which encodes vertices into a byte buffer for drawing, this
 * stub keeps each vertex as an object that vertices() returns. setLabel has no counterpart in
 * Minecraft's VertexConsumer.
 */
public class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();
    private Vertex current;

    @Override
    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
        current = new Vertex(p.x, p.y, p.z);
        vertices.add(current);
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        current().color = argb;
        return this;
    }

    @Override
    public VertexConsumer setLight(int packedLight) {
        current().light = packedLight;
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int packedOverlay) {
        current().overlay = packedOverlay;
        return this;
    }

    @Override
    public VertexConsumer setLabel(String label) {
        current().label = label;
        return this;
    }

    private Vertex current() {
        if (current == null) {
            throw new IllegalStateException("No vertex started");
        }
        return current;
    }

    public List<Vertex> vertices() {
        return Collections.unmodifiableList(vertices);
    }

    /** One recorded vertex, already in the space of the stack it was drawn with. */
    public static final class Vertex {
        public final float x, y, z;
        public int color = -1;
        public int light;
        public int overlay;
        public String label;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public int alpha() {
            return color >>> 24;
        }

        @Override
        public String toString() {
            return (label == null ? "vertex" : label) + "(" + x + ", " + y + ", " + z + ", #" + Integer.toHexString(color) + ")";
        }
    }
}
