// Stand-in for Minecraft's LootContext: the level, the table being rolled and what it is rolled for.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final ServerLevel level;
    private final ResourceLocation queriedLootTableId;
    @Nullable
    private final BlockState blockState;

    /** blockState is the broken block for block tables, null for other tables. */
    public LootContext(ServerLevel level, ResourceLocation queriedLootTableId, @Nullable BlockState blockState) {
        this.level = level;
        this.queriedLootTableId = queriedLootTableId;
        this.blockState = blockState;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public RandomSource getRandom() {
        return level.getRandom();
    }

    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }

    @Nullable
    public BlockState getBlockState() {
        return blockState;
    }
}
