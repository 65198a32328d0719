// Stand-in for Minecraft's EntityDimensions: width, height, eye height and attachment points.
package net.minecraft.world.entity;

/**
 * Box size with eye height fixed at 0.85 of height; scale leaves fixed sizes unchanged.
 */
public record EntityDimensions(float width, float height, float eyeHeight, EntityAttachments attachments, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85F, EntityAttachments.builder().build(), false);
    }

    /** A size that does not shrink for babies. */
    public static EntityDimensions fixed(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85F, EntityAttachments.builder().build(), true);
    }

    public EntityDimensions scale(float factor) {
        return fixed ? this : new EntityDimensions(width * factor, height * factor, eyeHeight * factor, attachments.scale(factor), false);
    }

    public EntityDimensions withAttachments(EntityAttachments.Builder builder) {
        return new EntityDimensions(width, height, eyeHeight, builder.build(), fixed);
    }
}
