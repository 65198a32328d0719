// Stand-in for Minecraft's PlacementModifier: one step turning a chunk's origin into feature positions.
package net.minecraft.world.level.levelgen.placement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * The types read from data: minecraft:count {count}, minecraft:rarity_filter {chance},
 * minecraft:in_square, minecraft:heightmap {heightmap} and minecraft:biome.
 */
public final class PlacementModifier {
    @SuppressWarnings("unchecked")
    public static final Codec<PlacementModifier> CODEC = Codec.of(modifier -> modifier.tree,
            tree -> new PlacementModifier((Map<String, Object>) tree));

    private final Map<String, Object> tree;
    private final String type;

    private PlacementModifier(Map<String, Object> tree) {
        this.tree = tree;
        String id = (String) tree.get("type");
        this.type = id.contains(":") ? id : "minecraft:" + id;
        switch (type) {
            // Only these five types are read, so any other Minecraft placement modifier, such as
            // random_offset or height_range, throws here.
            case "minecraft:count", "minecraft:rarity_filter", "minecraft:in_square", "minecraft:heightmap", "minecraft:biome" -> { }
            default -> throw new IllegalArgumentException("Unknown placement modifier " + id);
        }
    }

    public List<BlockPos> getPositions(WorldGenLevel level, RandomSource random, BlockPos pos, PlacedFeature feature) {
        List<BlockPos> out = new ArrayList<>();
        switch (type) {
            case "minecraft:count" -> {
                // The count must be a plain number here, whereas Minecraft also accepts an int
                // provider such as a uniform range, which fails this cast.
                int count = ((Number) tree.get("count")).intValue();
                for (int i = 0; i < count; i++) out.add(pos);
            }
            case "minecraft:rarity_filter" -> {
                if (random.nextInt(((Number) tree.get("chance")).intValue()) == 0) out.add(pos);
            }
            case "minecraft:in_square" -> out.add(pos.offset(random.nextInt(16), 0, random.nextInt(16)));
            case "minecraft:heightmap" -> {
                Heightmap.Types heightmap = Heightmap.Types.valueOf((String) tree.get("heightmap"));
                out.add(new BlockPos(pos.getX(), level.getHeight(heightmap, pos.getX(), pos.getZ()), pos.getZ()));
            }
            default -> {
                boolean inBiome = level.getBiome(pos).value().modifiableBiomeInfo().get().features().stream()
                        .anyMatch(holder -> holder.value() == feature);
                if (inBiome) out.add(pos);
            }
        }
        return out;
    }
}
