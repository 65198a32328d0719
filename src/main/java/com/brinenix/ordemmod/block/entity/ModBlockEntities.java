/*
 * Registers the two nest block entity types under the ordemmod namespace through a deferred
 * register. register must attach that register to the mod event bus so the entries are created
 * when the registries are built.
 */
package com.brinenix.ordemmod.block.entity;

import com.brinenix.ordemmod.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "ordemmod");

    /**
     * Each type binds a block entity constructor to its block, and build(null) supplies no
     * data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ChickenNestBlockEntity>> CHICKEN_NEST =
            BLOCK_ENTITIES.register("chicken_nest", () ->
                    BlockEntityType.Builder.of(ChickenNestBlockEntity::new, ModBlocks.CHICKEN_NEST.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WildChickenNestBlockEntity>> WILD_CHICKEN_NEST =
            BLOCK_ENTITIES.register("wild_chicken_nest", () ->
                    BlockEntityType.Builder.of(WildChickenNestBlockEntity::new, ModBlocks.WILD_CHICKEN_NEST.get()).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
