package com.brinenix.ordemmod.block.custom;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Log block of the false fallen logs. Being a RotatedPillarBlock gives it the AXIS property that
 * FalseFallenLogFeature sets for the stump and the trunk.
 */
public class TreantOneBlock extends RotatedPillarBlock {

    public TreantOneBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
