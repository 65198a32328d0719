// Stand-in for Minecraft's LevelAccessor: changes blocks and entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    /**
     * Abstract here, unlike Minecraft's default that forwards to the three-argument form.
     */
    boolean destroyBlock(BlockPos pos, boolean dropBlock);

    boolean addFreshEntity(Entity entity);

    RandomSource getRandom();

    long getGameTime();

    void levelEvent(int type, BlockPos pos, int data);

    void gameEvent(Entity entity, Holder<GameEvent> event, BlockPos pos);
}
