// Stand-in for Minecraft's TemptGoal: follows a nearby player holding a tempting item.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TemptGoal extends Goal {
    private static final double RANGE = 10.0;

    protected final PathfinderMob mob;
    private final double speedModifier;
    private final Predicate<ItemStack> items;
    private final boolean canScare;
    @Nullable
    protected Player player;
    private int calmDown;

    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        this.canScare = canScare;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (calmDown > 0) {
            calmDown--;
            return false;
        }
        this.player = mob.level().getEntitiesOfClass(Player.class, mob.getBoundingBox().inflate(RANGE, 4.0, RANGE),
                        p -> p.isAlive() && !p.isSpectator() && p.isHolding(items))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return player != null;
    }

    /**
     * The scare test here uses the player's horizontal speed at any distance. The game's goal
     * checks, within six blocks only, whether the player moved or turned their head more than five
     * degrees since the last tick.
     */
    @Override
    public boolean canContinueToUse() {
        // A scary tempter who moves quickly scares the mob off.
        if (canScare && player != null && player.getDeltaMovement().horizontalDistanceSqr() > 0.01) return false;
        return player != null && player.isAlive() && player.isHolding(items) && mob.distanceToSqr(player) < RANGE * RANGE;
    }

    @Override
    public void stop() {
        this.player = null;
        mob.getNavigation().stop();
        this.calmDown = 100;
    }

    @Override
    public void tick() {
        mob.getLookControl().setLookAt(player, mob.getMaxHeadXRot() + 20, mob.getMaxHeadXRot());
        if (mob.distanceToSqr(player) < 6.25) {
            mob.getNavigation().stop();
        } else {
            mob.getNavigation().moveTo(player, speedModifier);
        }
    }
}
