// Stand-in for Minecraft's EntityDataSerializer: names the kind of value an accessor holds.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
