// Stand-in for NeoForge's ConfigurationScreen: the mod's config page, reached from the mod list.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.translatable(container.getModId() + ".configuration.title"));
        this.parent = parent;
    }

    /** Closing goes back to the screen it was opened from. */
    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
