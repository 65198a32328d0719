// Stand-in for Minecraft's RuleProcessor: turns template blocks into others by its rules, the first that matches.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.HashCommon;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * {"rules": [{"input_predicate", "location_predicate", optional "position_predicate", "output_state":
 * {"Name", "Properties"}}]}. The predicates read from data: minecraft:random_block_match {block,
 * probability} and minecraft:always_true.
 */
public class RuleProcessor extends StructureProcessor {
    @SuppressWarnings("unchecked")
    public static final MapCodec<RuleProcessor> CODEC = MapCodec.of((processor, map) -> map.put("rules", processor.rules),
            map -> new RuleProcessor((List<Map<String, Object>>) map.get("rules")));

    private static final Map<String, Object> ALWAYS_TRUE = Map.of("predicate_type", "minecraft:always_true");

    private final List<Map<String, Object>> rules;
    private final List<BlockState> outputs;

    private RuleProcessor(List<Map<String, Object>> rules) {
        this.rules = rules;
        this.outputs = rules.stream().map(rule -> state((Map<?, ?>) rule.get("output_state"))).toList();
    }

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pos,
                                                            StructureTemplate.StructureBlockInfo originalInfo,
                                                            StructureTemplate.StructureBlockInfo info,
                                                            StructurePlaceSettings settings) {
        // Each position draws its own numbers, the same whenever it is placed.
        BlockPos at = info.pos();
        // The seed is a mix of the position's hash, where Minecraft seeds from Mth.getSeed of the
        // position, so these rules draw different numbers than the game does for the same block.
        RandomSource random = RandomSource.create(HashCommon.mix((long) at.hashCode()));
        for (int i = 0; i < rules.size(); i++) {
            Map<String, Object> rule = rules.get(i);
            // Only always_true and random_block_match are read, and any other rule test, such as
            // block_match or tag_match, throws here. The position predicate is also tested here as
            // a block test on the template state, whereas Minecraft's position predicates compare
            // distances between positions.
            if (test(rule.get("input_predicate"), info.state(), random)
                    && test(rule.get("location_predicate"), level.getBlockState(at), random)
                    && test(rule.getOrDefault("position_predicate", ALWAYS_TRUE), info.state(), random)) {
                return new StructureTemplate.StructureBlockInfo(at, outputs.get(i), info.nbt());
            }
        }
        return info;
    }

    private static boolean test(Object predicate, BlockState state, RandomSource random) {
        Map<?, ?> tree = (Map<?, ?>) predicate;
        Object type = tree.get("predicate_type");
        if (type.equals("minecraft:always_true")) return true;
        if (!type.equals("minecraft:random_block_match")) throw new IllegalArgumentException("Unknown rule test " + type);
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse((String) tree.get("block")));
        return state.is(block) && random.nextFloat() < ((Number) tree.get("probability")).floatValue();
    }

    private static BlockState state(Map<?, ?> tree) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse((String) tree.get("Name")));
        if (block == null) throw new IllegalArgumentException("Unknown block " + tree.get("Name"));
        BlockState state = block.defaultBlockState();
        Map<?, ?> properties = tree.get("Properties") instanceof Map<?, ?> map ? map : Map.of();
        for (Map.Entry<?, ?> entry : properties.entrySet()) {
            Property<?> property = state.getValues().keySet().stream().filter(p -> p.getName().equals(entry.getKey())).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException(block + " has no property " + entry.getKey()));
            state = with(state, property, (String) entry.getValue());
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getPossibleValues().stream().filter(v -> v.toString().equals(value)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(property + " has no value " + value)));
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.RULE;
    }
}
