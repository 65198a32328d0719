/*
 * Keeps a broody adult female chicken that carries no egg sitting on a nest that holds eggs,
 * accepting either the plain or the wild nest block entity. canUse takes the nest under the
 * chicken if valid, otherwise occasionally searches for the nearest reachable one; start paths
 * there and claims it as occupant. tick counts travel time and, once close, snaps the chicken onto
 * the nest and pins it in place. stop releases the claim and turns broodiness off if the nest is
 * no longer usable.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.block.entity.ChickenNestBlockEntity;
import com.brinenix.ordemmod.block.entity.WildChickenNestBlockEntity;
import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class BroodOnWildNestGoal extends Goal {
    private final ChickenOneEntity chicken;
    private final double speed;
    private BlockPos nestPos;
    /**
     * Counts ticks spent not seated; above 400 canContinueToUse ends the goal. Only start resets
     * it.
     */
    private int travelTimer = 0;

    public BroodOnWildNestGoal(ChickenOneEntity chicken, double speed) {
        this.chicken = chicken;
        this.speed = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Só fêmeas adultas, sem ovo e chocas
        if (this.chicken.isMale() || this.chicken.isBaby() || this.chicken.hasEgg() || !this.chicken.isBroody()) {
            return false;
        }

        // Verifica se já está sobre um ninho válido
        if (isValidNest(this.chicken.blockPosition())) {
            // isValidNest accepts a nest already occupied by this chicken, so a chicken resuming
            // on its own nest qualifies.
            this.nestPos = this.chicken.blockPosition();
            return true;
        }

        // Procura ninho longe, mas com menos frequência para economizar CPU
        if (this.chicken.getRandom().nextInt(20) == 0) {
            this.nestPos = findNestWithEggs();
            return this.nestPos != null;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        // Para o goal se demorar muito para chegar ao ninho
        if (this.travelTimer > 400) return false;

        // Se o ninho ainda existe e não tomou dano, continua tentando
        return this.nestPos != null && this.chicken.getLastHurtByMob() == null &&
                (!this.chicken.isSittingOnNest() || this.chicken.distanceToSqr(this.nestPos.getX() + 0.5, this.nestPos.getY(), this.nestPos.getZ() + 0.5) <= 0.25) &&
                isValidNest(this.nestPos);
    }

    @Override
    public void start() {
        this.travelTimer = 0;
        if (this.nestPos != null) {
            // Navega até o ninho
            this.chicken.getNavigation().moveTo(this.nestPos.getX() + 0.5, this.nestPos.getY(), this.nestPos.getZ() + 0.5, this.speed);
            BlockEntity be = this.chicken.level().getBlockEntity(this.nestPos);
            // Registering as occupant makes isValidNest reject this nest for any other chicken.
            if (be instanceof ChickenNestBlockEntity nest) nest.setOccupant(this.chicken);
            else if (be instanceof WildChickenNestBlockEntity wildNest) wildNest.setOccupant(this.chicken);
        }
    }

    @Override
    public void tick() {
        if (this.nestPos == null) return;

        if (!this.chicken.isSittingOnNest()) {
            // Only travel is timed, so once seated the 400 tick limit stops approaching.
            this.travelTimer++;
        }

        double distanceSq = this.chicken.distanceToSqr(this.nestPos.getX() + 0.5, this.nestPos.getY(), this.nestPos.getZ() + 0.5);

        // Se estiver perto, fica estático e choca
        if (distanceSq < 1.2) {
            // A squared distance under 1.2 means within about 1.1 blocks; the first time, the
            // chicken is snapped to the nest centre with gravity off, and every tick after that
            // its motion and movement inputs are zeroed so it cannot drift.
            this.chicken.getNavigation().stop();
            if (!this.chicken.isSittingOnNest()) {
                this.chicken.setPos(this.nestPos.getX() + 0.5, this.nestPos.getY() + 0.0, this.nestPos.getZ() + 0.5);
                this.chicken.setSittingOnNest(true);
                this.chicken.setNoGravity(true);
            }
            this.chicken.setDeltaMovement(Vec3.ZERO);
            this.chicken.setZza(0.0F); this.chicken.setXxa(0.0F); this.chicken.setYya(0.0F);
        }
    }

    @Override
    public void stop() {
        this.chicken.setSittingOnNest(false);
        this.chicken.setNoGravity(false);
        // The claim is released before the validity test below, so that test sees the nest as
        // other chickens would.
        if (this.nestPos != null) {
            BlockEntity be = this.chicken.level().getBlockEntity(this.nestPos);
            if (be instanceof ChickenNestBlockEntity nest) nest.clearOccupant(this.chicken);
            else if (be instanceof WildChickenNestBlockEntity wildNest) wildNest.clearOccupant(this.chicken);
        }
        // Se este ninho não for mais válido, desativa o choco para não ficar presa tentando
        if (this.nestPos != null && !isValidNest(this.nestPos)) {
            // A nest that lost its eggs, is held by another chicken or no longer exists turns
            // broodiness off, so canUse refuses from then on.
            this.chicken.setBroody(false);
        }
        this.nestPos = null;
    }

    private BlockPos findNestWithEggs() {
        // Finds the closest matching position within 16 blocks horizontally and 8 vertically; a
        // path is only built for positions that already pass isValidNest, and it must actually
        // reach the nest.
        return BlockPos.findClosestMatch(this.chicken.blockPosition(), 16, 8, pos -> {
            if (isValidNest(pos)) {
                Path path = this.chicken.getNavigation().createPath(pos, 1);
                return path != null && path.canReach();
            }
            return false;
        }).orElse(null);
    }

    private boolean isValidNest(BlockPos pos) {
        BlockEntity be = this.chicken.level().getBlockEntity(pos);
        // Both nest types apply the same rule: eggs present and either unoccupied or occupied by
        // this chicken.
        if (be instanceof ChickenNestBlockEntity nest) {
            return nest.hasEggs() && (!nest.isOccupied() || nest.isOccupiedBy(this.chicken));
        } else if (be instanceof WildChickenNestBlockEntity wildNest) {
            return wildNest.hasEggs() && (!wildNest.isOccupied() || wildNest.isOccupiedBy(this.chicken));
        }
        return false;
    }
}
