// Stand-in for Minecraft's ShapedRecipeBuilder: builds a shaped crafting recipe as JSON.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final ItemLike result;
    private final JsonArray rows = new JsonArray();
    private final Map<Character, ItemLike> key = new LinkedHashMap<>();
    private final Map<String, Criterion> criteria = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = result;
    }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result);
    }

    /**
     * Takes rows of any width; Minecraft throws when a row is not as wide as the others.
     */
    public ShapedRecipeBuilder pattern(String row) {
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder define(Character symbol, ItemLike item) {
        key.put(symbol, item);
        return this;
    }

    public ShapedRecipeBuilder unlockedBy(String name, Criterion criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /** Fails like data generation does when a pattern symbol has no item or nothing unlocks it. */
    public void save(RecipeOutput output, ResourceLocation id) {
        // Only missing criteria and undefined symbols fail here; Minecraft also rejects an empty
        // pattern and symbols defined but never used, which this builder silently drops.
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        JsonObject keys = new JsonObject();
        for (var row : rows) {
            for (char c : row.getAsString().toCharArray()) {
                if (c == ' ') continue;
                ItemLike item = key.get(c);
                if (item == null) throw new IllegalStateException("Pattern of " + id + " uses undefined symbol " + c);
                JsonObject ingredient = new JsonObject();
                ingredient.addProperty("item", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
                keys.add(String.valueOf(c), ingredient);
            }
        }
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("count", 1);
        resultJson.addProperty("id", BuiltInRegistries.ITEM.getKey(result.asItem()).toString());
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:crafting_shaped");
        recipe.addProperty("category", category.bookCategory);
        recipe.add("key", keys);
        recipe.add("pattern", rows);
        recipe.add("result", resultJson);
        output.accept(id, recipe);
    }
}
