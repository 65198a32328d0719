/*
 * Registers the crop-replacing structure processor type as ordemmod:village_crop_replacer.
 * ModStructureProcessor.getType reads MOD_PROCESSOR_TYPE, so register must have run on the mod bus
 * before any structure uses the processor.
 */
package com.brinenix.ordemmod.worldgen;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registry for custom structure processors.
 * Structure processors can modify blocks during structure generation.
 */
public class ModStructureProcessors {
    
    public static final DeferredRegister<StructureProcessorType<?>> PROCESSORS =
            DeferredRegister.create(Registries.STRUCTURE_PROCESSOR, "ordemmod");
    
    /**
     * The outer lambda is the deferred supplier, and the inner lambda is the
     * StructureProcessorType itself, which returns the processor codec.
     */
    public static final Supplier<StructureProcessorType<ModStructureProcessor>> MOD_PROCESSOR_TYPE =
            PROCESSORS.register("village_crop_replacer", () -> () -> ModStructureProcessor.CODEC);
    
    public static void register(IEventBus eventBus) {
        // This attaches the deferred register to the mod event bus so the type is created during
        // registration.
        PROCESSORS.register(eventBus);
    }
}
