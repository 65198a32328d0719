/*
 * Sends a female chicken that carries an egg with embryo DNA to a free, reachable nest and lays
 * into it. canUse searches for a nest on a 1-in-10 roll, start claims the nest and paths to its
 * center, and tick seats the chicken for 40 ticks before adding eggs and marking it broody. stop
 * releases the claim, and the goal gives up after 400 ticks.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.block.entity.ChickenNestBlockEntity;
import com.brinenix.ordemmod.entity.custom.ChickenEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.pathfinder.Path;

public class LayEggInNestGoal extends Goal {
    private final ChickenEntity chicken;
    private final double speed;
    private BlockPos nestPos;
    private int layTicks = 0;
    /**
     * Increments on every tick, including while seated, so the 400-tick limit also covers the 40
     * laying ticks.
     */
    private int travelTimer = 0;

    public LayEggInNestGoal(ChickenEntity chicken, double speed) {
        this.chicken = chicken;
        this.speed = speed;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (chicken.isMale() || !chicken.hasEgg() || chicken.getEmbryoDNA() == null) return false;

        // The random gate means the nest search runs on roughly one canUse call in ten.
        if (chicken.getRandom().nextInt(10) == 0) {
            this.nestPos = findAvailableNest();
            return this.nestPos != null;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (travelTimer > 400) return false;
        return this.nestPos != null && chicken.hasEgg() && !chicken.isMale();
    }

    @Override
    public void start() {
        this.travelTimer = 0;
        if (nestPos != null) {
            chicken.getNavigation().moveTo(nestPos.getX() + 0.5, nestPos.getY(), nestPos.getZ() + 0.5, this.speed);

            if (chicken.level().getBlockEntity(nestPos) instanceof ChickenNestBlockEntity nest) {
                nest.setOccupant(chicken);
            }
        }
        this.layTicks = 0;
    }

    @Override
    public void tick() {
        if (nestPos == null) return;

        this.travelTimer++;

        double distanceSq = chicken.distanceToSqr(nestPos.getX() + 0.5, nestPos.getY(), nestPos.getZ() + 0.5);
        // A squared distance below 1.2 is about 1.1 blocks from the nest center; the chicken is
        // then snapped onto it, 0.1 above its base.
        if (distanceSq < 1.2) {
            chicken.getNavigation().stop();
            chicken.setPos(nestPos.getX() + 0.5, nestPos.getY() + 0.1, nestPos.getZ() + 0.5);

            // Counts only ticks spent in range, so walking time does not count toward the 40.
            this.layTicks++;
            if (layTicks == 40) {
                if (chicken.level().getBlockEntity(nestPos) instanceof ChickenNestBlockEntity nestTarget) {
                    // Each egg is added only if the nest still has room, so a nest with one free
                    // space takes one egg from a two-egg layer.
                    int eggsToLay = chicken.getGeneO() >= 5 ? 2 : 1;

                    int laidCount = 0;
                    for (int i = 0; i < eggsToLay; i++) {
                        if (nestTarget.canAcceptEgg()) {
                            nestTarget.addEgg(chicken.getEmbryoDNA());
                            laidCount++;
                        }
                    }

                    // If nothing fit, the chicken keeps its egg and DNA and can try again later.
                    if (laidCount > 0) {
                        chicken.playSound(SoundEvents.CHICKEN_EGG, 1.0F, 1.0F);
                        chicken.setHasEgg(false);
                        chicken.setEmbryoDNA(null);
                        chicken.setBroody(true);
                    }
                }
                // Called directly to release the nest; the null nestPos then fails
                // canContinueToUse, so the goal ends on the next check.
                stop();
            }
        }
    }

    @Override
    public void stop() {
        if (nestPos != null && chicken.level().getBlockEntity(nestPos) instanceof ChickenNestBlockEntity nest) {
            nest.clearOccupant(chicken); // Libera o ninho quando a IA para
        }
        this.nestPos = null;
        this.layTicks = 0;
    }

    private BlockPos findAvailableNest() {
        return BlockPos.findClosestMatch(chicken.blockPosition(), 16, 8,
                pos -> {
                    BlockEntity be = chicken.level().getBlockEntity(pos);
                    if (be instanceof ChickenNestBlockEntity nest) {
                        if (!nest.isOccupied() && nest.canAcceptEgg()) {
                            // A path is built only for free nests with room, and the nest counts
                            // only if that path reaches within one block of it.
                            Path path = chicken.getNavigation().createPath(pos, 1);
                            return path != null && path.canReach();
                        }
                    }
                    return false;
                }).orElse(null);
    }
}
