package com.brinenix.ordemmod.loot;

import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Codecs of the global loot modifiers. A modifier file under data/.../loot_modifiers names one of
 * these ids in its "type" field, e.g. ordemmod:add_custom_fish.
 */
public final class ModLootModifiers {

    private static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "ordemmod");

    static {
        // Each CODEC is already a memoized supplier, so it is handed over as is.
        LOOT_MODIFIER_SERIALIZERS.register("add_custom_fish", AddCustomFishModifier.CODEC);
        LOOT_MODIFIER_SERIALIZERS.register("replace_grass_drops", ReplaceGrassDropsModifier.CODEC);
        LOOT_MODIFIER_SERIALIZERS.register("strip_enchantments", StripEnchantmentsModifier.CODEC);
    }

    private ModLootModifiers() {}

    /**
     * Must be called with the mod bus, or no modifier file can be decoded.
     */
    public static void register(IEventBus modBus) {
        LOOT_MODIFIER_SERIALIZERS.register(modBus);
    }
}
