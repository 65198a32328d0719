package com.brinenix.ordemmod.item.custom;

import net.minecraft.world.item.BowItem;

/**
 * Bow with the vanilla draw and vanilla arrows. Its own class lets BowMovementHandler and the
 * "pull" property in ClientSetup tell it apart from other bows.
 */
public class CustomBowItem extends BowItem {

    public CustomBowItem(Properties properties) {
        super(properties);
    }
}
