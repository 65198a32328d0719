// Stand-in for NeoForge's BiomeModifier: changes biomes' spawns and features, phase by phase.
package net.neoforged.neoforge.common.world;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface BiomeModifier {
    /** A modifier file: its "type" names a registered codec, which reads the other fields. */
    @SuppressWarnings("unchecked")
    Codec<BiomeModifier> DIRECT_CODEC = Codec.of(modifier -> {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.getKey(modifier.codec()).toString());
        ((MapCodec<BiomeModifier>) modifier.codec()).encode(modifier, map);
        return map;
    }, tree -> {
        Map<String, Object> map = (Map<String, Object>) tree;
        MapCodec<? extends BiomeModifier> codec = NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get(ResourceLocation.parse((String) map.get("type")));
        // Throws at once on an unknown type, while NeoForge's dispatch codec reports it as a
        // failed DataResult.
        if (codec == null) throw new IllegalArgumentException("Unknown biome modifier type " + map.get("type"));
        return codec.decode(map);
    });

    void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder);

    MapCodec<? extends BiomeModifier> codec();

    enum Phase { BEFORE_EVERYTHING, ADD, REMOVE, MODIFY, AFTER_EVERYTHING }
}
