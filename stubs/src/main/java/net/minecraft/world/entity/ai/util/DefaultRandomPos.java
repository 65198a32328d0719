// Stand-in for Minecraft's DefaultRandomPos: a random standable spot near a mob for its goals.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /** A spot up to horizontal blocks away (and vertical up or down) with ground under it. */
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        return find(mob, horizontal, vertical, null, false);
    }

    /** Like getPos, but only spots farther from the given point than the mob is now. */
    @Nullable
    public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 awayFrom) {
        return find(mob, horizontal, vertical, awayFrom, false);
    }

    /** A spot in water, for swimmers. */
    @Nullable
    public static Vec3 getWaterPos(PathfinderMob mob, int horizontal, int vertical) {
        return find(mob, horizontal, vertical, null, true);
    }

    @Nullable
    private static Vec3 find(PathfinderMob mob, int horizontal, int vertical, @Nullable Vec3 awayFrom, boolean water) {
        Level level = mob.level();
        BlockPos origin = mob.blockPosition();
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = origin.getX() + mob.getRandom().nextInt(2 * horizontal + 1) - horizontal;
            int z = origin.getZ() + mob.getRandom().nextInt(2 * horizontal + 1) - horizontal;
            int y = origin.getY() + mob.getRandom().nextInt(2 * vertical + 1) - vertical;
            BlockPos pos = new BlockPos(x, y, z);
            if (water) {
                if (level.getBlockState(pos).getFluidState().isEmpty()) continue;
            } else {
                pos = standable(level, pos, vertical);
                if (pos == null) continue;
            }
            Vec3 spot = Vec3.atBottomCenterOf(pos);
            if (awayFrom != null && spot.distanceToSqr(awayFrom) <= mob.position().distanceToSqr(awayFrom)) continue;
            return spot;
        }
        return null;
    }

    /** Moves down (or up) to the nearest free block standing on something solid. */
    @Nullable
    private static BlockPos standable(Level level, BlockPos pos, int vertical) {
        for (int dy = 0; dy <= vertical * 2; dy++) {
            BlockPos candidate = dy % 2 == 0 ? pos.offset(0, -dy / 2, 0) : pos.offset(0, (dy + 1) / 2, 0);
            if (empty(level, candidate) && empty(level, candidate.above()) && !empty(level, candidate.below())
                    && level.getBlockState(candidate).getFluidState().isEmpty()) return candidate;
        }
        return null;
    }

    private static boolean empty(Level level, BlockPos pos) {
        return level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }
}
