/*
 * Defines a bush-type block that is built from the given block properties and adds no behaviour of
 * its own beyond what BushBlock provides.
 */
package com.brinenix.ordemmod.block.custom;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class WildCropBlock extends BushBlock {

    public WildCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BushBlock> codec() {
        return null;
    };
    
}
