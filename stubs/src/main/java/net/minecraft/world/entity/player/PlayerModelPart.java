// Stand-in for Minecraft's PlayerModelPart: the skin's outer layers a player can show.
package net.minecraft.world.entity.player;

public enum PlayerModelPart {
    JACKET,
    LEFT_SLEEVE,
    RIGHT_SLEEVE,
    LEFT_PANTS_LEG,
    RIGHT_PANTS_LEG,
    HAT
}
