// Stand-in for Minecraft's LootTable: pools of weighted item entries, rolled against a context.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * The JSON form read: {"pools": [{"rolls": n, "conditions": [...], "entries": [{"type":
 * "minecraft:item" | "minecraft:empty", "name": id, "weight": w, "conditions": [...],
 * "functions": [{"function": "minecraft:set_count", "count": n}, {"function": "minecraft:set_enchantments",
 * "enchantments": {id: level}}]}]}]}, where a number may also be
 * {"type": "minecraft:uniform", "min": a, "max": b}. explosion_decay and apply_bonus change nothing
 * here (nothing explodes, no tool has Fortune).
 */
public class LootTable {
    @SuppressWarnings("unchecked")
    public static final Codec<LootTable> CODEC = Codec.of(table -> table.tree, tree -> new LootTable((Map<String, Object>) tree));

    private final Map<String, Object> tree;
    private final List<Pool> pools = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private LootTable(Map<String, Object> tree) {
        this.tree = tree;
        for (Object pool : (List<Object>) tree.getOrDefault("pools", List.of())) {
            pools.add(new Pool((Map<String, Object>) pool));
        }
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (Pool pool : pools) pool.roll(context, items);
        return items;
    }

    @SuppressWarnings("unchecked")
    private static List<LootItemCondition> conditions(Map<String, Object> tree) {
        return LootItemCondition.DIRECT_CODEC.listOf().decode(tree.getOrDefault("conditions", List.of()));
    }

    private static boolean allPass(List<LootItemCondition> conditions, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) return false;
        }
        return true;
    }

    /** A whole number from a constant or a uniform range (both ends included). */
    @SuppressWarnings("unchecked")
    private static int number(Object value, RandomSource random) {
        if (value instanceof Number n) return n.intValue();
        Map<String, Object> range = (Map<String, Object>) value;
        String type = (String) range.getOrDefault("type", "minecraft:uniform");
        // Only uniform ranges are read, so Minecraft's other number providers, such as binomial,
        // throw here.
        if (!type.equals("minecraft:uniform") && !type.equals("uniform")) {
            throw new IllegalArgumentException("Unknown number provider " + type);
        }
        int min = (int) Math.floor(((Number) range.get("min")).doubleValue());
        int max = (int) Math.floor(((Number) range.get("max")).doubleValue());
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    private static final class Pool {
        private final Object rolls;
        private final List<LootItemCondition> conditions;
        private final List<Entry> entries = new ArrayList<>();

        @SuppressWarnings("unchecked")
        Pool(Map<String, Object> tree) {
            // Pools' bonus_rolls and pool-level functions are not read here, unlike Minecraft,
            // where luck adds bonus rolls and pool functions apply to every item.
            this.rolls = tree.getOrDefault("rolls", 1);
            this.conditions = conditions(tree);
            for (Object entry : (List<Object>) tree.getOrDefault("entries", List.of())) {
                entries.add(new Entry((Map<String, Object>) entry));
            }
        }

        void roll(LootContext context, List<ItemStack> out) {
            if (!allPass(conditions, context)) return;
            int times = number(rolls, context.getRandom());
            for (int i = 0; i < times; i++) {
                List<Entry> open = new ArrayList<>();
                int total = 0;
                for (Entry entry : entries) {
                    if (allPass(entry.conditions, context)) {
                        open.add(entry);
                        // Weight alone counts here, whereas Minecraft adds quality times the
                        // context's luck to each entry's weight.
                        total += entry.weight;
                    }
                }
                if (total <= 0) continue;
                int pick = context.getRandom().nextInt(total);
                for (Entry entry : open) {
                    pick -= entry.weight;
                    if (pick < 0) {
                        entry.add(context, out);
                        break;
                    }
                }
            }
        }
    }

    private static final class Entry {
        private final String item;
        private final int weight;
        private final List<LootItemCondition> conditions;
        private final List<Map<String, Object>> functions = new ArrayList<>();

        @SuppressWarnings("unchecked")
        Entry(Map<String, Object> tree) {
            String type = (String) tree.get("type");
            // Only item and empty entries are read, so tag, loot_table and alternatives entries
            // throw here.
            if (type.equals("minecraft:item") || type.equals("item")) {
                this.item = (String) tree.get("name");
            } else if (type.equals("minecraft:empty") || type.equals("empty")) {
                this.item = null;
            } else {
                throw new IllegalArgumentException("Unknown loot entry type " + type);
            }
            this.weight = tree.get("weight") instanceof Number n ? n.intValue() : 1;
            this.conditions = conditions(tree);
            for (Object function : (List<Object>) tree.getOrDefault("functions", List.of())) {
                Map<String, Object> map = (Map<String, Object>) function;
                String name = ((String) map.get("function")).replaceFirst("^minecraft:", "");
                switch (name) {
                    case "set_count", "set_enchantments" -> functions.add(map);
                    case "explosion_decay", "apply_bonus" -> { }
                    default -> throw new IllegalArgumentException("Unknown loot function " + map.get("function"));
                }
            }
        }

        void add(LootContext context, List<ItemStack> out) {
            if (item == null) return;
            Item value = BuiltInRegistries.ITEM.get(ResourceLocation.parse(item));
            if (value == null) throw new IllegalArgumentException("Unknown item " + item + " in a loot table");
            ItemStack stack = new ItemStack(value);
            for (Map<String, Object> function : functions) {
                if (!allPass(conditions(function), context)) continue;
                if (function.containsKey("enchantments")) {
                    // The enchantments map is decoded whole and replaces the stack's enchantments,
                    // so the add flag is ignored and levels must be plain numbers, unlike
                    // Minecraft, where levels are number providers.
                    stack.set(DataComponents.ENCHANTMENTS, ItemEnchantments.CODEC.decode(function.get("enchantments")));
                    continue;
                }
                int count = number(function.get("count"), context.getRandom());
                stack.setCount(Boolean.TRUE.equals(function.get("add")) ? stack.getCount() + count : count);
            }
            if (!stack.isEmpty()) out.add(stack);
        }
    }
}
