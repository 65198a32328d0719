package com.brinenix.ordemmod.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Places an oak stump with a three-block fallen trunk beside it. It takes no configuration.
 */
public class FallenLogFeature extends Feature<NoneFeatureConfiguration> {

    public FallenLogFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        // Only place on grass or dirt
        BlockPos surfacePos = origin;
        // Moves up at most one block, so an origin on the ground block itself still puts the stump
        // above it.
        if (!level.getBlockState(surfacePos).isAir()) {
            surfacePos = surfacePos.above();
        }

        BlockState belowState = level.getBlockState(surfacePos.below());
        if (!belowState.is(Blocks.GRASS_BLOCK) && !belowState.is(Blocks.DIRT)) {
            return false;
        }

        // Pick a random horizontal direction for trunk growth
        Direction direction = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        // East and west both give X, north and south give Z, so the trunk lies along its direction
        // of fall.
        Direction.Axis logAxis = direction.getAxis();

        // Verify space in the trunk's path (4 blocks long)
        for (int i = 1; i <= 4; i++) {
            BlockPos checkPos = surfacePos.relative(direction, i);
            // Every check runs before any setBlock, so returning false leaves the world untouched.
            if (!level.ensureCanWrite(checkPos)) {
                return false;
            }
            // Trunk positions must be air and rest on solid ground
            if (i > 1) {
                // Distance 1 is the gap. It is only checked for writability and may hold any
                // block.
                if (!level.getBlockState(checkPos).isAir() ||
                    !level.getBlockState(checkPos.below()).isSolidRender(level, checkPos.below())) {
                    return false;
                }
            }
        }

        // Place the stump as a vertical log on the surface
        level.setBlock(surfacePos, Blocks.OAK_LOG.defaultBlockState()
                .setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y), Block.UPDATE_CLIENT);

        // Place a 3-block horizontal fallen trunk starting 2 blocks from the stump
        // This creates: stump(0) | gap(1) | log(2) | log(3) | log(4)
        BlockPos logStart = surfacePos.relative(direction, 2);
        // Covers distances 2 to 4, exactly the cells verified above.
        for (int i = 0; i < 3; i++) {
            BlockPos logPos = logStart.relative(direction, i);
            // All trunk blocks are on solid ground, safe to place
            level.setBlock(logPos, Blocks.OAK_LOG.defaultBlockState()
                    .setValue(RotatedPillarBlock.AXIS, logAxis), Block.UPDATE_CLIENT);
        }

        return true;
    }
}
