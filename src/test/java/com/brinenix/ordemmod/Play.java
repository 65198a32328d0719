package com.brinenix.ordemmod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import standin.Host;

/** What a player does in the tests, through the host's own input paths. */
final class Play {
    private Play() {
    }

    /** Clicks the middle of the sprite drawn from (u, v) of the open screen's texture. */
    static void clickSprite(Host host, int u, int v) {
        GuiGraphics drawn = host.minecraft.gameRenderer.render(0.0F);
        GuiGraphics.Blit sprite = drawn.blits().stream().filter(b -> b.u() == u && b.v() == v).findFirst()
                .orElseThrow(() -> new AssertionError("No sprite at u " + u + ", v " + v + " on " + host.minecraft.screen));
        host.click(sprite.x() + sprite.width() / 2.0, sprite.y() + sprite.height() / 2.0);
    }

    /** Opens the class book from the hotbar and takes the Farmer page's class. */
    static void becomeFarmer(Host host) {
        hold(host, host.serverPlayer.getInventory().items.stream()
                .filter(s -> s.is(com.brinenix.ordemmod.item.ModItems.CLASSES_BOOK.get())).findFirst().orElseThrow().getItem());
        host.useItem(InteractionHand.MAIN_HAND);
        clickSprite(host, 185, 23);
        clickSprite(host, 227, 235);
        host.tick();
    }

    /** Puts the item in the selected hotbar slot, as a player picks it. */
    static void hold(Host host, ItemLike item) {
        var inventory = host.serverPlayer.getInventory();
        for (int i = 0; i < 9; i++) {
            if (inventory.items.get(i).is(item.asItem())) {
                host.localPlayer.getInventory().selected = i;
                host.tick();
                return;
            }
        }
        inventory.items.set(inventory.selected, new ItemStack(item));
        host.tick();
    }
}
