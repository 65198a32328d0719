package com.brinenix.ordemmod.worldgen;

import com.brinenix.ordemmod.block.ModBlocks;
import com.brinenix.ordemmod.block.custom.BeetrootCropBlock;
import com.brinenix.ordemmod.block.custom.CarrotCropBlock;
import com.brinenix.ordemmod.block.custom.PotatoCropBlock;
import com.brinenix.ordemmod.block.custom.WheatCropBlock;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BeetrootBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

/**
 * Structure processor that replaces vanilla crop blocks in villages with modded crop blocks.
 */
public class ModStructureProcessor extends StructureProcessor {
    
    /**
     * There are no configurable fields, so a processor list entry needs only its processor_type,
     * ordemmod:village_crop_replacer.
     */
    public static final MapCodec<ModStructureProcessor> CODEC = MapCodec.unit(ModStructureProcessor::new);
    
    private ModStructureProcessor() {
        // Private constructor for codec
    }
    
    /**
     * Runs on every block of any template whose processor list includes this type. info already
     * reflects earlier processors; originalInfo is not used.
     */
    @Nullable
    @Override
    public StructureTemplate.StructureBlockInfo processBlock(
            LevelReader level,
            BlockPos offset,
            BlockPos pos,
            StructureTemplate.StructureBlockInfo originalInfo,
            StructureTemplate.StructureBlockInfo info,
            StructurePlaceSettings settings
    ) {
        // A block matches at most one branch. Position and NBT are kept and only the state
        // changes.
        BlockState state = info.state();
        
        // Replace vanilla wheat block with our modded wheat crop
        if (state.is(Blocks.WHEAT)) {
            // Starts from the default state, so if AGE is absent the crop keeps its default age.
            BlockState newState = ModBlocks.WHEAT_CROP1.get().defaultBlockState();
            
            // Preserve the crop age if it exists (copied unchanged)
            if (state.hasProperty(CropBlock.AGE)) {
                int vanillaAge = state.getValue(CropBlock.AGE);
                // Copied as is, so WheatCropBlock.AGE must accept 0 to 7, or setValue throws
                // IllegalArgumentException.
                newState = newState.setValue(WheatCropBlock.AGE, vanillaAge);
            }
            
            // Return new block info with preserved position and NBT, but new state
            return new StructureTemplate.StructureBlockInfo(info.pos(), newState, info.nbt());
        }
        
        // Replace vanilla carrot block with our modded carrot crop
        if (state.is(Blocks.CARROTS)) {
            BlockState newState = ModBlocks.CARROT_CROP1.get().defaultBlockState();
            
            // Preserve the crop age if it exists (0-7 for vanilla, scale to 0-3 for modded)
            if (state.hasProperty(CropBlock.AGE)) {
                int vanillaAge = state.getValue(CropBlock.AGE);
                // Scale from 0-7 to 0-3 (rounds down)
                int moddedAge = Math.min(3, vanillaAge / 2);
                // For example, vanilla 7 becomes 3, 5 becomes 2 and 1 becomes 0. The min caps any
                // age above 7.
                newState = newState.setValue(CarrotCropBlock.AGE, moddedAge);
            }
            
            // Return new block info with preserved position and NBT, but new state
            return new StructureTemplate.StructureBlockInfo(info.pos(), newState, info.nbt());
        }
        
        // Replace vanilla potato block with our modded potato crop
        if (state.is(Blocks.POTATOES)) {
            BlockState newState = ModBlocks.POTATO_CROP1.get().defaultBlockState();
            
            // Preserve the crop age if it exists (0-7 for vanilla, scale to 0-3 for modded)
            if (state.hasProperty(CropBlock.AGE)) {
                int vanillaAge = state.getValue(CropBlock.AGE);
                // Scale from 0-7 to 0-3 (rounds down)
                int moddedAge = Math.min(3, vanillaAge / 2);
                // Scaled the same way as carrots, so 6 becomes 3.
                newState = newState.setValue(PotatoCropBlock.AGE, moddedAge);
            }
            
            // Return new block info with preserved position and NBT, but new state
            return new StructureTemplate.StructureBlockInfo(info.pos(), newState, info.nbt());
        }
        
        // Replace vanilla beetroot block with our modded beetroot crop
        if (state.is(Blocks.BEETROOTS)) {
            BlockState newState = ModBlocks.BEETROOT_CROP1.get().defaultBlockState();
            
            // Preserve the crop age if it exists (copied unchanged)
            if (state.hasProperty(BeetrootBlock.AGE)) {
                int vanillaAge = state.getValue(BeetrootBlock.AGE);
                // Copied unchanged, so BeetrootCropBlock.AGE must accept vanilla's 0 to 3.
                newState = newState.setValue(BeetrootCropBlock.AGE, vanillaAge);
            }
            
            // Return new block info with preserved position and NBT, but new state
            return new StructureTemplate.StructureBlockInfo(info.pos(), newState, info.nbt());
        }
        
        // Keep all other blocks as-is
        return info;
    }
    
    @Override
    protected StructureProcessorType<?> getType() {
        // Must be the type registered with this CODEC. get() resolves it lazily, after
        // registration.
        return ModStructureProcessors.MOD_PROCESSOR_TYPE.get();
    }
}
