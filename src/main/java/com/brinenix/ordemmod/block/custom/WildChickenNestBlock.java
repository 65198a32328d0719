package com.brinenix.ordemmod.block.custom;

import com.brinenix.ordemmod.block.entity.ModBlockEntities;
import com.brinenix.ordemmod.block.entity.WildChickenNestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Nest built by wild hens or placed by world generation. Its eggs are all wild and only hens lay
 * them, so a player can take eggs out but not put any in.
 */
public class WildChickenNestBlock extends Block implements EntityBlock {

    /**
     * Mirrors the egg count of the block entity, which never holds more than 4.
     */
    public static final IntegerProperty EGGS = IntegerProperty.create("eggs", 0, 4);
    /**
     * CreateWildNestGoal and WildChickenNestFeature both pick a random side for it.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Same low shape as the domestic nest, so a hen can sit inside it.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 4.0D, 16.0D);

    public WildChickenNestBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(EGGS, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(EGGS, FACING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WildChickenNestBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Hatching and occupant checks are server work, so the client gets no ticker.
        if (level.isClientSide || type != ModBlockEntities.WILD_CHICKEN_NEST.get()) return null;
        return (tickLevel, tickPos, tickState, blockEntity) ->
                WildChickenNestBlockEntity.tick(tickLevel, tickPos, tickState,
                        (WildChickenNestBlockEntity) blockEntity);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        // Only an empty hand takes an egg out; any held item keeps its own use.
        if (!player.getMainHandItem().isEmpty()) return InteractionResult.PASS;
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof WildChickenNestBlockEntity nest) {
            nest.extractEgg(player);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
