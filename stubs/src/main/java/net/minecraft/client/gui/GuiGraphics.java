// Stand-in for Minecraft's GuiGraphics: records the text, rectangles, blits and tooltips drawn on it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Only records each call into the lists read back below, which the game's class does not expose;
 * nothing reaches a screen.
 */
public class GuiGraphics {
    private final List<Text> texts = new ArrayList<>();
    private final List<Rect> rects = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private final List<Text> tooltips = new ArrayList<>();

    /**
     * dropShadow is ignored here, whereas the game draws a shadow when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, x, y, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        rects.add(new Rect(minX, minY, maxX, maxY, color));
    }

    /** A region of a 256x256 texture. */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, u, v, width, height, 256, 256);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, (int) u, (int) v, width, height, textureWidth, textureHeight));
    }

    /** Tooltips are placed 12 pixels right of and above the mouse. */
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        tooltips.add(new Text(text.getString(), mouseX + 12, mouseY - 12, -1));
    }

    public List<Text> texts() {
        return Collections.unmodifiableList(texts);
    }

    public List<Rect> rects() {
        return Collections.unmodifiableList(rects);
    }

    public List<Blit> blits() {
        return Collections.unmodifiableList(blits);
    }

    public List<Text> tooltips() {
        return Collections.unmodifiableList(tooltips);
    }

    public record Text(String text, int x, int y, int color) {
    }

    public record Rect(int minX, int minY, int maxX, int maxY, int color) {
    }

    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height, int textureWidth, int textureHeight) {
    }
}
