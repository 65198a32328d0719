// Stand-in for Minecraft's MenuProvider: what a player opens a container menu from.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuProvider {
    Component getDisplayName();

    /** May return null, in which case no menu opens. */
    AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player);
}
