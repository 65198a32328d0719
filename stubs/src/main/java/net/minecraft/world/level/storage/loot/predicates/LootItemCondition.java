// Stand-in for Minecraft's LootItemCondition: a test on the loot context, read from data.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Map;
import java.util.function.Predicate;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /**
     * {"condition": type, ...}. Types: minecraft:random_chance {chance},
     * neoforge:loot_table_id {loot_table_id}, minecraft:block_state_property {block, properties},
     * minecraft:survives_explosion (always true: nothing explodes here).
     */
    @SuppressWarnings("unchecked")
    Codec<LootItemCondition> DIRECT_CODEC = Codec.of(condition -> ((FromData) condition).tree(),
            tree -> new FromData((Map<String, Object>) tree));

    /** A condition as a data file gives it. */
    record FromData(Map<String, Object> tree) implements LootItemCondition {
        public FromData {
            String type = type(tree);
            switch (type) {
                case "minecraft:random_chance", "neoforge:loot_table_id", "minecraft:block_state_property",
                     "minecraft:survives_explosion" -> { }
                // Other Minecraft conditions, such as inverted, any_of or match_tool, throw here.
                default -> throw new IllegalArgumentException("Unknown loot condition " + type);
            }
        }

        private static String type(Map<String, Object> tree) {
            String id = (String) tree.get("condition");
            return id.contains(":") ? id : "minecraft:" + id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean test(LootContext context) {
            return switch (type(tree)) {
                case "minecraft:random_chance" -> context.getRandom().nextFloat() < ((Number) tree.get("chance")).floatValue();
                case "neoforge:loot_table_id" -> context.getQueriedLootTableId().equals(ResourceLocation.parse((String) tree.get("loot_table_id")));
                case "minecraft:block_state_property" -> matchesState(context.getBlockState(), (Map<String, Object>) tree.getOrDefault("properties", Map.of()));
                default -> true;
            };
        }

        private boolean matchesState(BlockState state, Map<String, Object> properties) {
            if (state == null) return false;
            String block = (String) tree.get("block");
            if (block != null && !ResourceLocation.parse(block).equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()))) {
                return false;
            }
            for (Map.Entry<String, Object> wanted : properties.entrySet()) {
                // Only exact values are matched here. A {min, max} range, which Minecraft accepts,
                // never matches, since its text is compared with the property value.
                Object want = wanted.getValue() instanceof Number n ? n.intValue() : wanted.getValue();
                boolean found = false;
                for (Map.Entry<Property<?>, Comparable<?>> value : state.getValues().entrySet()) {
                    if (value.getKey().getName().equals(wanted.getKey())
                            && String.valueOf(value.getValue()).equalsIgnoreCase(String.valueOf(want))) {
                        found = true;
                    }
                }
                if (!found) return false;
            }
            return true;
        }
    }
}
