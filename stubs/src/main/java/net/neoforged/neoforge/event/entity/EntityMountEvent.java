// Stand-in for NeoForge's EntityMountEvent: an entity gets on or off another; cancelling stops it.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityMountEvent extends EntityEvent implements ICancellableEvent {
    private final boolean isMounting;

    public EntityMountEvent(Entity entityMounting, Entity entityBeingMounted, Level level, boolean isMounting) {
        super(entityMounting);
        this.isMounting = isMounting;
    }

    public Entity getEntityMounting() {
        return getEntity();
    }

    public boolean isDismounting() {
        return !isMounting;
    }
}
