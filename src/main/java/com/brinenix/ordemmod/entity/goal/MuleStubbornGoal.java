/*
 * Holds a mule in place for as long as isStubborn reports true.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.entity.custom.CustomMule;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

public class MuleStubbornGoal extends Goal {
    private final CustomMule mule;

    public MuleStubbornGoal(CustomMule mule) {
        this.mule = mule;
        // MOVE and JUMP block other goals that use those flags, and stopping navigation on start
        // and every tick cancels any path another source sets.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return this.mule.isStubborn();
    }

    @Override
    public boolean canContinueToUse() {
        return this.mule.isStubborn();
    }

    @Override
    public void start() {
        this.mule.getNavigation().stop();
    }

    @Override
    public void tick() {
        this.mule.getNavigation().stop();
    }
}
