// Stand-in for NeoForge's IBrewingRecipe.
package net.neoforged.neoforge.common.brewing;

import net.minecraft.world.item.ItemStack;

public interface IBrewingRecipe {
    /** The potion in a bottle slot. */
    boolean isInput(ItemStack input);

    /** The item in the ingredient slot. */
    boolean isIngredient(ItemStack ingredient);

    /** The brewed result, or ItemStack.EMPTY when these two do not brew. */
    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
