// Stand-in for Minecraft's PathNavigation: walks a mob straight toward its target.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private static final int MAX_LENGTH = 64;

    protected final Mob mob;
    protected final Level level;
    @Nullable
    protected Path path;
    protected double speedModifier;
    @Nullable
    private Entity targetEntity;
    private boolean stuck;
    private int progressTicks;
    private Vec3 progressPos = Vec3.ZERO;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    @Nullable
    public Path createPath(BlockPos target, int accuracy) {
        // The game's navigation searches a way around obstacles; here only the straight line is
        // tried, cut at 64 steps, so a wall ends the path early.
        return straightPath(target, accuracy);
    }

    @Nullable
    public Path createPath(Entity entity, int accuracy) {
        return straightPath(entity.blockPosition(), accuracy);
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetEntity = null;
        return moveTo(createPath(BlockPos.containing(x, y, z), 0), speed);
    }

    public boolean moveTo(Entity entity, double speed) {
        Path newPath = createPath(entity, 0);
        boolean moving = moveTo(newPath, speed);
        // The game's navigation keeps no target entity and leaves re-pathing to goals; here tick
        // re-paths on its own once the entity strays from the path's end.
        if (moving) this.targetEntity = entity;
        return moving;
    }

    public boolean moveTo(@Nullable Path newPath, double speed) {
        if (newPath == null || newPath.isDone()) {
            stop();
            return false;
        }
        this.path = newPath;
        this.speedModifier = speed;
        this.stuck = false;
        this.progressTicks = 0;
        this.progressPos = mob.position();
        return true;
    }

    @Nullable
    public Path getPath() {
        return path;
    }

    public boolean isDone() {
        return path == null || path.isDone();
    }

    public boolean isStuck() {
        return stuck;
    }

    public void stop() {
        this.path = null;
        this.targetEntity = null;
        // The game's stop only drops the path; here forward and vertical input are also zeroed,
        // because this class sets that input itself.
        mob.setZza(0.0F);
        mob.setYya(0.0F);
    }

    /** Steers toward the next block of the path and advances past the ones reached. */
    public void tick() {
        if (targetEntity != null && path != null && targetEntity.blockPosition().distSqr(path.getTarget()) > 2.0) {
            Path repath = createPath(targetEntity, 0);
            if (repath != null && !repath.isDone()) this.path = repath;
        }
        if (isDone()) return;
        boolean swimming = swims();
        BlockPos node = path.getNodePos(path.getNextNodeIndex());
        Vec3 aim = new Vec3(node.getX() + 0.5, node.getY(), node.getZ() + 0.5);
        double dx = aim.x - mob.getX();
        double dy = aim.y - mob.getY();
        double dz = aim.z - mob.getZ();
        double reach = Math.max(0.35, mob.getBbWidth() / 2.0);
        if (dx * dx + dz * dz < reach * reach && (swimming ? Math.abs(dy) < 1.0 : Math.abs(dy) < 1.5)) {
            path.advance();
            if (path.isDone()) {
                stop();
                return;
            }
        }
        // The game hands steering to the mob's move control; here navigation turns the mob and
        // sets its speed and forward input directly.
        float yaw = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        mob.setYRot(mob.getYRot() + Mth.clamp(Mth.wrapDegrees(yaw - mob.getYRot()), -90.0F, 90.0F));
        mob.yBodyRot = mob.getYRot();
        mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
        mob.setZza(1.0F);
        mob.setYya(swimming ? (float) Mth.clamp(dy, -1.0, 1.0) : 0.0F);
        if (!swimming && mob.horizontalCollision && mob.onGround()) mob.setJumping(true);
        if (++progressTicks >= 40) {
            // Hardly moved in two seconds: give up, as a blocked mob would.
            if (mob.position().distanceToSqr(progressPos) < 0.25) {
                stop();
                this.stuck = true;
                return;
            }
            this.progressTicks = 0;
            this.progressPos = mob.position();
        }
    }

    private boolean swims() {
        // The game gives swimmers a separate water navigation; here one class switches on
        // WaterAnimal in water.
        return mob instanceof WaterAnimal && mob.isInWater();
    }

    /**
     * Blocks on the straight line to the target, one per step: up one where a block is in the
     * way and the two above are free, down where the ground drops (up to three), through water
     * at any height for swimmers. Stops where the way is blocked; reached tells if it got there.
     */
    private Path straightPath(BlockPos target, int accuracy) {
        boolean swimming = swims();
        double fromX = mob.getX();
        double fromZ = mob.getZ();
        double toX = target.getX() + 0.5;
        double toZ = target.getZ() + 0.5;
        int steps = (int) Math.ceil(Math.max(Math.abs(toX - fromX), Math.abs(toZ - fromZ)));
        steps = Math.min(steps, MAX_LENGTH);
        List<BlockPos> nodes = new ArrayList<>();
        int y = mob.blockPosition().getY();
        BlockPos last = mob.blockPosition();
        for (int i = 1; i <= steps; i++) {
            double t = i / (double) steps;
            if (swimming) y = Mth.floor(Mth.lerp(t, mob.getY(), target.getY()));
            BlockPos pos = BlockPos.containing(Mth.lerp(t, fromX, toX), y, Mth.lerp(t, fromZ, toZ));
            if (!swimming) {
                if (solid(pos)) {
                    if (solid(pos.above()) || solid(pos.above().above())) break;
                    pos = pos.above();
                } else {
                    for (int drop = 0; drop < 3 && !solid(pos.below()) && level.getBlockState(pos.below()).getFluidState().isEmpty(); drop++) {
                        pos = pos.below();
                    }
                }
            } else if (solid(pos)) {
                break;
            }
            y = pos.getY();
            nodes.add(pos);
            last = pos;
        }
        if (nodes.isEmpty()) nodes.add(steps == 0 ? target : last);
        boolean reached = Math.abs(last.getX() - target.getX()) <= accuracy && Math.abs(last.getZ() - target.getZ()) <= accuracy
                && Math.abs(last.getY() - target.getY()) <= accuracy + 1;
        return new Path(nodes, target, reached);
    }

    private boolean solid(BlockPos pos) {
        return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }
}
