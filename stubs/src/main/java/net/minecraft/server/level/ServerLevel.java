// Stand-in for Minecraft's ServerLevel: the server's flat overworld, mirrored to the attached client level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level implements WorldGenLevel {
    /** Features are generated in the chunks -8 to 7 on each axis, x and z from -128 to 127. */
    public static final int GENERATED_CHUNK_RADIUS = 8;
    /** The world seed. */
    public static final long SEED = 0L;

    private final MinecraftServer server;
    @Nullable
    private ClientLevel client;

    public ServerLevel(MinecraftServer server) {
        super(false, OVERWORLD);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public boolean ensureCanWrite(BlockPos pos) {
        return isInWorldBounds(pos);
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity entity : getEntities()) {
            if (entity instanceof ServerPlayer player) list.add(player);
        }
        return list;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        for (Entity entity : getEntities()) {
            if (entity.getUUID().equals(uuid)) return entity;
        }
        return null;
    }

    public void addFreshEntityWithPassengers(Entity entity) {
        if (!addFreshEntity(entity)) return;
        for (Entity passenger : entity.getPassengers()) addFreshEntityWithPassengers(passenger);
    }

    /** Sends particles to the players within 32 blocks; returns how many got them. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        int sent = 0;
        for (ServerPlayer player : players()) {
            if (player.distanceToSqr(x, y, z) < 32.0 * 32.0) sent++;
        }
        return sent;
    }

    // ---- what the client side sees ----

    /** Links the client's level: it gets every block changed so far, and later changes as they happen. */
    public void attachClient(ClientLevel client) {
        this.client = client;
        for (Map.Entry<BlockPos, BlockState> entry : getChangedBlocks().entrySet()) {
            client.setBlock(entry.getKey(), entry.getValue(), Block.UPDATE_CLIENT);
        }
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        boolean changed = super.setBlock(pos, state, flags);
        if (changed && client != null && (flags & Block.UPDATE_CLIENT) != 0) client.setBlock(pos, state, Block.UPDATE_CLIENT);
        return changed;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client != null) client.setBlock(pos, newState, Block.UPDATE_CLIENT);
    }

    /** The client's copy of the entity (same id) plays the event. */
    @Override
    public void broadcastEntityEvent(Entity entity, byte event) {
        if (client == null) return;
        Entity copy = client.getEntity(entity.getId());
        if (copy != null) copy.handleEntityEvent(event);
    }

    // ---- loot ----

    /** Rolls the context's table (nothing if none is loaded), then runs every global loot modifier. */
    public ObjectArrayList<ItemStack> rollLootTable(LootContext context) {
        LootTable table = server.lootTables.get(context.getQueriedLootTableId());
        ObjectArrayList<ItemStack> items = table == null ? new ObjectArrayList<>() : table.getRandomItems(context);
        for (IGlobalLootModifier modifier : server.lootModifiers) {
            items = modifier.apply(items, context);
        }
        return items;
    }

    /**
     * A player breaking a block: BreakEvent first, and a cancelled event keeps the block; else it
     * breaks, dropping its loot unless the player is in creative.
     */
    public boolean playerDestroyBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, state, player)).isCanceled()) return false;
        BlockEntity blockEntity = getBlockEntity(pos);
        levelEvent(2001, pos, Block.getId(state));
        boolean removed = setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
        if (removed && !player.isCreative()) {
            Block.dropResources(state, this, pos, blockEntity, player, player.getMainHandItem());
        }
        return removed;
    }

    // ---- world generation ----

    /** Places, chunk by chunk, the features of the chunk's biome, as its biome modifiers left them. */
    public void generateFeatures() {
        for (int chunkX = -GENERATED_CHUNK_RADIUS; chunkX < GENERATED_CHUNK_RADIUS; chunkX++) {
            for (int chunkZ = -GENERATED_CHUNK_RADIUS; chunkZ < GENERATED_CHUNK_RADIUS; chunkZ++) {
                BlockPos origin = new BlockPos(chunkX * 16, MIN_Y, chunkZ * 16);
                Holder<Biome> biome = getBiome(origin.offset(8, 0, 8));
                // Each chunk decorates from the world seed, so a world looks the same every time.
                RandomSource chunkRandom = RandomSource.create(SEED ^ (chunkX * 341873128712L + chunkZ * 132897987541L));
                for (Holder<PlacedFeature> feature : biome.value().modifiableBiomeInfo().get().features()) {
                    feature.value().place(this, chunkRandom, origin);
                }
            }
        }
    }
}
