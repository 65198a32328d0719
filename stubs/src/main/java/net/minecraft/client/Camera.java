// Stand-in for Minecraft's Camera: position and orientation taken from the camera entity each frame.
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f right = new Vector3f(-1.0F, 0.0F, 0.0F);

    /** Puts the camera at the entity's eyes, looking where it looks; detached views sit 4 blocks back. */
    public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        setRotation(Mth.lerp(partialTick, entity.yRotO, entity.getYRot()), Mth.lerp(partialTick, entity.xRotO, entity.getXRot()));
        position = new Vec3(Mth.lerp(partialTick, entity.xo, entity.getX()),
                Mth.lerp(partialTick, entity.yo, entity.getY()) + entity.getEyeHeight(),
                Mth.lerp(partialTick, entity.zo, entity.getZ()));
        if (detached) {
            if (thirdPersonReverse) {
                setRotation(yRot + 180.0F, -xRot);
            }
            // The level is never consulted, so the camera always backs off the full 4 blocks,
            // while Minecraft's Camera moves it closer when blocks are in the way.
            move(-4.0F, 0.0F, 0.0F);
        }
    }

    private void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        float yaw = yRot * Mth.DEG_TO_RAD;
        float pitch = xRot * Mth.DEG_TO_RAD;
        forwards.set(-Mth.sin(yaw) * Mth.cos(pitch), -Mth.sin(pitch), Mth.cos(yaw) * Mth.cos(pitch));
        right.set(-Mth.cos(yaw), 0.0F, -Mth.sin(yaw));
        right.cross(forwards, up);
    }

    /** Moves along the camera's own axes: forwards, up and to the right. */
    public void move(float distanceOffset, float verticalOffset, float horizontalOffset) {
        position = position.add(
                forwards.x * distanceOffset + up.x * verticalOffset + right.x * horizontalOffset,
                forwards.y * distanceOffset + up.y * verticalOffset + right.y * horizontalOffset,
                forwards.z * distanceOffset + up.z * verticalOffset + right.z * horizontalOffset);
    }

    public Vec3 getPosition() {
        return position;
    }

    public Vector3f getLookVector() {
        return new Vector3f(forwards);
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }
}
