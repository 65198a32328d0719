// Stand-in for NeoForge's ModifiableBiomeInfo: a biome's original info and the info after its modifiers.
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ModifiableBiomeInfo {
    private final BiomeInfo originalBiomeInfo;
    private BiomeInfo modifiedBiomeInfo;

    public ModifiableBiomeInfo(BiomeInfo originalBiomeInfo) {
        this.originalBiomeInfo = originalBiomeInfo;
    }

    /** The modified info once modifiers have run, else the original. */
    public BiomeInfo get() {
        return modifiedBiomeInfo != null ? modifiedBiomeInfo : originalBiomeInfo;
    }

    /** Runs every modifier on a copy of the original info, all of them in each phase in turn. */
    public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        BiomeInfo.Builder builder = new BiomeInfo.Builder(originalBiomeInfo);
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : modifiers) {
                modifier.modify(biome, phase, builder);
            }
        }
        modifiedBiomeInfo = builder.build();
    }

    public record BiomeInfo(MobSpawnSettings mobSpawnSettings, List<Holder<PlacedFeature>> features) {
        public BiomeInfo {
            features = List.copyOf(features);
        }

        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;
            private final List<Holder<PlacedFeature>> features;

            public Builder(BiomeInfo from) {
                this.mobSpawnSettings = new MobSpawnSettingsBuilder(from.mobSpawnSettings());
                this.features = new ArrayList<>(from.features());
            }

            public MobSpawnSettingsBuilder getMobSpawnSettings() {
                return mobSpawnSettings;
            }

            /** The placed features generated in the biome, in order; modifiers add to it. */
            public List<Holder<PlacedFeature>> getFeatures() {
                return features;
            }

            public BiomeInfo build() {
                return new BiomeInfo(mobSpawnSettings.build(), features);
            }
        }
    }
}
