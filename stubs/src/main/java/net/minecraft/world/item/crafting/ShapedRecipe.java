// Stand-in for Minecraft's ShapedRecipe: a pattern of items that must lie in the grid as drawn, or mirrored.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The JSON form read: {"type": "minecraft:crafting_shaped", "pattern": [rows], "key": {symbol:
 * {"item": id}}, "result": {"id": id, "count": n}}; a space in a row is an empty slot.
 */
public class ShapedRecipe {
    @SuppressWarnings("unchecked")
    public static final Codec<ShapedRecipe> CODEC = Codec.of(recipe -> recipe.tree, tree -> new ShapedRecipe((Map<String, Object>) tree));

    private final Map<String, Object> tree;
    private final List<String> pattern;
    private final Map<Character, Item> key = new HashMap<>();
    private final ItemStack result;

    @SuppressWarnings("unchecked")
    private ShapedRecipe(Map<String, Object> tree) {
        this.tree = tree;
        if (!"minecraft:crafting_shaped".equals(tree.get("type"))) throw new IllegalArgumentException("Unknown recipe type " + tree.get("type"));
        // Only the item id of each key entry is read, so tag ingredients, which Minecraft accepts,
        // are not supported here; a symbol longer than one character is cut to its first character
        // rather than rejected.
        this.pattern = (List<String>) tree.get("pattern");
        ((Map<String, Object>) tree.get("key")).forEach((symbol, ingredient) ->
                key.put(symbol.charAt(0), item((String) ((Map<String, Object>) ingredient).get("item"))));
        // Unlike Minecraft, this stub rejects neither a key symbol that the pattern never uses nor
        // a space given as a key.
        for (String row : pattern) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !key.containsKey(c)) throw new IllegalArgumentException("Pattern symbol " + c + " has no key");
            }
        }
        Map<String, Object> out = (Map<String, Object>) tree.get("result");
        this.result = new ItemStack(item((String) out.get("id")), out.get("count") instanceof Number n ? n.intValue() : 1);
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id + " in a recipe");
        return item;
    }

    /** True when the pattern, at some place in the grid, drawn or mirrored, covers exactly the filled slots. */
    public boolean matches(CraftingInput input) {
        int width = pattern.get(0).length();
        int height = pattern.size();
        for (int dx = 0; dx + width <= input.width(); dx++) {
            for (int dy = 0; dy + height <= input.height(); dy++) {
                if (fits(input, dx, dy, false) || fits(input, dx, dy, true)) return true;
            }
        }
        return false;
    }

    private boolean fits(CraftingInput input, int dx, int dy, boolean mirrored) {
        int width = pattern.get(0).length();
        for (int x = 0; x < input.width(); x++) {
            for (int y = 0; y < input.height(); y++) {
                int px = x - dx;
                int py = y - dy;
                Item wanted = null;
                if (px >= 0 && px < width && py >= 0 && py < pattern.size()) {
                    wanted = key.get(pattern.get(py).charAt(mirrored ? width - 1 - px : px));
                }
                ItemStack stack = input.getItem(x, y);
                if (wanted == null ? !stack.isEmpty() : !stack.is(wanted)) return false;
            }
        }
        return true;
    }

    public ItemStack assemble(CraftingInput input) {
        return result.copy();
    }
}
