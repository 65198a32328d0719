package com.brinenix.ordemmod.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Potato crop with four growth stages instead of vanilla's eight. Growth, bone meal and farmland
 * rules all come from CropBlock; the linked item is what it is planted from and what pick block
 * gives.
 */
public class PotatoCropBlock extends CropBlock {

    /**
     * 0 to 3, so ModStructureProcessor halves the vanilla potato age before setting it.
     */
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;
    private static final int MAX_AGE = 3;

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

    public PotatoCropBlock(BlockBehaviour.Properties properties, Supplier<? extends Item> seedItem,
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
    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    @Override
    public int getMaxAge() {
        return MAX_AGE;
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return seedItem.get();
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Not calling super, which would add CropBlock's 0 to 7 age as well.
        builder.add(AGE);
    }
}
