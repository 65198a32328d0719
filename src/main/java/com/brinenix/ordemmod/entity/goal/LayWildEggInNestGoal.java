/*
 * Sends an adult female chicken that has an egg to the nearest reachable free nest, domestic or
 * wild, and lays one egg there. canUse rolls before searching within 16 blocks across and 8 up or
 * down, start claims the nest and paths to it, and tick seats the chicken and lays after 40 ticks
 * in range. stop releases the claim and clears all counters.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.block.entity.ChickenNestBlockEntity;
import com.brinenix.ordemmod.block.entity.WildChickenNestBlockEntity;
import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.pathfinder.Path;

public class LayWildEggInNestGoal extends Goal {
    private final ChickenOneEntity chicken;
    private final double speed;
    private BlockPos nestPos;
    private int layTicks = 0;
    /**
     * Reset in both start and stop; canContinueToUse ends the goal once this passes 400.
     */
    private int travelTimer = 0;

    public LayWildEggInNestGoal(ChickenOneEntity chicken, double speed) {
        this.chicken = chicken;
        this.speed = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // No embryo DNA is needed here, but babies are excluded.
        if (chicken.isMale() || chicken.isBaby() || !chicken.hasEgg()) return false;

        // Chance de 1 em 10 por "tick" de IA
        if (chicken.getRandom().nextInt(10) == 0) {
            this.nestPos = findAvailableNest();
            return this.nestPos != null;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (travelTimer > 400) return false; // 20 segundos de timeout
        return nestPos != null && chicken.hasEgg() && !chicken.isMale();
    }

    @Override
    public void start() {
        this.travelTimer = 0;
        if (this.nestPos != null) {
            chicken.getNavigation().moveTo(this.nestPos.getX() + 0.5, this.nestPos.getY(), this.nestPos.getZ() + 0.5, speed);

            // Registra o ocupante no ninho
            BlockEntity entity = chicken.level().getBlockEntity(this.nestPos);
            // Both nest kinds are claimed the same way; any other block entity is left unclaimed,
            // though the chicken still walks to it.
            if (entity instanceof ChickenNestBlockEntity nest) {
                nest.setOccupant(chicken);
            } else if (entity instanceof WildChickenNestBlockEntity wildNest) {
                wildNest.setOccupant(chicken);
            }
        }
        this.layTicks = 0;
    }

    @Override
    public void tick() {
        if (this.nestPos == null) return;

        // O cronômetro de travelTimer só roda se a galinha não estiver sentada no ninho
        if (!chicken.isSittingOnNest()) {
            this.travelTimer++;
        }

        double distanceSq = chicken.distanceToSqr(this.nestPos.getX() + 0.5, this.nestPos.getY(), this.nestPos.getZ() + 0.5);
        // Within about 1.1 blocks (squared distance 1.2) the chicken is stopped and snapped to the
        // nest center, 0.1 above the block's base.
        if (distanceSq < 1.2) {
            chicken.getNavigation().stop();
            chicken.setPos(this.nestPos.getX() + 0.5, this.nestPos.getY() + 0.1, this.nestPos.getZ() + 0.5);

            layTicks++;
            // Reached only after 40 ticks in range; walking ticks do not count.
            if (layTicks == 40) {
                BlockEntity entity = chicken.level().getBlockEntity(this.nestPos);
                boolean success = false;

                // A wild nest takes a plain egg and a domestic nest gets addWildEgg; either way a
                // single add call is made per visit.
                if (entity instanceof WildChickenNestBlockEntity wildNest && wildNest.canAcceptEgg()) {
                    wildNest.addEgg();
                    success = true;
                } else if (entity instanceof ChickenNestBlockEntity domesticNest && domesticNest.canAcceptEgg()) {
                    domesticNest.addWildEgg();
                    success = true;
                }

                // On failure the chicken keeps its egg, so a later canUse can send it to another
                // nest.
                if (success) {
                    chicken.playSound(SoundEvents.CHICKEN_EGG, 1.0F, 1.0F);
                    chicken.setHasEgg(false);
                    chicken.setBroody(true); // ATIVA O CHOCADEIRO!
                }
                // The null nestPos makes canContinueToUse false on the next check.
                stop();
            }
        }
    }

    @Override
    public void stop() {
        // Libera o ninho ao terminar
        if (this.nestPos != null) {
            BlockEntity entity = chicken.level().getBlockEntity(this.nestPos);
            if (entity instanceof ChickenNestBlockEntity nest) {
                nest.clearOccupant(chicken);
            } else if (entity instanceof WildChickenNestBlockEntity wildNest) {
                wildNest.clearOccupant(chicken);
            }
        }
        this.nestPos = null;
        this.layTicks = 0;
        this.travelTimer = 0;
    }

    private BlockPos findAvailableNest() {
        return BlockPos.findClosestMatch(chicken.blockPosition(), 16, 8,
                pos -> {
                    BlockEntity entity = chicken.level().getBlockEntity(pos);
                    boolean isNestValid = false;

                    // Checa Ninhos Domésticos
                    if (entity instanceof ChickenNestBlockEntity nest) {
                        // The two checks are independent; a block entity of neither type leaves
                        // isNestValid false and is rejected before any pathing.
                        isNestValid = !nest.isOccupied() && nest.canAcceptEgg();
                    }
                    // Checa Ninhos Selvagens
                    if (entity instanceof WildChickenNestBlockEntity wild) {
                        isNestValid = !wild.isOccupied() && wild.canAcceptEgg();
                    }

                    if (!isNestValid) return false;

                    // Accuracy 1 accepts a path that ends within one block of the nest.
                    Path path = chicken.getNavigation().createPath(pos, 1);
                    return path != null && path.canReach();
                }).orElse(null);
    }
}
