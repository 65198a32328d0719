// Stand-in for Minecraft's StructureTemplate: blocks at positions relative to a corner, placed through processors.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks;

    public StructureTemplate(List<StructureBlockInfo> blocks) {
        this.blocks = List.copyOf(blocks);
    }

    /**
     * Places every block at offset + its position, each first passed through the settings'
     * processors in order; a processor returning null leaves that position alone.
     */
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        boolean placed = false;
        for (StructureBlockInfo original : blocks) {
            BlockPos worldPos = offset.offset(original.pos().getX(), original.pos().getY(), original.pos().getZ());
            StructureBlockInfo info = new StructureBlockInfo(worldPos, original.state(), original.nbt());
            for (StructureProcessor processor : settings.getProcessors()) {
                if (info == null) break;
                info = processor.processBlock(level, offset, pivot, original, info, settings);
            }
            if (info != null) placed |= level.setBlock(info.pos(), info.state(), flags);
        }
        return placed;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) { }
}
