// Stand-in for Minecraft's ItemEnchantments: enchantment ids and their levels on a stack.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

/**
 * Ids are plain strings here, not enchantment holders as in Minecraft.
 */
public record ItemEnchantments(Map<String, Integer> levels) {
    public static final Codec<ItemEnchantments> CODEC = Codec.of(
            e -> new LinkedHashMap<String, Object>(e.levels),
            tree -> {
                Map<String, Integer> levels = new LinkedHashMap<>();
                ((Map<?, ?>) tree).forEach((k, v) -> levels.put((String) k, ((Number) v).intValue()));
                return new ItemEnchantments(levels);
            });
}
