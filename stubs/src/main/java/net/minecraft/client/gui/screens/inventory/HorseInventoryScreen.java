// Stand-in for Minecraft's HorseInventoryScreen: the 176x166 horse inventory panel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

/**
 * The game's screen wraps a container menu with slots; this one takes only the horse and draws
 * just the panel and title.
 */
public class HorseInventoryScreen extends Screen {
    private static final ResourceLocation HORSE_INVENTORY = ResourceLocation.withDefaultNamespace("textures/gui/container/horse.png");
    private static final int IMAGE_WIDTH = 176;
    private static final int IMAGE_HEIGHT = 166;

    private AbstractHorse horse;

    public HorseInventoryScreen(AbstractHorse horse) {
        super(horse.getDisplayName());
        this.horse = horse;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
        guiGraphics.drawString(font, title, (width - IMAGE_WIDTH) / 2 + 8, (height - IMAGE_HEIGHT) / 2 + 6, 0x404040, false);
    }

    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(HORSE_INVENTORY, (width - IMAGE_WIDTH) / 2, (height - IMAGE_HEIGHT) / 2, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
