/*
 * Makes a grown pig that is not in love walk to a nearby dropped food item and eat one from its
 * stack. canUse picks the target, start paths to it, tick eats once it is in reach, and clearing
 * the target ends the goal.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.entity.custom.PigFourEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;

public class PigEatFoodGoal extends Goal {
    private final PigFourEntity pig;
    private ItemEntity targetItem;

    public PigEatFoodGoal(PigFourEntity pig) {
        this.pig = pig;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (pig.isBaby() || pig.isInLove()) return false;

        // The search box is the pig's hitbox grown by 10 blocks on each side, and the first food
        // item in the list is taken, not the nearest.
        List<ItemEntity> items = pig.level().getEntitiesOfClass(ItemEntity.class, pig.getBoundingBox().inflate(10.0D));
        for (ItemEntity item : items) {
            if (pig.isFood(item.getItem())) {
                this.targetItem = item;
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        if (this.targetItem != null) {
            pig.getNavigation().moveTo(this.targetItem, 1.0D);
        }
    }

    @Override
    public boolean canContinueToUse() {
        // The goal also ends when the path is done, so if navigation finishes more than 2 blocks
        // from the item the goal stops without eating.
        return this.targetItem != null && this.targetItem.isAlive() && !pig.getNavigation().isDone();
    }

    @Override
    public void tick() {
        if (this.targetItem != null && this.targetItem.isAlive()) {
            // Olha para a comida
            pig.getLookControl().setLookAt(this.targetItem, 30.0F, 30.0F);

            // A squared distance under 4 means closer than 2 blocks; eating takes one item off the
            // stack and heals 2 health.
            if (pig.distanceToSqr(this.targetItem) < 4.0D) {
                // Come a comida
                this.targetItem.getItem().shrink(1);
                pig.playSound(SoundEvents.PIG_AMBIENT, 1.0F, 1.0F);
                pig.heal(2.0F);
                this.targetItem = null; // Termina o objetivo
            }
        }
    }

    @Override
    public void stop() {
        this.targetItem = null;
    }
}
