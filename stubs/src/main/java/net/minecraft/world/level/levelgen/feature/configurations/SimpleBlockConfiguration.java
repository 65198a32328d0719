// Stand-in for Minecraft's SimpleBlockConfiguration: the one block state minecraft:simple_block places.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record SimpleBlockConfiguration(BlockState toPlace) implements FeatureConfiguration {
    /** {"to_place": {"type": "minecraft:simple_state_provider", "state": {"Name": "<block id>"}}}: the block's default state. */
    public static final Codec<SimpleBlockConfiguration> CODEC = Codec.of(config -> Map.of("to_place", Map.of(
            "type", "minecraft:simple_state_provider",
            "state", Map.of("Name", BuiltInRegistries.BLOCK.getKey(config.toPlace().getBlock()).toString()))), tree -> {
        Map<?, ?> provider = (Map<?, ?>) ((Map<?, ?>) tree).get("to_place");
        if (!"minecraft:simple_state_provider".equals(provider.get("type"))) {
            throw new IllegalArgumentException("Unknown block state provider " + provider.get("type"));
        }
        // Any Properties beside Name are ignored and the block's default state is used;
        // Minecraft's state codec applies them.
        String id = (String) ((Map<?, ?>) provider.get("state")).get("Name");
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
        if (block == null) throw new IllegalArgumentException("Unknown block " + id);
        return new SimpleBlockConfiguration(block.defaultBlockState());
    });
}
