// Stand-in for Minecraft's Level: a flat world of blocks, block entities and entities that ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    private static final ResourceKey<Registry<Level>> DIMENSION =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;
    public static final int SEA_LEVEL = 63;
    /** Columns west of this x are snowy plains, the rest plains. */
    public static final int SNOWY_EDGE_X = -64;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    /** Blocks set since the world was made; any other position holds the flat terrain. */
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<BlockPos> lightSources = new HashSet<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    private int topStoredY = SEA_LEVEL;
    private long gameTime;

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
    }

    // ---- the world's make-up ----

    /** The flat terrain: bedrock at 59, dirt from 60 to 62, grass at sea level 63, air above. */
    private static BlockState terrain(int y) {
        if (y == SEA_LEVEL) return Blocks.GRASS_BLOCK.defaultBlockState();
        if (y >= SEA_LEVEL - 3 && y < SEA_LEVEL) return Blocks.DIRT.defaultBlockState();
        if (y == SEA_LEVEL - 4) return Blocks.BEDROCK.defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        ResourceKey<Biome> key = pos.getX() < SNOWY_EDGE_X ? Biomes.SNOWY_PLAINS : Biomes.PLAINS;
        return BuiltInRegistries.BIOME.getHolder(key.location()).orElseThrow();
    }

    @Override
    public int getSeaLevel() {
        return SEA_LEVEL;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    /**
     * The day time is just the game time here; Minecraft keeps them apart, so setting the time or
     * stopping the daylight cycle there moves only the day time.
     */
    public long getDayTime() {
        return gameTime;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /** The server running this level; none on the client side. */
    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    public boolean isInWorldBounds(BlockPos pos) {
        // Only height is checked; Minecraft also keeps x and z within 30,000,000 of the origin.
        return pos.getY() >= MIN_Y && pos.getY() < MAX_Y;
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Positions outside the height range give plain air here, where Minecraft gives void air.
        if (!isInWorldBounds(pos)) return Blocks.AIR.defaultBlockState();
        BlockState state = blocks.get(pos);
        return state != null ? state : terrain(pos.getY());
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.get(pos);
        return blockEntity == null || blockEntity.isRemoved() ? null : blockEntity;
    }

    /**
     * Sets a block. Its block entity goes when the block changes and comes with a new block
     * that keeps one. With UPDATE_NEIGHBORS, neighbours that can no longer stand there break.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isInWorldBounds(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        if (!state.isAir()) topStoredY = Math.max(topStoredY, pos.getY());
        if (state.getLightEmission() > 0) lightSources.add(pos);
        else lightSources.remove(pos);

        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && (old.getBlock() != state.getBlock() || !state.hasBlockEntity())) {
            blockEntity.setRemoved();
            blockEntities.remove(pos);
            blockEntity = null;
        }
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }

        // Neighbours get no neighborChanged or updateShape call as in Minecraft; only those that
        // fail canSurvive break, with drops, and only on the server side. No other flag changes
        // anything here.
        if (!isClientSide && (flags & Block.UPDATE_NEIGHBORS) != 0) {
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                BlockState neighbour = getBlockState(next);
                if (!neighbour.isAir() && !neighbour.canSurvive(this, next)) destroyBlock(next, true);
            }
        }
        return true;
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    /** Breaks a block as if mined: effects, then its loot table's drops, then air or its liquid. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(2001, pos, Block.getId(state));
        if (dropBlock) {
            Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        }
        return setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
    }

    /** Tells clients a block (or its block entity) changed; the server side mirrors it. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Every block set since the world was made, by position. */
    public Map<BlockPos, BlockState> getChangedBlocks() {
        return Collections.unmodifiableMap(blocks);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = Math.max(topStoredY, SEA_LEVEL); y >= MIN_Y; y--) {
            if (type.isOpaque().test(getBlockState(pos.set(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    // ---- light ----

    /**
     * Sky light is 15 where no opaque full block stands at or above the position. Under cover it
     * comes in from the side: one less for each step (through blocks that let light by) to the
     * nearest open spot, so six blocks in from the edge of a roof it is 9.
     */
    private int skyLight(BlockPos pos) {
        if (openToSky(pos)) return 15;
        if (getBlockState(pos).isSolidRender(this, pos)) return 0;
        Set<BlockPos> seen = new HashSet<>(List.of(pos));
        List<BlockPos> ring = List.of(pos);
        for (int light = 14; light > 0 && !ring.isEmpty(); light--) {
            List<BlockPos> next = new ArrayList<>();
            for (BlockPos at : ring) {
                for (Direction direction : Direction.values()) {
                    BlockPos side = at.relative(direction);
                    if (!seen.add(side) || getBlockState(side).isSolidRender(this, side)) continue;
                    if (openToSky(side)) return light;
                    next.add(side);
                }
            }
            ring = next;
        }
        return 0;
    }

    private boolean openToSky(BlockPos pos) {
        BlockPos.MutableBlockPos above = new BlockPos.MutableBlockPos();
        int top = Math.max(topStoredY, SEA_LEVEL);
        for (int y = pos.getY(); y <= top; y++) {
            above.set(pos.getX(), y, pos.getZ());
            if (getBlockState(above).isSolidRender(this, above)) return false;
        }
        return true;
    }

    /** Each emitting block lights up to its level, one less per block of distance. */
    private int blockLight(BlockPos pos) {
        // Walls do not stop block light in this stub, unlike Minecraft's light engine, which
        // spreads it only through blocks that let light pass.
        int light = 0;
        for (BlockPos source : lightSources) {
            int distance = Math.abs(source.getX() - pos.getX()) + Math.abs(source.getY() - pos.getY())
                    + Math.abs(source.getZ() - pos.getZ());
            light = Math.max(light, getBlockState(source).getLightEmission() - distance);
        }
        return light;
    }

    /** How much the sky dims: none by day (ticks 0 to 13000 of each day), 11 at night. */
    public int getSkyDarken() {
        // Minecraft darkens the sky step by step with the sun's angle, and more in rain or
        // thunder; here it jumps between 0 and 11, and weather plays no part.
        long time = getDayTime() % 24000L;
        return time >= 13000L && time < 23000L ? 11 : 0;
    }

    @Override
    public int getRawBrightness(BlockPos pos, int skyDarken) {
        return Math.max(Math.max(skyLight(pos) - skyDarken, 0), blockLight(pos));
    }

    @Override
    public int getMaxLocalRawBrightness(BlockPos pos) {
        int light = getRawBrightness(pos, getSkyDarken());
        for (Direction direction : Direction.values()) {
            light = Math.max(light, getRawBrightness(pos.relative(direction), getSkyDarken()));
        }
        return light;
    }

    // ---- rays ----

    /** Walks the ray block by block and stops at the first shape it enters. */
    @Override
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.subtract(from);
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        int stepX = (int) Math.signum(delta.x), stepY = (int) Math.signum(delta.y), stepZ = (int) Math.signum(delta.z);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.x);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.y);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.z);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.x : from.x - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.y : from.y - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.z : from.z - z);
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            // Only one shape per block is tried, from this stub's ClipContext, which gives a
            // liquid a full cube and only where the block shape is empty. Minecraft clips the
            // block and fluid shapes apart, using the liquid's height, and keeps the nearer hit.
            BlockHitResult hit = clipShape(context.getShape(getBlockState(pos), this, pos), pos, from, delta);
            if (hit != null) return hit;
            double t = Math.min(tMaxX, Math.min(tMaxY, tMaxZ));
            if (t > 1.0) break;
            if (t == tMaxX) { x += stepX; tMaxX += tDeltaX; }
            else if (t == tMaxY) { y += stepY; tMaxY += tDeltaY; }
            else { z += stepZ; tMaxZ += tDeltaZ; }
        }
        return BlockHitResult.miss(to, facingBack(delta), BlockPos.containing(to));
    }

    /** The nearest point where the segment enters one of the shape's boxes, with its face. */
    @Nullable
    private static BlockHitResult clipShape(VoxelShape shape, BlockPos pos, Vec3 from, Vec3 delta) {
        BlockHitResult best = null;
        double bestT = Double.MAX_VALUE;
        for (AABB local : shape.toAabbs()) {
            AABB box = local.move(pos.getX(), pos.getY(), pos.getZ());
            double[] min = {box.minX, box.minY, box.minZ};
            double[] max = {box.maxX, box.maxY, box.maxZ};
            double[] start = {from.x, from.y, from.z};
            double[] d = {delta.x, delta.y, delta.z};
            double near = Double.NEGATIVE_INFINITY, far = Double.POSITIVE_INFINITY;
            int nearAxis = -1;
            boolean missed = false;
            for (int axis = 0; axis < 3 && !missed; axis++) {
                if (Math.abs(d[axis]) < 1.0E-12) {
                    missed = start[axis] < min[axis] || start[axis] > max[axis];
                    continue;
                }
                double t1 = (min[axis] - start[axis]) / d[axis];
                double t2 = (max[axis] - start[axis]) / d[axis];
                if (Math.min(t1, t2) > near) {
                    near = Math.min(t1, t2);
                    nearAxis = axis;
                }
                far = Math.min(far, Math.max(t1, t2));
            }
            if (missed || near > far || far < 0 || near > 1) continue;
            boolean inside = near < 0 || nearAxis < 0;
            double t = inside ? 0 : near;
            if (t >= bestT) continue;
            bestT = t;
            Direction face = inside ? facingBack(delta) : switch (nearAxis) {
                case 0 -> d[0] > 0 ? Direction.WEST : Direction.EAST;
                case 1 -> d[1] > 0 ? Direction.DOWN : Direction.UP;
                default -> d[2] > 0 ? Direction.NORTH : Direction.SOUTH;
            };
            Vec3 at = new Vec3(from.x + delta.x * t, from.y + delta.y * t, from.z + delta.z * t);
            best = new BlockHitResult(at, face, pos, inside);
        }
        return best;
    }

    /** The face a ray going this way meets: the one turned back towards its start. */
    private static Direction facingBack(Vec3 delta) {
        double ax = Math.abs(delta.x), ay = Math.abs(delta.y), az = Math.abs(delta.z);
        if (ax >= ay && ax >= az) return delta.x > 0 ? Direction.WEST : Direction.EAST;
        if (ay >= az) return delta.y > 0 ? Direction.DOWN : Direction.UP;
        return delta.z > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    // ---- entities ----

    /** Adds the entity unless a listener of EntityJoinLevelEvent cancels it. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        // Entities are keyed by numeric id, so a second entity with the same id replaces the
        // first. Minecraft's server instead refuses an entity whose UUID is already in the level.
        entities.put(entity.getId(), entity);
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        Entity entity = entities.get(id);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    /** Every entity in the level that has not been removed. */
    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (!entity.isRemoved()) list.add(entity);
        }
        return list;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : getEntities()) {
            if (entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity)) list.add(entity);
        }
        return list;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (Entity entity : getEntities()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box)) {
                T cast = type.cast(entity);
                if (predicate.test(cast)) list.add(cast);
            }
        }
        return list;
    }

    public List<? extends Player> players() {
        List<Player> list = new ArrayList<>();
        for (Entity entity : getEntities()) {
            if (entity instanceof Player player) list.add(player);
        }
        return list;
    }

    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : players()) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    /** Sent to the clients tracking the entity, which play the event on their copy. */
    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    // ---- effects: this host draws and plays nothing, so these reach no one ----

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, entity.getX(), entity.getY(), entity.getZ(), sound, source, volume, pitch);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public void levelEvent(int type, BlockPos pos, int data) {
    }

    /** No game event listeners (sculk sensors, allays) exist in this host. */
    @Override
    public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {
    }

    // ---- ticking ----

    /**
     * One game tick: entities (riders through their vehicle), block entity tickers, then on the
     * server random ticks, each stored random-ticking block with a randomTickSpeed in 4096 chance.
     */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (entity.isRemoved() || entity.isPassenger()) continue;
            entity.tick();
            tickPassengers(entity);
        }
        entities.values().removeIf(Entity::isRemoved);

        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.isRemoved()) continue;
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                @SuppressWarnings("unchecked")
                BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
                if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
            }
        }

        int speed = gameRules.getInt(GameRules.RULE_RANDOMTICKING);
        if (this instanceof ServerLevel server && speed > 0) {
            // Only blocks set since the world was made are tried, so the flat terrain's grass
            // never gets a random tick. Random ticks of fluid states, which Minecraft also runs,
            // are not done here.
            for (Map.Entry<BlockPos, BlockState> entry : new ArrayList<>(blocks.entrySet())) {
                BlockState state = entry.getValue();
                if (state.isRandomlyTicking() && random.nextInt(4096) < speed && getBlockState(entry.getKey()) == state) {
                    state.randomTick(server, entry.getKey(), random);
                }
            }
        }
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity passenger : List.copyOf(vehicle.getPassengers())) {
            if (passenger.isRemoved() || passenger.getVehicle() != vehicle) continue;
            passenger.rideTick();
            tickPassengers(passenger);
        }
    }

    // ---- a player's right click on a block ----

    /**
     * Fires RightClickBlock; unless cancelled, the block's useItemOn with the held stack, then
     * useWithoutItem (main hand only), then the item's useOn. PASS means the click may go on to
     * the item's own use.
     */
    public InteractionResult useBlock(Player player, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        // Only cancellation is read here; the event's separate choices to deny the block use or
        // the item use, which NeoForge honours, are ignored. A cancelled click gives FAIL rather
        // than the event's cancellation result.
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return InteractionResult.FAIL;
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = getBlockState(pos);
        // Unlike Minecraft, a sneaking player holding an item still uses the block first, because
        // this stub does not skip block use for secondary use.
        ItemInteractionResult itemResult = state.useItemOn(stack, this, player, hand, hit);
        if (itemResult.consumesAction()) return itemResult.result();
        if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            InteractionResult result = state.useWithoutItem(this, player, hit);
            if (result.consumesAction()) return result;
        }
        // The item's useOn is called directly rather than through ItemStack.useOn as in Minecraft,
        // so no use statistic or adventure-mode check applies.
        if (!stack.isEmpty()) return stack.getItem().useOn(new UseOnContext(player, hand, hit));
        return InteractionResult.PASS;
    }
}
