// Stand-in for Minecraft's Fluid: a kind of liquid, with the block it stands in the world as.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final FluidState defaultState;
    private final Supplier<BlockState> block;

    Fluid(Supplier<BlockState> block) {
        this.block = block;
        this.defaultState = new FluidState(this);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    BlockState legacyBlock() {
        return block.get();
    }
}
