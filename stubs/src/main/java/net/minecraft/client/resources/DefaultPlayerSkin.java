// Stand-in for Minecraft's DefaultPlayerSkin: the skin a player without one gets, chosen by its id.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final PlayerSkin STEVE = new PlayerSkin(
            ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), PlayerSkin.Model.WIDE);
    private static final PlayerSkin ALEX = new PlayerSkin(
            ResourceLocation.withDefaultNamespace("textures/entity/player/slim/alex.png"), PlayerSkin.Model.SLIM);

    /** Ids with an even hash get the slim skin, the others the wide one. */
    public static PlayerSkin get(UUID id) {
        return (id.hashCode() & 1) == 0 ? ALEX : STEVE;
    }
}
