package com.brinenix.ordemmod.block.custom;

import com.brinenix.ordemmod.block.entity.ChickenNestBlockEntity;
import com.brinenix.ordemmod.block.entity.ModBlockEntities;
import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Domestic nest. The eggs live in ChickenNestBlockEntity; the block only shows how many there are
 * and passes player clicks on to it.
 */
public class ChickenNestBlock extends Block implements EntityBlock {

    /**
     * Mirrors the egg count of the block entity, which never holds more than 4.
     */
    public static final IntegerProperty EGGS = IntegerProperty.create("eggs", 0, 4);

    /**
     * Low enough that a hen can walk onto it and sit inside, where the goals put her and the
     * chicks hatch.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 4.0D, 16.0D);

    public ChickenNestBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(EGGS, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(EGGS);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChickenNestBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Hatching and occupant checks are server work, so the client gets no ticker.
        if (level.isClientSide || type != ModBlockEntities.CHICKEN_NEST.get()) return null;
        return (tickLevel, tickPos, tickState, blockEntity) ->
                ChickenNestBlockEntity.tick(tickLevel, tickPos, tickState,
                        (ChickenNestBlockEntity) blockEntity);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (stack.is(ModItems.GENETIC_EGG.get()) || stack.is(ModItems.WILD_EGG.get())) {
            // addEggFromItem shrinks the held stack itself, and leaves it alone when the nest is
            // full.
            if (!level.isClientSide && level.getBlockEntity(pos) instanceof ChickenNestBlockEntity nest) {
                nest.addEggFromItem(stack);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        // Reached for any main hand item other than an egg, so only an empty hand takes one out.
        if (!player.getMainHandItem().isEmpty()) return InteractionResult.PASS;
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ChickenNestBlockEntity nest) {
            nest.extractEgg(player);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
