// Stand-in for Minecraft's DamageType: a kind of harm, named by the damage type tags.
package net.minecraft.world.damagesource;

public final class DamageType {
}
