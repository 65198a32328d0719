// Stand-in for Minecraft's EntityDataAccessor: the id of one synched value within its entity class.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
    public int getId() {
        return id;
    }
}
