// Stand-in for Minecraft's Font: fixed-width text measuring and recording.
package net.minecraft.client.gui;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Font {
    /** Every glyph is 5 pixels wide plus 1 of spacing. */
    public static final int CHAR_WIDTH = 6;
    public static final ResourceLocation DEFAULT_FONT = ResourceLocation.withDefaultNamespace("default");

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** Records the text as one vertex at its start, labelled with the text. */
    public void drawInBatch(String text, float x, float y, int color, Matrix4f pose, MultiBufferSource bufferSource, int packedLight) {
        bufferSource.getBuffer(RenderType.text(DEFAULT_FONT)).addVertex(pose, x, y, 0.0F)
                .setColor(color).setLight(packedLight).setOverlay(OverlayTexture.NO_OVERLAY).setLabel(text);
    }
}
