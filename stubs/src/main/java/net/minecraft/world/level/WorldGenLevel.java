// Stand-in for Minecraft's WorldGenLevel: the level as features see it while they are placed.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface WorldGenLevel extends ServerLevelAccessor {
    boolean ensureCanWrite(BlockPos pos);
}
