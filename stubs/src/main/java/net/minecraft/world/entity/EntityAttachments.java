// Stand-in for Minecraft's EntityAttachments: points set per attachment; unset ones use a default.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.phys.Vec3;

public class EntityAttachments {
    private final Map<EntityAttachment, Vec3> points;

    private EntityAttachments(Map<EntityAttachment, Vec3> points) {
        this.points = points;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The set point, or for an unset passenger point the top of the box, else the feet. */
    public Vec3 get(EntityAttachment attachment, float height) {
        Vec3 point = points.get(attachment);
        if (point != null) return point;
        return attachment == EntityAttachment.PASSENGER ? new Vec3(0, height, 0) : Vec3.ZERO;
    }

    EntityAttachments scale(float factor) {
        Map<EntityAttachment, Vec3> scaled = new EnumMap<>(EntityAttachment.class);
        points.forEach((k, v) -> scaled.put(k, v.scale(factor)));
        return new EntityAttachments(scaled);
    }

    public static class Builder {
        private final Map<EntityAttachment, Vec3> points = new EnumMap<>(EntityAttachment.class);

        public Builder attach(EntityAttachment attachment, float x, float y, float z) {
            points.put(attachment, new Vec3(x, y, z));
            return this;
        }

        public EntityAttachments build() {
            return new EntityAttachments(new EnumMap<>(points));
        }
    }
}
