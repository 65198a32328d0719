// Stand-in for Minecraft's ItemUtils.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    /**
     * Filling one of the held empty containers (a bucket milked): returns what the hand should
     * hold. A single container becomes the filled one; from a stack one is used up and the filled
     * one goes to the inventory, or is dropped when it is full. In creative nothing is used up.
     */
    public static ItemStack createFilledResult(ItemStack empty, Player player, ItemStack filled) {
        if (player.isCreative()) {
            player.getInventory().add(filled);
            return empty;
        }
        empty.shrink(1);
        if (empty.isEmpty()) return filled;
        if (!player.getInventory().add(filled)) player.drop(filled, false);
        return empty;
    }
}
