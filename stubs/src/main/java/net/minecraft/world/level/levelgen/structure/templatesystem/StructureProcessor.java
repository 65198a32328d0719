// Stand-in for Minecraft's StructureProcessor: may change or drop each block of a template as it is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

import org.jetbrains.annotations.Nullable;

public abstract class StructureProcessor {
    /** The block to place instead of info, or null to place nothing there. */
    @Nullable
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pos,
                                                            StructureTemplate.StructureBlockInfo originalInfo,
                                                            StructureTemplate.StructureBlockInfo info,
                                                            StructurePlaceSettings settings) {
        return info;
    }

    protected abstract StructureProcessorType<?> getType();
}
