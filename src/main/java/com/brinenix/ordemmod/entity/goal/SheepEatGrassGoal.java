/*
 * Lets an adult animal that implements GrassEater graze the way a sheep does. canUse passes on a
 * 1-in-1000 roll when the mob stands in short or tall grass or on a grass block. start stops
 * navigation, broadcasts entity event 10 and sets the eating flag. tick then counts the timer down
 * and eats once near its end, and stop clears the flag.
 */
package com.brinenix.ordemmod.entity.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.EventHooks;

/**
 * T must be both an Animal and a GrassEater, so the goal can use isBaby and navigation as well as
 * setEating and onEatGrass.
 */
public class SheepEatGrassGoal<T extends Animal & SheepEatGrassGoal.GrassEater> extends Goal {
    private final T mob;
    private final Level level;
    private int eatAnimationTick;

    public SheepEatGrassGoal(T mob) {
        this.mob = mob;
        this.level = mob.level();
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Filhotes não comem grama
        if (this.mob.isBaby()) {
            return false;
        } else {
            // Only one roll in 1000 passes on average, which keeps grazing rare.
            if (this.mob.getRandom().nextInt(1000) != 0) {
                return false;
            } else {
                BlockPos blockPos = this.mob.blockPosition();
                if (this.level.getBlockState(blockPos).is(Blocks.SHORT_GRASS) ||
                        this.level.getBlockState(blockPos).is(Blocks.TALL_GRASS)) {
                    return true; // Se estiver em cima da grama alta, come!
                } else {
                    // Se não estiver em cima, tenta comer o grama do chão (GRASS_BLOCK)
                    return this.level.getBlockState(blockPos.below()).is(Blocks.GRASS_BLOCK);
                }
            }
        }
    }

    @Override
    public void start() {
        // canContinueToUse keeps the goal running while this timer is above zero.
        this.eatAnimationTick = this.adjustedTickDelay(40);
        this.level.broadcastEntityEvent(this.mob, (byte)10); // Inicia a pastagem

        this.mob.getNavigation().stop(); // 1. Trava: Cancela o pathfinding e o movimento imediatamente

        // 2. Trava: Ativa o estado de "comendo" no dado do mob
        // Nota: O T extends GrassEater, então os métodos existem aqui!
        this.mob.setEating(true);
    }

    @Override
    public void stop() {
        this.eatAnimationTick = 0;
        // Libera a trava ao terminar de comer
        this.mob.setEating(false);
    }

    @Override
    public boolean canContinueToUse() {
        return this.eatAnimationTick > 0;
    }

    public int getEatAnimationTick() {
        return this.eatAnimationTick;
    }

    @Override
    public void tick() {
        this.eatAnimationTick = Math.max(0, this.eatAnimationTick - 1);
        // The meal happens once, when the timer reaches adjustedTickDelay(4). With unadjusted
        // values the timer counts 40, 39 and so on down to 4, which is the 36th tick. Grass in the
        // mob's own block is removed without drops. Otherwise a grass block below becomes dirt
        // with a break effect. onEatGrass still runs when canEntityGrief forbids changing the
        // world.
        if (this.eatAnimationTick == this.adjustedTickDelay(4)) {
            BlockPos blockPos = this.mob.blockPosition();
            if (this.level.getBlockState(blockPos).is(Blocks.SHORT_GRASS) ||
                    this.level.getBlockState(blockPos).is(Blocks.TALL_GRASS)) {
                if (EventHooks.canEntityGrief(this.level, this.mob)) {
                    this.level.destroyBlock(blockPos, false);
                }
                this.mob.onEatGrass();
            } else {
                BlockPos belowPos = blockPos.below();
                if (this.level.getBlockState(belowPos).is(Blocks.GRASS_BLOCK)) {
                    if (EventHooks.canEntityGrief(this.level, this.mob)) {
                        this.level.levelEvent(2001, belowPos, Block.getId(Blocks.GRASS_BLOCK.defaultBlockState()));
                        // Flag 2 sends the change to clients.
                        this.level.setBlock(belowPos, Blocks.DIRT.defaultBlockState(), 2);
                    }
                    this.mob.onEatGrass();
                }
            }
        }
    }

    /**
     * setEating is set for the whole time from start to stop, and onEatGrass is called once for
     * each meal.
     */
    public interface GrassEater {
        void setEating(boolean isEating);
        void onEatGrass();
    }
}
