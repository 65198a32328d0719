// Stand-in for Minecraft's AbstractChestedHorse: donkeys and mules.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No chest in this stub, unlike Minecraft, where donkeys and mules can carry one.
 */
public abstract class AbstractChestedHorse extends AbstractHorse {
    protected AbstractChestedHorse(EntityType<? extends AbstractChestedHorse> type, Level level) {
        super(type, level);
    }
}
