// Stand-in for Minecraft's SimpleBlockFeature: places one block where it can stand.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

public class SimpleBlockFeature extends Feature<SimpleBlockConfiguration> {
    public SimpleBlockFeature(Codec<SimpleBlockConfiguration> codec) {
        super(codec);
    }

    /** Only into air, and only where the block survives (a plant on soil). */
    @Override
    public boolean place(FeaturePlaceContext<SimpleBlockConfiguration> context) {
        BlockState state = context.config().toPlace();
        if (!context.level().getBlockState(context.origin()).isAir() || !state.canSurvive(context.level(), context.origin())) {
            return false;
        }
        return context.level().setBlock(context.origin(), state, Block.UPDATE_CLIENT);
    }
}
