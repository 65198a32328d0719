// Stand-in for Minecraft's SpectralArrow; the mod only tells it apart from other projectiles.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class SpectralArrow extends AbstractArrow {
    protected SpectralArrow(EntityType<? extends SpectralArrow> type, Level level) {
        super(type, level);
    }
}
