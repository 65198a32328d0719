// Stand-in for Minecraft's ConfiguredFeature: a feature with its configuration (worldgen/configured_feature).
package net.minecraft.world.level.levelgen.feature;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    /** {"type": "<feature id>", "config": {...}}. */
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = Codec.of(ConfiguredFeature::encode, ConfiguredFeature::decode);

    /**
     * Takes no chunk generator, unlike Minecraft's place, which passes one into the context.
     */
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        return feature.place(new FeaturePlaceContext<>(level, random, origin, config));
    }

    private static <FC extends FeatureConfiguration> Object encode(ConfiguredFeature<FC, ?> configured) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", BuiltInRegistries.FEATURE.getKey(configured.feature()).toString());
        map.put("config", configured.feature().configCodec().encode(configured.config()));
        return map;
    }

    @SuppressWarnings("unchecked")
    private static ConfiguredFeature<?, ?> decode(Object tree) {
        Map<String, Object> map = (Map<String, Object>) tree;
        Feature<?> feature = BuiltInRegistries.FEATURE.get(ResourceLocation.parse((String) map.get("type")));
        if (feature == null) throw new IllegalArgumentException("Unknown feature " + map.get("type"));
        // A missing config is read as an empty object here; Minecraft's codec requires the config
        // field.
        return configure(feature, map.getOrDefault("config", Map.of()));
    }

    private static <FC extends FeatureConfiguration> ConfiguredFeature<FC, Feature<FC>> configure(Feature<FC> feature, Object config) {
        return new ConfiguredFeature<>(feature, feature.configCodec().decode(config));
    }
}
