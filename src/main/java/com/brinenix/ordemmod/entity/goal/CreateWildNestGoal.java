/*
 * Leads a non-male adult chicken that carries an egg to a spot on grass, podzol or dirt, and
 * builds a wild nest there. The chicken only does this when no nest within 16 blocks across and 8
 * up or down is free. canUse counts down a search cooldown and backs off while any such nest is
 * unoccupied and accepts an egg. Otherwise it picks the chicken's own spot, or failing that the
 * closest reachable valid spot within 8 across and 2 up or down. tick walks her there, and within
 * about 1.1 blocks it snaps her onto the spot and sets nesting. After 40 still ticks it places the
 * nest with a random facing. stuckTimer counts walking ticks so the goal can give up, and stop
 * resets all state and the nesting flag.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.block.ModBlocks;
import com.brinenix.ordemmod.block.custom.WildChickenNestBlock;
import com.brinenix.ordemmod.block.entity.ChickenNestBlockEntity;
import com.brinenix.ordemmod.block.entity.WildChickenNestBlockEntity;
import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class CreateWildNestGoal extends Goal {

    private final ChickenOneEntity chicken;
    /**
     * Block the nest will fill; it is null between attempts, and canContinueToUse ends the goal
     * when it is null.
     */
    private BlockPos targetPos;
    /**
     * Decremented only inside canUse, one step per call.
     */
    private int searchCooldown = 0;
    /**
     * Counts walking ticks only; nesting ticks do not advance it.
     */
    private int stuckTimer = 0;
    private int buildTicks = 0;

    public CreateWildNestGoal(ChickenOneEntity chicken) {
        this.chicken = chicken;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        if (chicken.isMale() || chicken.isBaby() || !chicken.hasEgg()) return false;

        if (searchCooldown > 0) {
            searchCooldown--;
            return false;
        }

        if (hasAvailableNestNearby()) {
            // Sem cooldown aqui: ela checará novamente no próximo tick
            return false;
        }

        this.targetPos = findReachableNestSpot();

        if (this.targetPos == null) {
            this.searchCooldown = 100; // 5 segundos até tentar de novo
            return false;
        }

        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (targetPos == null || !chicken.hasEgg() || chicken.isMale() || chicken.getLastHurtByMob() != null) return false;
        // A chicken that is already nesting is never dropped by this timer.
        if (stuckTimer > 120 && !chicken.isNesting()) return false;
        // The spot is rechecked each time, so a block placed on it or a change to the ground under
        // it ends the goal.
        return isValidLocation(chicken.level(), targetPos);
    }

    @Override
    public void start() {
        this.stuckTimer = 0;
        this.buildTicks = 0;
        if (this.targetPos != null) {
            this.chicken.getNavigation().moveTo(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5, 1.0D);
        }
    }

    @Override
    public void tick() {
        if (targetPos == null) return;
        double distanceSq = chicken.distanceToSqr(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5);

        if (chicken.isNesting()) {
            this.buildTicks++;
            // Velocity and all three movement inputs are zeroed every tick so she stays put for
            // the 40 build ticks.
            chicken.setDeltaMovement(Vec3.ZERO);
            chicken.setZza(0);
            chicken.setXxa(0);
            chicken.setYya(0);

            if (this.buildTicks >= 40) {
                Level level = chicken.level();
                BlockState stateToPlace = ModBlocks.WILD_CHICKEN_NEST.get().defaultBlockState()
                        .setValue(WildChickenNestBlock.FACING, Direction.Plane.HORIZONTAL.getRandomDirection(level.random));
                // Flag 3 updates neighbours and sends the change to clients.
                level.setBlock(targetPos, stateToPlace, 3);
                chicken.setNesting(false);
                this.targetPos = null;
                this.stop();
            }
            return;
        }

        stuckTimer++;

        // On the edge of the nest spot, the chicken enters immediately!
        if (distanceSq < 1.2D) {
            chicken.getNavigation().stop();
            // Teleport her to the center of the block to prevent billiards
            chicken.setPos(targetPos.getX() + 0.5, targetPos.getY() + 0.1, targetPos.getZ() + 0.5);
            chicken.setNesting(true);
            this.buildTicks = 0;
        }
        else if (chicken.getNavigation().isDone()) {
            // Giving up is checked only after navigation has finished. Example: after 61 walking
            // ticks, with navigation done and distanceSq 3.0, the goal stops.
            chicken.getNavigation().moveTo(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5, 1.0D);
            // If she walks for 60 ticks and still can't reach it, she gives up
            if (stuckTimer > 60 && distanceSq > 2.0D) {
                this.stop();
            }
        }
    }

    @Override
    public void stop() {
        this.targetPos = null;
        this.stuckTimer = 0;
        this.buildTicks = 0;
        chicken.setNesting(false);
        chicken.getNavigation().stop();
    }

    private boolean hasAvailableNestNearby() {
        return BlockPos.findClosestMatch(chicken.blockPosition(), 16, 8, pos -> {
            BlockEntity be = chicken.level().getBlockEntity(pos);
            // Both kinds of nest count, and each must be unoccupied and still accept an egg.
            if (be instanceof ChickenNestBlockEntity nest) return !nest.isOccupied() && nest.canAcceptEgg();
            if (be instanceof WildChickenNestBlockEntity wildNest) return !wildNest.isOccupied() && wildNest.canAcceptEgg();
            return false;
        }).isPresent();
    }

    // Procura um local alcançável para o ninho
    private BlockPos findReachableNestSpot() {
        BlockPos current = chicken.blockPosition();
        Level level = chicken.level();

        // Primeiro verifica se ela já está pisando bem em cima de onde pode pôr o ninho
        if (isValidLocation(level, current)) {
            return current.immutable();
        }

        // Analyzes up to 8 blocks away and checks the path to ensure the spot is reachable
        return BlockPos.findClosestMatch(current, 8, 2, pos -> {
            if (!isValidLocation(level, pos)) return false;
            // Accuracy 1 lets the path end within one block of the spot; canReach rejects paths
            // that stop short.
            Path path = chicken.getNavigation().createPath(pos, 1);
            return path != null && path.canReach();
        }).orElse(null);
    }

    private boolean isValidLocation(Level level, BlockPos pos) {
        // This is the spot block itself, which must be air or replaceable and hold no fluid; the
        // block below must be valid ground.
        BlockState stateAbove = level.getBlockState(pos);
        // O ninho ocupa 1x1: o bloco precisa estar livre (ou substituível), sem fluido e sobre chão válido
        return (stateAbove.isAir() || stateAbove.canBeReplaced()) && stateAbove.getFluidState().isEmpty() &&
                isValidGround(level.getBlockState(pos.below()));
    }

    private boolean isValidGround(BlockState state) {
        // Exactly three ground blocks qualify; other dirt variants are different blocks and are
        // excluded.
        return state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.PODZOL) || state.is(Blocks.DIRT);
    }
}
