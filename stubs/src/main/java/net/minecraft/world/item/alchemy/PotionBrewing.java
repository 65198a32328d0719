// Stand-in for Minecraft's PotionBrewing: the brewing recipes, asked what an ingredient makes of a potion.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

public class PotionBrewing {
    private final List<IBrewingRecipe> recipes;

    private PotionBrewing(List<IBrewingRecipe> recipes) {
        this.recipes = List.copyOf(recipes);
    }

    /** What brewing the ingredient into the potion gives: the first recipe's output, else the potion unchanged. */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        for (IBrewingRecipe recipe : recipes) {
            if (recipe.isInput(potion) && recipe.isIngredient(ingredient)) {
                ItemStack output = recipe.getOutput(potion, ingredient);
                if (!output.isEmpty()) return output;
            }
        }
        return potion;
    }

    public static class Builder {
        private final List<IBrewingRecipe> recipes = new ArrayList<>();

        public void addRecipe(IBrewingRecipe recipe) {
            recipes.add(recipe);
        }

        public PotionBrewing build() {
            return new PotionBrewing(recipes);
        }
    }
}
