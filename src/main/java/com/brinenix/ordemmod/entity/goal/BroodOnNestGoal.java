package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.block.entity.ChickenNestBlockEntity;
import com.brinenix.ordemmod.entity.custom.ChickenEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * A broody adult female without an egg walks to a nest with eggs, claims it and sits motionless on
 * it.
 */
public class BroodOnNestGoal extends Goal {
    private final ChickenEntity chicken;
    private final double speed;
    private BlockPos nestPos;
    private int travelTimer = 0;

    public BroodOnNestGoal(ChickenEntity chicken, double speed) {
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
            // Claiming occupancy at start makes other chickens' isValidNest reject this nest.
            if (this.chicken.level().getBlockEntity(this.nestPos) instanceof ChickenNestBlockEntity nest) {
                nest.setOccupant(this.chicken);
            }
        }
    }

    @Override
    public void tick() {
        if (this.nestPos == null) return;

        if (!this.chicken.isSittingOnNest()) {
            this.travelTimer++;
        }

        double distanceSq = this.chicken.distanceToSqr(this.nestPos.getX() + 0.5, this.nestPos.getY(), this.nestPos.getZ() + 0.5);

        // Se estiver perto, fica estático e choca
        if (distanceSq < 1.2) {
            this.chicken.getNavigation().stop();
            if (!this.chicken.isSittingOnNest()) {
                // She is snapped to the centre once. Gravity is turned off so she does not sink or
                // drift.
                this.chicken.setPos(this.nestPos.getX() + 0.5, this.nestPos.getY() + 0.0, this.nestPos.getZ() + 0.5);
                this.chicken.setSittingOnNest(true);
                this.chicken.setNoGravity(true);
            }
            // Velocity and movement inputs are zeroed every tick to hold her still.
            this.chicken.setDeltaMovement(Vec3.ZERO);
            this.chicken.setZza(0.0F); this.chicken.setXxa(0.0F); this.chicken.setYya(0.0F);
        }
    }

    @Override
    public void stop() {
        // Gravity must be restored here, or she stays floating after leaving.
        this.chicken.setSittingOnNest(false);
        this.chicken.setNoGravity(false);
        this.travelTimer = 0;

        if (this.nestPos != null && this.chicken.level().getBlockEntity(this.nestPos) instanceof ChickenNestBlockEntity nest) {
            nest.clearOccupant(this.chicken);
        }
        // Se este ninho não for mais válido, desativa o choco para não ficar presa tentando
        if (this.nestPos != null && !isValidNest(this.nestPos)) {
            this.chicken.setBroody(false);
        }
        this.nestPos = null;
    }

    private BlockPos findNestWithEggs() {
        // Returns the closest nest within 16 horizontal and 8 vertical blocks that has eggs, is
        // free or hers, and has a reachable path.
        return BlockPos.findClosestMatch(this.chicken.blockPosition(), 16, 8, pos -> {
            if (isValidNest(pos)) {
                Path path = this.chicken.getNavigation().createPath(pos, 1);
                return path != null && path.canReach();
            }
            return false;
        }).orElse(null);
    }

    private boolean isValidNest(BlockPos pos) {
        if (this.chicken.level().getBlockEntity(pos) instanceof ChickenNestBlockEntity nest) {
            // Verifica se tem ovos E se não está ocupado por outra galinha
            return nest.hasEggs() && (!nest.isOccupied() || nest.isOccupiedBy(this.chicken));
        }
        return false;
    }
}
