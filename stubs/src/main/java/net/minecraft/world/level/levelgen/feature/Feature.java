// Stand-in for Minecraft's Feature: something world generation places, read from its configuration.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    /** The vanilla feature the mod's data names: minecraft:simple_block (wild crops). */
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = register("simple_block", new SimpleBlockFeature(SimpleBlockConfiguration.CODEC));

    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    Codec<FC> configCodec() {
        return configCodec;
    }

    /** Places the feature at the context's origin; false when the spot does not suit it. */
    public abstract boolean place(FeaturePlaceContext<FC> context);

    private static <C extends FeatureConfiguration, F extends Feature<C>> F register(String name, F feature) {
        BuiltInRegistries.FEATURE.register(ResourceLocation.withDefaultNamespace(name), feature);
        return feature;
    }
}
