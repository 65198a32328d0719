package com.brinenix.ordemmod;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.block.ModBlocks;
import com.brinenix.ordemmod.block.entity.ModBlockEntities;
import com.brinenix.ordemmod.component.ModDataComponents;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.item.ModCreativeModeTabs;
import com.brinenix.ordemmod.item.ModItems;
import com.brinenix.ordemmod.loot.ModLootModifiers;
import com.brinenix.ordemmod.network.ModNetwork;
import com.brinenix.ordemmod.worldgen.ModBiomeModifiers;
import com.brinenix.ordemmod.worldgen.ModStructureProcessors;
import com.brinenix.ordemmod.worldgen.feature.ModFeatures;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod("ordemmod")
public class OrdemMod {
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge builds this once, before any registry event, so every deferred register is hooked
     * to the mod bus here. Event handlers of the other classes register themselves through
     * @EventBusSubscriber.
     */
    public OrdemMod(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModEntityTypes.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModAttachmentTypes.register(modEventBus);

        // Worldgen and loot types, named by the data files
        ModFeatures.register(modEventBus);
        ModBiomeModifiers.register(modEventBus);
        ModStructureProcessors.register(modEventBus);
        ModLootModifiers.register(modEventBus);

        ModNetwork.register(modEventBus);
    }
}
