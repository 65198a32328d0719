// Stand-in for Minecraft's ProjectileUtil: what a moving projectile or a look ray hits first.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The first block or entity on the projectile's path this tick. */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.getDeltaMovement();
        Vec3 from = projectile.position();
        Vec3 to = from.add(motion);
        HitResult blockHit = projectile.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (blockHit.getType() != HitResult.Type.MISS) to = blockHit.getLocation();
        EntityHitResult entityHit = getEntityHitResult(projectile.level(), projectile, from, to,
                projectile.getBoundingBox().expandTowards(motion).inflate(1.0), filter);
        return entityHit != null ? entityHit : blockHit;
    }

    /** The nearest entity (boxes grown by 0.3) the segment crosses. */
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        EntityHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity entity : level.getEntities(projectile, area, filter)) {
            // Minecraft's AABB.clip finds no hit for a segment that starts inside the box. This
            // stub's clip returns the start point then, so a projectile already overlapping an
            // entity hits it.
            Vec3 hit = clip(entity.getBoundingBox().inflate(0.3), from, to);
            if (hit == null) continue;
            double dist = from.distanceToSqr(hit);
            if (dist < bestDist) {
                bestDist = dist;
                best = new EntityHitResult(entity, hit);
            }
        }
        return best;
    }

    /** The nearest entity the shooter's look ray crosses within the squared distance. */
    @Nullable
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double maxDistanceSqr) {
        EntityHitResult best = null;
        double bestDist = maxDistanceSqr;
        for (Entity entity : shooter.level().getEntities(shooter, area, filter)) {
            // This stub leaves out Minecraft's pick-radius growth of the box and its rule for a
            // target that shares the shooter's root vehicle.
            AABB box = entity.getBoundingBox();
            Vec3 hit = box.contains(from) ? from : clip(box, from, to);
            if (hit == null) continue;
            double dist = from.distanceToSqr(hit);
            if (dist < bestDist || (dist == 0 && best == null)) {
                bestDist = dist;
                best = new EntityHitResult(entity, hit);
            }
        }
        return best;
    }

    /** Where the segment first enters the box, or null if it misses. */
    @Nullable
    private static Vec3 clip(AABB box, Vec3 from, Vec3 to) {
        double enter = 0.0;
        double exit = 1.0;
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return null;
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return null;
        }
        return from.lerp(to, enter);
    }
}
