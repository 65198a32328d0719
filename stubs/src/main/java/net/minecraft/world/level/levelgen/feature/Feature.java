// Stand-in for Minecraft's Feature: something world generation places, read from its configuration.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    Codec<FC> configCodec() {
        return configCodec;
    }

    /** Places the feature at the context's origin; false when the spot does not suit it. */
    public abstract boolean place(FeaturePlaceContext<FC> context);
}
