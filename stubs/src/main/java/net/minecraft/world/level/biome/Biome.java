// Stand-in for Minecraft's Biome: its temperature and its spawns and features, as biome modifiers leave them.
package net.minecraft.world.level.biome;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public class Biome {
    /** A biome list or tag ("#ns:tag") of the registered biomes. */
    public static final Codec<HolderSet<Biome>> LIST_CODEC = BuiltInRegistries.BIOME.holderSetCodec();

    private final float baseTemperature;
    private final ModifiableBiomeInfo modifiableBiomeInfo;

    public Biome(float baseTemperature, MobSpawnSettings mobSettings, List<Holder<PlacedFeature>> features) {
        this.baseTemperature = baseTemperature;
        this.modifiableBiomeInfo = new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(mobSettings, features));
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    public MobSpawnSettings getMobSettings() {
        return modifiableBiomeInfo.get().mobSpawnSettings();
    }

    public ModifiableBiomeInfo modifiableBiomeInfo() {
        return modifiableBiomeInfo;
    }
}
