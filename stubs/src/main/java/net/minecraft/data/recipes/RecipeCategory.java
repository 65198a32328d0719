// Stand-in for Minecraft's RecipeCategory: the recipe book tab a recipe shows under.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    TOOLS("equipment");

    /** The crafting book category written into the recipe JSON. */
    final String bookCategory;

    RecipeCategory(String bookCategory) {
        this.bookCategory = bookCategory;
    }
}
