/*
 * Client screen that draws a fixed background with one arrow and opens FarmerScreen when that
 * arrow is clicked. render and mouseClicked compute the same centered origin and the same
 * inclusive 18x10 arrow rectangle (panel 185..203 by 23..33), so the hover art and the click area
 * always line up.
 */
package com.brinenix.ordemmod.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ClassBookScreen extends Screen {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/gui/custom_screen.png");

    private final int imageWidth = 220;
    private final int imageHeight = 253;

    public ClassBookScreen() {
        super(Component.translatable("screen.ordemmod.classbook.title"));
    }

    @Override
    protected void init() {
        // No widgets are added; all drawing and hit-testing happen by hand in render and
        // mouseClicked.
        super.init();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.render(guiGraphics, mouseX, mouseY, partialTicks);

        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // 1. DRAW BACKGROUND
        guiGraphics.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        // 2. DRAW THE ARROW (Coords: 185, 23 local)
        int arrowX = x + 185;
        int arrowY = y + 23;

        // Hover covers the 18x10 arrow area
        boolean isHovered = mouseX >= arrowX && mouseX <= arrowX + 18 &&
                mouseY >= arrowY && mouseY <= arrowY + 10;

        // If hovered, blit the pixels from X: 220, Y: 23 (Size 18x10). Otherwise, X: 185, Y: 23.
        int textureU = isHovered ? 220 : 185;
        // This blit overload takes no sheet size, so the UVs are read against a 256x256 texture;
        // both arrow columns, u 185 and u 220 plus 18, fit inside it.
        guiGraphics.blit(TEXTURE, arrowX, arrowY, textureU, 23, 18, 10);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;
        int arrowX = x + 185;
        int arrowY = y + 23;

        // Same inclusive bounds as the hover test, so any pixel that lights the arrow also
        // navigates.
        if (mouseX >= arrowX && mouseX <= arrowX + 18 && mouseY >= arrowY && mouseY <= arrowY + 10) {
            if (this.minecraft != null) {
                this.minecraft.setScreen(new FarmerScreen());
            }
            return true;
        }

        // Clicks outside the arrow get Screen's default handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the book is open.
        return false;
    }
}
