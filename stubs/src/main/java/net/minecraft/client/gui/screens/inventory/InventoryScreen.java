// Stand-in for Minecraft's InventoryScreen: the player's own inventory; the hovered slot shows its item's tooltip.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Unlike the game's menu-backed screen, draws no slot items or player preview and ignores clicks.
 */
public class InventoryScreen extends Screen {
    private static final ResourceLocation INVENTORY = ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png");
    private static final int IMAGE_WIDTH = 176;
    private static final int IMAGE_HEIGHT = 166;

    private final Player player;

    public InventoryScreen(Player player) {
        super(Component.translatable("container.crafting"));
        this.player = player;
    }

    /** The 16-pixel slots: three rows of the main inventory from y 84, the hotbar (slots 0-8) at y 142. */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        int left = (width - IMAGE_WIDTH) / 2;
        int top = (height - IMAGE_HEIGHT) / 2;
        guiGraphics.blit(INVENTORY, left, top, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        for (int i = 0; i < 36; i++) {
            int x = left + 8 + i % 9 * 18;
            int y = top + (i < 9 ? 142 : 84 + (i / 9 - 1) * 18);
            ItemStack stack = player.getInventory().items.get(i);
            if (!stack.isEmpty() && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                List<Component> lines = stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
                for (int line = 0; line < lines.size(); line++) {
                    // The game shows all lines in one box; here each is its own tooltip entry.
                    guiGraphics.renderTooltip(font, lines.get(line), mouseX, mouseY + line * 10);
                }
            }
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
