/*
 * Makes a pathfinder mob walk to a vertical log, rise up its side, rest at the top for a while,
 * and then sink back to the ground. canUse runs a scan at most once per 200 to 399 ticks. The scan
 * covers a 17x3x17 box around the mob and looks for a vertical log with an air face. It follows
 * that trunk up to 8 logs while the same face stays open, and keeps the trunk whose scanned log is
 * nearest the mob. tick then runs three phases in order: approach and climb by pushing velocity
 * upward, perch with gravity off for 500 ticks, and descend at a fixed rate until ground or water.
 * isPerched and isDescending carry the phase from tick to tick, and canUse refuses to start while
 * either is set.
 */
package com.brinenix.ordemmod.entity.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClimbTreeGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    /**
     * Top log of the chosen trunk; canContinueToUse ends the goal as soon as this block is no
     * longer a vertical log, even mid-perch.
     */
    private BlockPos targetLogPos;
    /**
     * Air block beside targetLogPos on the chosen side; its centre is the walk target, and its Y
     * is both the climb height and the perch spot.
     */
    private BlockPos targetAirPos;
    private int perchTicks = 0;
    private boolean isPerched = false;
    private boolean isDescending = false;
    /**
     * Set before the scan runs, so a scan that finds nothing also waits 200 to 399 ticks before
     * the next one.
     */
    private int nextCheckTick = 0; // Cooldown para "varrer" a floresta

    public ClimbTreeGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    /**
     * Only logs standing on the Y axis count; sideways logs and blocks without the AXIS property
     * are rejected.
     */
    private boolean isVerticalLog(BlockState state) {
        return state.is(BlockTags.LOGS) && state.hasProperty(RotatedPillarBlock.AXIS)
                && state.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.Y;
    }

    @Override
    public boolean canUse() {
        // The perched and descending flags keep a new search from restarting the goal while an
        // earlier climb is still underway.
        if (mob.getTarget() != null || isPerched || isDescending || mob.isPassenger()) return false;
        if (mob.tickCount < nextCheckTick) return false;

        // Cooldown variável para não checar a cada tick
        nextCheckTick = mob.tickCount + 200 + mob.getRandom().nextInt(200);

        BlockPos mobPos = mob.blockPosition();
        Level level = mob.level();
        BlockPos closestLog = null;
        BlockPos closestAir = null;
        double minDistanceSq = Double.MAX_VALUE;

        // Varredura dos troncos verticais ao redor
        for (BlockPos pos : BlockPos.betweenClosed(mobPos.offset(-8, -1, -8), mobPos.offset(8, 1, 8))) {
            BlockState state = level.getBlockState(pos);
            if (isVerticalLog(state) && Math.abs(pos.getY() - mobPos.getY()) <= 1) {

                // Procurando a face com ar mais próxima do mob
                Direction bestDir = null;
                // Among the four horizontal faces that have air, the one whose air block centre is
                // nearest the mob wins.
                double closestFaceDist = Double.MAX_VALUE;

                for (Direction dir : Direction.Plane.HORIZONTAL) {
                    BlockPos airSide = pos.relative(dir);
                    if (level.getBlockState(airSide).isAir()) {
                        double dist = airSide.distToCenterSqr(mob.position());
                        if (dist < closestFaceDist) {
                            closestFaceDist = dist;
                            bestDir = dir;
                        }
                    }
                }

                if (bestDir != null) {
                    // Sobe pelo tronco (até 8 blocos) enquanto a lateral continuar livre
                    BlockPos highestValidLog = pos.immutable();
                    // Example: a trunk with logs from Y 64 to 68 and air on its east side all the
                    // way up, scanned from the log at 64, steps to 65, 66, 67 and 68, then stops
                    // at 69 because that block is not a log. At most 8 steps, so the top is never
                    // more than 8 above the scanned log.
                    for (int climbHeight = 0; climbHeight < 8; climbHeight++) {
                        BlockPos nextLog = highestValidLog.above();
                        if (isVerticalLog(level.getBlockState(nextLog)) && level.getBlockState(nextLog.relative(bestDir)).isAir()) {
                            highestValidLog = nextLog;
                        } else {
                            break;
                        }
                    }

                    // Requires at least one step up, so a lone log, or a trunk whose side is
                    // blocked one block up, is skipped.
                    if (highestValidLog.getY() >= pos.getY() + 1) {
                        // Distance is measured to the scanned log, not the top, so trunks are
                        // ranked by how near their base is to the mob.
                        double treeDistSq = mobPos.distSqr(pos);
                        if (treeDistSq < minDistanceSq) {
                            minDistanceSq = treeDistSq;
                            closestLog = highestValidLog;
                            closestAir = highestValidLog.relative(bestDir);
                        }
                    }
                }
            }
        }

        if (closestLog != null) {
            this.targetLogPos = closestLog;
            this.targetAirPos = closestAir;
            return true;
        }
        return false;
    }

    @Override
    public void start() {
        this.isPerched = false;
        this.isDescending = false;
        this.perchTicks = 0;
        if (targetAirPos != null) {
            // Uses the mob's own Y, so only the horizontal position of the air block steers the
            // path.
            mob.getNavigation().moveTo(targetAirPos.getX() + 0.5, mob.getY(), targetAirPos.getZ() + 0.5, speed);
        }
    }

    @Override
    public void tick() {
        // Gerenciando a física de descida até o chão
        if (isDescending) {
            // With gravity off, the fixed -0.15 sets the descent speed, while the horizontal term
            // pulls 10% of the remaining offset toward the air column each tick.
            mob.setNoGravity(true);
            double dx = targetAirPos.getX() + 0.5 - mob.getX();
            double dz = targetAirPos.getZ() + 0.5 - mob.getZ();
            mob.setDeltaMovement(dx * 0.1, -0.15, dz * 0.1); // Descida controlada

            // stop clears both phase flags and turns gravity back on; the return skips the other
            // phases for this tick.
            if (mob.onGround() || mob.isInWater()) {
                stop();
            }
            return;
        }

        // Física do poleiro (Repouso)
        if (isPerched) {
            // Gravity was turned off when the mob perched, so zero velocity holds it in place.
            mob.setDeltaMovement(Vec3.ZERO);
            perchTicks--;

            if (perchTicks <= 0) {
                this.isPerched = false;
                this.isDescending = true; // Não fica no topo da árvore pra sempre
            }
            return;
        }

        if (targetAirPos != null) {
            // The mob's own Y is used here, so this is a horizontal-only squared distance to the
            // air block centre.
            double distanceSq = mob.distanceToSqr(targetAirPos.getX() + 0.5, mob.getY(), targetAirPos.getZ() + 0.5);

            // 1.65 squared is about 1.28 blocks horizontally. Bumping into the trunk also starts
            // the climb; a bump counts only within 2 blocks of the trunk's centre, so a step or
            // fence on the way does not.
            boolean nearTrunk = mob.distanceToSqr(targetLogPos.getX() + 0.5, mob.getY(), targetLogPos.getZ() + 0.5) < 4.0;
            if (distanceSq < 1.65 || (mob.horizontalCollision && nearTrunk)) {
                // Subindo na lateral da árvore (Empurra pra subir na vertical como se fosse vôo)
                if (mob.getY() < targetAirPos.getY()) {
                    double dx = (targetAirPos.getX() + 0.5) - mob.getX();
                    double dz = (targetAirPos.getZ() + 0.5) - mob.getZ();
                    // Lift is a constant 0.12 per tick, and horizontal drift is 15% of the offset,
                    // pulling the mob onto the air column as it rises.
                    mob.setDeltaMovement(dx * 0.15, 0.12, dz * 0.15);
                } else {
                    // Chegou ao Topo
                    this.isPerched = true;
                    this.perchTicks = 500; // 500 ticks de repouso no topo

                    mob.getNavigation().stop();
                    mob.setNoGravity(true);
                    mob.setDeltaMovement(Vec3.ZERO);
                    // Snaps the mob to the air block's bottom centre, beside the top log.
                    mob.setPos(targetAirPos.getX() + 0.5, targetAirPos.getY(), targetAirPos.getZ() + 0.5);
                }
            } else {
                // Re-issues the path only once the previous one has finished or given up, so a
                // failed path is retried without being rebuilt every tick.
                if (mob.getNavigation().isDone()) {
                    mob.getNavigation().moveTo(targetAirPos.getX() + 0.5, mob.getY(), targetAirPos.getZ() + 0.5, speed);
                }
            }
        }
    }

    @Override
    public boolean canContinueToUse() {
        // Being hurt ends the goal here, although canUse does not check this.
        if (mob.getTarget() != null || mob.getLastHurtByMob() != null) return false;
        if (targetLogPos == null || !isVerticalLog(mob.level().getBlockState(targetLogPos))) return false;

        // Se já estiver no topo ou descendo, não desiste na metade.
        return isPerched || isDescending || (targetAirPos != null && mob.isAlive());
    }

    @Override
    public void stop() {
        // Targets are cleared here; canUse refills them on its next successful scan.
        this.targetLogPos = null;
        this.targetAirPos = null;
        this.isPerched = false;
        this.isDescending = false;
        // Restores the gravity that the perch and descent phases turned off.
        mob.setNoGravity(false);
    }
}
