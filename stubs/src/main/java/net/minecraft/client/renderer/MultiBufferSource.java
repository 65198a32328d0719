// Stand-in for Minecraft's MultiBufferSource; BufferSource records every buffer handed out.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Draw> open = new LinkedHashMap<>();
        private final List<Draw> draws = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return open.computeIfAbsent(renderType, type -> {
                Draw draw = new Draw(type, new BufferBuilder());
                draws.add(draw);
                return draw;
            }).buffer;
        }

        /** Ends the open batches; they keep the shader colour in effect at this moment. */
        public void endBatch() {
            float[] color = RenderSystem.getShaderColor();
            for (Draw draw : open.values()) {
                draw.shaderColor = color;
            }
            open.clear();
        }

        /** Every batch handed out so far, in order. */
        public List<Draw> draws() {
            return Collections.unmodifiableList(draws);
        }

        /** The batches drawn with a render type bound to this texture. */
        public List<Draw> draws(net.minecraft.resources.ResourceLocation texture) {
            return draws.stream().filter(d -> texture.equals(d.renderType.texture())).toList();
        }
    }

    final class Draw {
        private final RenderType renderType;
        private final BufferBuilder buffer;
        private float[] shaderColor;

        Draw(RenderType renderType, BufferBuilder buffer) {
            this.renderType = renderType;
            this.buffer = buffer;
        }

        public RenderType renderType() {
            return renderType;
        }

        public List<BufferBuilder.Vertex> vertices() {
            return buffer.vertices();
        }

        /** Shader colour the batch was flushed with; until then, the one in effect now. */
        public float[] shaderColor() {
            return shaderColor == null ? RenderSystem.getShaderColor() : shaderColor.clone();
        }

        @Override
        public String toString() {
            return renderType + " " + buffer.vertices();
        }
    }
}
