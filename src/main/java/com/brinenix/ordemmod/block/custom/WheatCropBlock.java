package com.brinenix.ordemmod.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Wheat crop that keeps CropBlock's own AGE, 0 to 7 like vanilla wheat, so WheatCropBlock.AGE is
 * that same property and ModStructureProcessor can copy a vanilla wheat age as is. Only the seed
 * item differs from CropBlock.
 */
public class WheatCropBlock extends CropBlock {

    /**
     * Blocks register before items, so the item is only looked up when first needed.
     */
    private final Supplier<? extends Item> seedItem;
    /**
     * Passed per variant by ModBlocks (true only for the R entries, 3 for the F entries and 5 for
     * the rest). Kept as given; nothing reads them yet.
     */
    private final boolean variantFlag;
    private final int variantValue;

    public WheatCropBlock(BlockBehaviour.Properties properties, Supplier<? extends Item> seedItem,
                          boolean variantFlag, int variantValue) {
        super(properties);
        this.seedItem = seedItem;
        this.variantFlag = variantFlag;
        this.variantValue = variantValue;
    }

    @Override
    public MapCodec<? extends CropBlock> codec() {
        return null;
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return seedItem.get();
    }
}
