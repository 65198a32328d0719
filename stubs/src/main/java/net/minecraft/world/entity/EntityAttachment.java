// Stand-in for Minecraft's EntityAttachment: named points on an entity (where a rider sits).
package net.minecraft.world.entity;

public enum EntityAttachment {
    PASSENGER,
    VEHICLE
}
