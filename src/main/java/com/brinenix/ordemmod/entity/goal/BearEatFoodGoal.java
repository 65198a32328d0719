/*
 * Makes the bear seek out and eat dropped porkchop, salmon or honeycomb items. canUse picks a
 * target item near the bear, start and tick keep pathing toward it, and once close the item is
 * removed with an eating sound. Clearing the target, losing the item, or navigation finishing all
 * end the goal, after which stop resets the path.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.entity.custom.BrownBearEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class BearEatFoodGoal extends Goal {

    private final BrownBearEntity bear;
    private final Level level;
    private final PathNavigation navigator;
    private ItemEntity targetItem;

    public BearEatFoodGoal(BrownBearEntity bear) {
        this.bear = bear;
        this.level = bear.level();
        this.navigator = bear.getNavigation();
        // Claiming MOVE and TARGET keeps other goals that use either flag from running alongside
        // this one.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        // Procura itens num raio de 10 blocos
        AABB searchBox = this.bear.getBoundingBox().inflate(10.0, 10.0, 10.0);
        List<ItemEntity> entities = this.level.getEntitiesOfClass(ItemEntity.class, searchBox);

        // The first matching item in the returned list is chosen, not the nearest one.
        for (ItemEntity itemEntity : entities) {
            if (itemEntity.isAlive() && isTargetItem(itemEntity.getItem().getItem())) {
                this.targetItem = itemEntity;
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        if (this.targetItem != null) {
            this.navigator.moveTo(this.targetItem, 1.0D);
        }
    }

    @Override
    public boolean canContinueToUse() {
        // Besides the item vanishing, the goal also ends when the path completes, even if the item
        // was not reached.
        return this.targetItem != null && this.targetItem.isAlive() && !this.navigator.isDone();
    }

    @Override
    public void tick() {
        if (this.targetItem != null && this.targetItem.isAlive()) {
            // Re-issuing the path every tick lets the bear follow an item that is still sliding or
            // falling.
            this.navigator.moveTo(this.targetItem, 1.0D);

            // Se chegou perto (distância ao quadrado até 2.5), come
            if (this.bear.distanceToSqr(this.targetItem) <= 2.5) {
                // 2.5 is a squared distance, so the bear eats from within about 1.58 blocks of the
                // item.
                this.bear.playSound(SoundEvents.GENERIC_EAT, 1.0F, 1.0F);
                this.targetItem.discard(); // Remove o item do chão
                // Nulling the target makes canContinueToUse fail on its next check, which leads to
                // stop.
                this.targetItem = null; // Reseta o alvo
            }
        }
    }

    @Override
    public void stop() {
        this.targetItem = null;
        this.navigator.stop();
    }

    private boolean isTargetItem(Item item) {
        // Define o que o urso gosta de comer
        return item == Items.PORKCHOP || item == Items.SALMON || item == Items.HONEYCOMB;
    }
}
