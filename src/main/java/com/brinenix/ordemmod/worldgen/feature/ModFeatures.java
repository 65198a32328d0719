/*
 * Registers three placement features under the "ordemmod" namespace through one deferred register,
 * so each is only built when the feature registry fires. register must be handed the mod event bus
 * during setup before any holder here can be resolved.
 */
package com.brinenix.ordemmod.worldgen.feature;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, "ordemmod");

    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> FALLEN_LOG = 
            FEATURES.register("fallen_log", () -> new FallenLogFeature(NoneFeatureConfiguration.CODEC));

    /**
     * Same stump-plus-three-log layout as FALLEN_LOG, but built from the mod's own block instead
     * of oak.
     */
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> FALSE_FALLEN_LOG = 
            FEATURES.register("false_fallen_log", () -> new FalseFallenLogFeature(NoneFeatureConfiguration.CODEC));

    public static final DeferredHolder<Feature<?>, WildChickenNestFeature> WILD_CHICKEN_NEST_FEATURE =
            FEATURES.register("wild_chicken_nest", () -> new WildChickenNestFeature(NoneFeatureConfiguration.CODEC));

    /**
     * Each holder above resolves only after this hooks FEATURES into the bus.
     */
    public static void register(IEventBus eventBus) {
        FEATURES.register(eventBus);
    }
}
