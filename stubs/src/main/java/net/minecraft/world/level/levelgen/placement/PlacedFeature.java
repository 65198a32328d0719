// Stand-in for Minecraft's PlacedFeature: a configured feature and where in a chunk it goes (worldgen/placed_feature).
package net.minecraft.world.level.levelgen.placement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    /** {"feature": "<configured feature id>", "placement": [...]}. */
    @SuppressWarnings("unchecked")
    public static final Codec<PlacedFeature> DIRECT_CODEC = Codec.of(placed -> {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("feature", placed.feature().key().location().toString());
        map.put("placement", PlacementModifier.CODEC.listOf().encode(placed.placement()));
        return map;
    }, tree -> {
        Map<String, Object> map = (Map<String, Object>) tree;
        String id = (String) map.get("feature");
        // The feature must be a registry id string here, so an inline configured feature object
        // fails this cast, unlike Minecraft, whose codec accepts either form.
        Holder<ConfiguredFeature<?, ?>> feature = BuiltInRegistries.CONFIGURED_FEATURE.getHolder(ResourceLocation.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("Unknown configured feature " + id));
        return new PlacedFeature(feature, PlacementModifier.CODEC.listOf().decode(map.getOrDefault("placement", List.of())));
    });

    /** Runs the placement steps from the chunk's origin and places the feature at each position left. */
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        List<BlockPos> positions = List.of(origin);
        for (PlacementModifier modifier : placement) {
            List<BlockPos> next = new ArrayList<>();
            for (BlockPos pos : positions) next.addAll(modifier.getPositions(level, random, pos, this));
            positions = next;
        }
        boolean placed = false;
        for (BlockPos pos : positions) {
            placed |= feature.value().place(level, random, pos);
        }
        return placed;
    }
}
