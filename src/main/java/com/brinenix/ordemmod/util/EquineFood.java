/*
 * Maps modded horse foods onto vanilla items. vanillaEquivalent swaps a stack for its vanilla
 * counterpart, and tamenessGain scores a stack through that same mapping, so both always agree on
 * what an item counts as.
 */
package com.brinenix.ordemmod.util;

import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EquineFood {
    private EquineFood() {}

    public static ItemStack vanillaEquivalent(ItemStack stack) {
        Item item = equivalentItem(stack);
        // An unmapped stack comes back as the same object; a mapped one becomes a new single-item
        // stack, so the original count is not kept.
        return item == stack.getItem() ? stack : new ItemStack(item);
    }

    private static Item equivalentItem(ItemStack stack) {
        if (stack.is(ModItems.BIG_GOLDEN_CARROT.get())) return Items.GOLDEN_APPLE;
        if (stack.is(ModTags.Items.CARROTS)) return Items.APPLE;
        if (stack.is(ModTags.Items.WHEATS)) return Items.WHEAT;
        return stack.getItem();
    }

    public static int tamenessGain(ItemStack stack) {
        return switch (equivalentItem(stack)) {
            // For example, a stack in the carrots tag maps to an apple and gains 1, while a plain
            // golden carrot stays itself and gains 5.
            case Item item when item == Items.GOLDEN_APPLE || item == Items.ENCHANTED_GOLDEN_APPLE -> 10;
            case Item item when item == Items.GOLDEN_CARROT -> 5;
            case Item item when item == Items.APPLE || item == Items.WHEAT || item == Items.SUGAR -> 1;
            default -> 0;
        };
    }
}
