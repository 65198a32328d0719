// Stand-in for Minecraft's FollowParentGoal: a baby keeps near an adult of its kind.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    private final Animal animal;
    private final double speedModifier;
    @Nullable
    private Animal parent;
    private int timeToRecalcPath;

    public FollowParentGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        if (!animal.isBaby()) return false;
        Animal nearest = animal.level().getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8.0, 4.0, 8.0),
                        a -> a != animal && !a.isBaby())
                .stream().min(Comparator.comparingDouble(animal::distanceToSqr)).orElse(null);
        if (nearest == null || animal.distanceToSqr(nearest) < 9.0) return false;
        this.parent = nearest;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (!animal.isBaby() || parent == null || !parent.isAlive()) return false;
        double d = animal.distanceToSqr(parent);
        return d >= 9.0 && d <= 256.0;
    }

    @Override
    public void start() {
        this.timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        this.parent = null;
    }

    @Override
    public void tick() {
        if (--timeToRecalcPath <= 0) {
            this.timeToRecalcPath = 10;
            animal.getNavigation().moveTo(parent, speedModifier);
        }
    }
}
