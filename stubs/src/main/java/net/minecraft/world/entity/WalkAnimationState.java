// Stand-in for Minecraft's WalkAnimationState: how far and how fast the legs have swung.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    /** Eases the speed toward the movement this tick and advances the swing by it. */
    public void update(float movement, float factor) {
        this.speedOld = speed;
        this.speed += (movement - speed) * factor;
        this.position += speed;
    }

    public float speed() {
        return speed;
    }

    public float speed(float partialTick) {
        return Mth.lerp(partialTick, speedOld, speed);
    }

    public float position() {
        return position;
    }

    public float position(float partialTick) {
        return position - speed * (1.0F - partialTick);
    }
}
