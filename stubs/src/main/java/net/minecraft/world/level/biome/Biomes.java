// Stand-in for Minecraft's Biomes: biome keys; the flat world's plains and snowy plains are registered here.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> SNOWY_PLAINS = key("snowy_plains");
    public static final ResourceKey<Biome> DESERT = key("desert");
    public static final ResourceKey<Biome> BADLANDS = key("badlands");
    public static final ResourceKey<Biome> ERODED_BADLANDS = key("eroded_badlands");
    public static final ResourceKey<Biome> WOODED_BADLANDS = key("wooded_badlands");
    public static final ResourceKey<Biome> SWAMP = key("swamp");
    public static final ResourceKey<Biome> MANGROVE_SWAMP = key("mangrove_swamp");
    public static final ResourceKey<Biome> ICE_SPIKES = key("ice_spikes");
    public static final ResourceKey<Biome> SNOWY_TAIGA = key("snowy_taiga");
    public static final ResourceKey<Biome> SNOWY_BEACH = key("snowy_beach");
    public static final ResourceKey<Biome> GROVE = key("grove");
    public static final ResourceKey<Biome> SNOWY_SLOPES = key("snowy_slopes");
    public static final ResourceKey<Biome> JAGGED_PEAKS = key("jagged_peaks");
    public static final ResourceKey<Biome> FROZEN_PEAKS = key("frozen_peaks");

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
    }

    /** Registers the two biomes the flat world has, with no spawns or features of their own yet. */
    public static void bootstrap() {
        // Minecraft has no such method and keeps biomes in the datapack-loaded registry rather
        // than a built-in one; a repeat call returns here because plains is already registered.
        if (BuiltInRegistries.BIOME.containsKey(PLAINS.location())) return;
        BuiltInRegistries.BIOME.register(PLAINS.location(), new Biome(0.8F, new MobSpawnSettings(Map.of()), List.of()));
        BuiltInRegistries.BIOME.register(SNOWY_PLAINS.location(), new Biome(0.0F, new MobSpawnSettings(Map.of()), List.of()));
    }
}
