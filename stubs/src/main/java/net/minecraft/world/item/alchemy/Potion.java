// Stand-in for Minecraft's Potion: a named kind of potion.
package net.minecraft.world.item.alchemy;

public record Potion(String name) {
}
