/*
 * Registers a single creative tab in the mod's namespace, with the gold coin as its icon, listing
 * every entry of ModItems.ITEMS.
 */
package com.brinenix.ordemmod.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "ordemmod");

    /**
     * Items are read when the tab's contents are built, so anything added to ModItems.ITEMS shows
     * up without editing this list.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ORDEM_TAB = CREATIVE_MODE_TABS.register("ordem_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.ordemmod.ordem"))
            .icon(() -> ModItems.GOLD_COIN.get().getDefaultInstance())
            .displayItems((parameters, output) -> {
                            
                    // Registra automaticamente tudo que foi colocado no ModItems.ITEMS
                    ModItems.ITEMS.getEntries().forEach(item -> output.accept(item.get()));                
            })
            .build());

    /**
     * Must be called with the mod event bus so the deferred tab is actually registered.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
