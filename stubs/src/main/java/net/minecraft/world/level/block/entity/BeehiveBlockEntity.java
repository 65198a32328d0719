// Stand-in for Minecraft's BeehiveBlockEntity: the bees inside a nest, let out again on demand.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class BeehiveBlockEntity extends BlockEntity {
    /** A bee inside is kept as its type; it comes out as a fresh bee of that type. */
    private final List<EntityType<?>> occupants = new ArrayList<>();

    public BeehiveBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BEEHIVE, pos, state);
    }

    /** Takes the entity out of the world and into the nest. */
    public void addOccupant(Entity occupant) {
        occupants.add(occupant.getType());
        occupant.discard();
        setChanged();
    }

    /** Lets every bee out next to the nest and returns them. */
    public List<Entity> emptyAllLivingFromHive(@Nullable Player player, BlockState state, BeeReleaseStatus releaseStatus) {
        List<Entity> released = new ArrayList<>();
        // Player and release status are ignored, unlike Minecraft, which keeps bees in at night or
        // in rain unless it is an emergency and sets released bees on a nearby player.
        if (level == null || level.isClientSide) return released;
        BlockPos exit = worldPosition.above();
        for (Direction direction : Direction.values()) {
            BlockPos side = worldPosition.relative(direction);
            if (level.getBlockState(side).getCollisionShape(level, side).isEmpty()) {
                exit = side;
                break;
            }
        }
        for (EntityType<?> type : occupants) {
            Entity bee = type.create(level);
            if (bee == null) continue;
            bee.moveTo(exit.getX() + 0.5, exit.getY(), exit.getZ() + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
            if (level.addFreshEntity(bee)) released.add(bee);
        }
        occupants.clear();
        setChanged();
        return released;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag bees = new ListTag();
        for (EntityType<?> type : occupants) {
            CompoundTag bee = new CompoundTag();
            // Only the type id is saved, so the bee's own data, which Minecraft keeps, is lost.
            bee.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
            bees.add(bee);
        }
        tag.put("bees", bees);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        occupants.clear();
        ListTag bees = tag.getList("bees", 10);
        for (int i = 0; i < bees.size(); i++) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(bees.getCompound(i).getString("id")));
            if (type != null) occupants.add(type);
        }
    }

    public enum BeeReleaseStatus { HONEY_DELIVERED, BEE_RELEASED, EMERGENCY }
}
