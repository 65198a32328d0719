package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.goal.CustomWolfLeapGoal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.Level;

/**
 * Wolf drawn larger by CustomWolfRenderer. Its leap reaches targets up to 8 blocks away, where the
 * game's leap stops at 4.
 */
public class CustomWolf extends Wolf {

    public CustomWolf(EntityType<? extends Wolf> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Troca o pulo do lobo vanilla pelo nosso, na mesma prioridade. Both use the jump and move
        // flags, so keeping the two would let the short leap fire in place of the long one.
        this.goalSelector.removeAllGoals(goal -> goal instanceof LeapAtTargetGoal);
        this.goalSelector.addGoal(4, new CustomWolfLeapGoal(this, 0.4F));
    }
}
