/*
 * Freezes a donkey in place for as long as isStubborn reports true.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.entity.custom.CustomDonkey;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

public class DonkeyStubbornGoal extends Goal {
    private final CustomDonkey donkey;

    public DonkeyStubbornGoal(CustomDonkey donkey) {
        this.donkey = donkey;
        // MOVE and JUMP block other goals that use those flags while this runs, and stopping
        // navigation in start and in every tick cancels any path another source sets.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Only active while the donkey is feeling stubborn.
        return this.donkey.isStubborn();
    }

    @Override
    public boolean canContinueToUse() {
        return this.donkey.isStubborn();
    }

    @Override
    public void start() {
        this.donkey.getNavigation().stop();
    }

    @Override
    public void tick() {
        // Keeping navigation dead while in stubborn mode.
        this.donkey.getNavigation().stop();
    }
}
