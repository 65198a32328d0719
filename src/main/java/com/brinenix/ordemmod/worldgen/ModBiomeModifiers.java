/*
 * Registers the animal spawn biome modifier codec under the id ordemmod:animal_spawns, so biome
 * modifier JSON files can refer to that type.
 */
package com.brinenix.ordemmod.worldgen;

import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModBiomeModifiers {

    private static final DeferredRegister<MapCodec<? extends BiomeModifier>> SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "ordemmod");

    static {
        // This runs when the class loads, so the entry is queued before register hands the
        // deferred register to the event bus.
        SERIALIZERS.register("animal_spawns", () -> AnimalSpawnsBiomeModifier.CODEC);
    }

    private ModBiomeModifiers() {}

    public static void register(IEventBus modBus) {

        // This must be called with the mod event bus during setup, or the queued codec is never
        // registered.
        SERIALIZERS.register(modBus);
    }
}
