// Stand-in for Minecraft's StructureProcessorType: the codec of one kind of processor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface StructureProcessorType<P extends StructureProcessor> {
    /** One processor of a processor list: {"processor_type": "<type id>", ...its fields}. */
    @SuppressWarnings("unchecked")
    Codec<StructureProcessor> SINGLE_CODEC = Codec.of(processor -> {
        Map<String, Object> map = new LinkedHashMap<>();
        StructureProcessorType<StructureProcessor> type = (StructureProcessorType<StructureProcessor>) processor.getType();
        map.put("processor_type", BuiltInRegistries.STRUCTURE_PROCESSOR.getKey(type).toString());
        type.codec().encode(processor, map);
        return map;
    }, tree -> {
        Map<String, Object> map = (Map<String, Object>) tree;
        StructureProcessorType<?> type = BuiltInRegistries.STRUCTURE_PROCESSOR.get(ResourceLocation.parse((String) map.get("processor_type")));
        // Only rule is registered here, so Minecraft's other processor types, such as gravity or
        // block_ignore, reach this throw.
        if (type == null) throw new IllegalArgumentException("Unknown processor type " + map.get("processor_type"));
        return type.codec().decode(map);
    });

    /** The vanilla processor the game's village farm lists hold. */
    StructureProcessorType<RuleProcessor> RULE = register("rule", () -> RuleProcessor.CODEC);

    MapCodec<P> codec();

    private static <P extends StructureProcessor> StructureProcessorType<P> register(String name, StructureProcessorType<P> type) {
        BuiltInRegistries.STRUCTURE_PROCESSOR.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }
}
