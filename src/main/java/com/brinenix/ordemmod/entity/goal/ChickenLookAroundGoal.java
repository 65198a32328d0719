package com.brinenix.ordemmod.entity.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;

/**
 * Goal de observar ao redor usando apenas a flag LOOK.
 */
public class ChickenLookAroundGoal extends RandomLookAroundGoal {
    public ChickenLookAroundGoal(Mob mob) {
        super(mob);
        // Garante que o Goal possa ser executado com outras ações, como alimentar-se no chão.
        this.setFlags(EnumSet.of(Goal.Flag.LOOK));
    }
}
