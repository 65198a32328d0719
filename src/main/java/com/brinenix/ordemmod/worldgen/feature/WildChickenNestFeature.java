package com.brinenix.ordemmod.worldgen.feature;

import com.brinenix.ordemmod.block.ModBlocks;
import com.brinenix.ordemmod.block.custom.WildChickenNestBlock;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Places one empty wild nest, the same block a wild hen builds in CreateWildNestGoal. It takes no
 * configuration.
 */
public class WildChickenNestFeature extends Feature<NoneFeatureConfiguration> {

    public WildChickenNestFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        // Moves up at most one block, so an origin on the ground block itself still puts the nest
        // above it.
        BlockPos nestPos = origin;
        if (!level.getBlockState(nestPos).isAir()) {
            nestPos = nestPos.above();
        }

        // Same ground a hen accepts for a nest: grass, podzol or dirt.
        BlockState belowState = level.getBlockState(nestPos.below());
        if (!belowState.is(Blocks.GRASS_BLOCK) && !belowState.is(Blocks.PODZOL)
                && !belowState.is(Blocks.DIRT)) {
            return false;
        }

        // No eggs yet: the block entity starts empty and wild hens fill it by laying.
        Direction facing = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        level.setBlock(nestPos, ModBlocks.WILD_CHICKEN_NEST.get().defaultBlockState()
                .setValue(WildChickenNestBlock.FACING, facing), Block.UPDATE_CLIENT);

        return true;
    }
}
