// Stand-in for Minecraft's RecipeManager: the crafting recipes loaded from data/<ns>/recipe.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private final Map<ResourceLocation, ShapedRecipe> recipes;

    public RecipeManager(Map<ResourceLocation, ShapedRecipe> recipes) {
        this.recipes = new LinkedHashMap<>(recipes);
    }

    /** The first recipe the grid matches, as a crafting table's result slot looks it up. */
    public Optional<ShapedRecipe> getRecipeFor(CraftingInput input) {
        return recipes.values().stream().filter(recipe -> recipe.matches(input)).findFirst();
    }
}
