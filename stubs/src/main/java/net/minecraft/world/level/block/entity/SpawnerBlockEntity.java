// Stand-in for Minecraft's SpawnerBlockEntity: the mob type a spawner is set to.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlockEntity extends BlockEntity {
    private EntityType<?> entityType;

    public SpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.MOB_SPAWNER, pos, state);
    }

    public void setEntityId(EntityType<?> type, RandomSource random) {
        this.entityType = type;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Saves only the mob id as EntityId; Minecraft writes the full spawner data, with the mob
        // under SpawnData.
        if (entityType != null) tag.putString("EntityId", BuiltInRegistries.ENTITY_TYPE.getKey(entityType).toString());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        entityType = tag.contains("EntityId") ? BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("EntityId"))) : null;
    }
}
