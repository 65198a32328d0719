// Stand-in for Minecraft's Entity: position, motion, riding, synched data, saved data and attachments.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import standin.Trees;

public abstract class Entity implements IAttachmentHolder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() { };

    private static final int FLAG_INVISIBLE = 1;
    private static final int FLAG_SHIFT_KEY_DOWN = 2;
    private static final int FLAG_NO_GRAVITY = 4;
    private static final EntityDataAccessor<Integer> DATA_FLAGS = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_POSE = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_AIR_SUPPLY = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.INT);

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private boolean onGround;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean hurtMarked;
    public boolean hasImpulse;
    public boolean noPhysics;
    public float fallDistance;
    public int tickCount;
    private EntityDimensions dimensions;

    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private Component customName;
    private boolean silent;
    private CompoundTag persistentData;
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        builder.define(DATA_FLAGS, 0);
        builder.define(DATA_POSE, Pose.STANDING.ordinal());
        builder.define(DATA_AIR_SUPPLY, getMaxAirSupply());
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    // ---- identity and world ----

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    /** The host gives a client copy the id of the server entity it mirrors. */
    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** The registries are global here, so every entity hands out the same lookup. */
    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }

    /**
     * One DamageSources is shared by every entity here; Minecraft's entity takes it from its
     * level.
     */
    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- attachments ----

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> t = type.get();
        return (T) attachments.computeIfAbsent(t, k -> t.createDefault());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        return (T) attachments.put(type.get(), value);
    }

    /** Carries the attachments marked copyOnDeath (or all, when not a death) to the new player. */
    public void copyAttachmentsTo(Entity target, boolean death) {
        attachments.forEach((t, v) -> {
            if (!death || t.copyOnDeath()) target.attachments.put(t, copyThroughCodec(t, v));
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Object copyThroughCodec(AttachmentType<T> type, Object value) {
        return type.codec() == null ? value : type.codec().decode(type.codec().encode((T) value));
    }

    // ---- position and motion ----

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public float getEyeHeight() {
        return getDimensions(getPose()).eyeHeight();
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        setYRot(yRot);
        setXRot(xRot);
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z, yRot, xRot);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** Yaw 0 faces +Z; pitch is positive looking down. */
    public Vec3 getLookAngle() {
        return calculateViewVector(xRot, yRot);
    }

    public Vec3 getViewVector(float partialTick) {
        return calculateViewVector(Mth.lerp(partialTick, xRotO, xRot), Mth.lerp(partialTick, yRotO, yRot));
    }

    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * Mth.DEG_TO_RAD;
        float yaw = -yRot * Mth.DEG_TO_RAD;
        float cosPitch = Mth.cos(pitch);
        return new Vec3(Mth.sin(yaw) * cosPitch, -Mth.sin(pitch), Mth.cos(yaw) * cosPitch);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return getFlag(FLAG_NO_GRAVITY);
    }

    public void setNoGravity(boolean noGravity) {
        setFlag(FLAG_NO_GRAVITY, noGravity);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    // ---- size ----

    public EntityDimensions getDefaultDimensions(Pose pose) {
        return type.getDimensions();
    }

    public EntityDimensions getDimensions(Pose pose) {
        return getDefaultDimensions(pose);
    }

    public void refreshDimensions() {
        this.dimensions = getDimensions(getPose());
    }

    public AABB getBoundingBox() {
        EntityDimensions d = dimensions;
        double hw = d.width() / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + d.height(), z + hw);
    }

    public float getBbWidth() {
        return dimensions.width();
    }

    public float getBbHeight() {
        return dimensions.height();
    }

    // ---- flags and pose (synched so the client copy sees them) ----

    private boolean getFlag(int flag) {
        return (entityData.get(DATA_FLAGS) & flag) != 0;
    }

    private void setFlag(int flag, boolean on) {
        int flags = entityData.get(DATA_FLAGS);
        entityData.set(DATA_FLAGS, on ? flags | flag : flags & ~flag);
    }

    public boolean isShiftKeyDown() {
        return getFlag(FLAG_SHIFT_KEY_DOWN);
    }

    public void setShiftKeyDown(boolean down) {
        setFlag(FLAG_SHIFT_KEY_DOWN, down);
    }

    public boolean isInvisible() {
        return getFlag(FLAG_INVISIBLE);
    }

    public void setInvisible(boolean invisible) {
        setFlag(FLAG_INVISIBLE, invisible);
    }

    public Pose getPose() {
        return Pose.values()[entityData.get(DATA_POSE)];
    }

    public void setPose(Pose pose) {
        entityData.set(DATA_POSE, pose.ordinal());
    }

    public boolean isCrouching() {
        return getPose() == Pose.CROUCHING;
    }

    public int getAirSupply() {
        return entityData.get(DATA_AIR_SUPPLY);
    }

    public void setAirSupply(int air) {
        entityData.set(DATA_AIR_SUPPLY, air);
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setCustomName(@Nullable Component name) {
        this.customName = name;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public Component getName() {
        // Without a custom name this gives the type id's path as plain text; Minecraft gives the
        // type's translatable description.
        return customName != null ? customName : Component.literal(typeName());
    }

    public Component getDisplayName() {
        return getName();
    }

    private String typeName() {
        ResourceLocation id = EntityType.getKey(type);
        return id == null ? getClass().getSimpleName() : id.getPath();
    }

    // ---- synched data ----

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
        if (DATA_POSE.equals(accessor)) refreshDimensions();
    }

    /** Called on the client copies when the server entity's level broadcasts an event byte. */
    public void handleEntityEvent(byte id) {
    }

    // ---- fluids ----

    public boolean isInWater() {
        return isWaterAt(blockPosition()) || isWaterAt(BlockPos.containing(x, y + 0.1, z));
    }

    /**
     * Only water counts here; Minecraft's check also counts rain and bubble columns.
     */
    public boolean isInWaterRainOrBubble() {
        return isInWater();
    }

    public boolean isUnderWater() {
        return isWaterAt(BlockPos.containing(x, getEyeY(), z));
    }

    /**
     * Any fluid counts here, lava included; Minecraft's water checks look for water only.
     */
    protected boolean isWaterAt(BlockPos pos) {
        return !level.getBlockState(pos).getFluidState().isEmpty();
    }

    public boolean canDrownInFluidType(FluidType type) {
        return true;
    }

    // ---- ticking ----

    public void tick() {
        baseTick();
    }

    /**
     * Minecraft's baseTick also updates fire, fluid contact, portals and the void below the world,
     * none of which happens in this stub.
     */
    public void baseTick() {
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.yRotO = yRot;
        this.xRotO = xRot;
        this.tickCount++;
        if (vehicle != null && vehicle.isRemoved()) stopRiding();
    }

    /**
     * Moves by the given amount, stopping axis by axis (Y first) at blocks with collision and at
     * entities that others collide with (canBeCollidedWith).
     */
    public void move(MoverType type, Vec3 movement) {
        if (noPhysics) {
            setPos(x + movement.x, y + movement.y, z + movement.z);
            return;
        }
        // Every block with a collision shape blocks as a full cube and there is no stepping up;
        // Minecraft collides with the real shapes, lets entities step up to maxUpStep, and clips
        // the larger of X and Z first, where this stub always clips X before Z.
        AABB box = getBoundingBox();
        List<AABB> obstacles = obstacles(box.expandTowards(movement));
        double dy = clipAxis(box, 1, movement.y, obstacles);
        box = box.move(0, dy, 0);
        double dx = clipAxis(box, 0, movement.x, obstacles);
        box = box.move(dx, 0, 0);
        double dz = clipAxis(box, 2, movement.z, obstacles);
        setPos(x + dx, y + dy, z + dz);
        this.horizontalCollision = dx != movement.x || dz != movement.z;
        this.verticalCollision = dy != movement.y;
        boolean landed = verticalCollision && movement.y < 0;
        if (landed) {
            checkFallDamage();
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
        setOnGround(landed);
        if (dx != movement.x) deltaMovement = new Vec3(0, deltaMovement.y, deltaMovement.z);
        if (dz != movement.z) deltaMovement = new Vec3(deltaMovement.x, deltaMovement.y, 0);
        if (verticalCollision) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
    }

    private void checkFallDamage() {
        if (fallDistance > 0) {
            float distance = fallDistance;
            fallDistance = 0;
            if (!level.isClientSide) causeFallDamage(distance, 1.0F, damageSources().fall());
        }
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        // Returns false and does nothing; Minecraft's base version also passes the fall on to any
        // passengers.
        return false;
    }

    /** Boxes of the blocks with collision and of the solid entities in the area. */
    private List<AABB> obstacles(AABB area) {
        List<AABB> boxes = new ArrayList<>();
        for (int bx = Mth.floor(area.minX); bx <= Mth.floor(area.maxX - 1.0E-7); bx++) {
            for (int by = Mth.floor(area.minY); by <= Mth.floor(area.maxY - 1.0E-7); by++) {
                for (int bz = Mth.floor(area.minZ); bz <= Mth.floor(area.maxZ - 1.0E-7); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.getBlockState(pos);
                    if (!state.isAir() && !state.getCollisionShape(level, pos).isEmpty()) boxes.add(new AABB(pos));
                }
            }
        }
        for (Entity other : level.getEntities(this, area, e -> e.canBeCollidedWith() && e.vehicle != this && vehicle != e)) {
            boxes.add(other.getBoundingBox());
        }
        return boxes;
    }

    /** How far the box can go along one axis (0 x, 1 y, 2 z) before it meets an obstacle. */
    private static double clipAxis(AABB box, int axis, double amount, List<AABB> obstacles) {
        if (amount == 0) return 0;
        double result = amount;
        for (AABB o : obstacles) {
            if (!overlapsBeside(box, o, axis)) continue;
            if (amount > 0) {
                double face = low(o, axis);
                double edge = high(box, axis);
                if (face >= edge - 1.0E-7) result = Math.min(result, face - edge);
            } else {
                double face = high(o, axis);
                double edge = low(box, axis);
                if (face <= edge + 1.0E-7) result = Math.max(result, face - edge);
            }
        }
        return result;
    }

    private static boolean overlapsBeside(AABB a, AABB b, int axis) {
        for (int other = 0; other < 3; other++) {
            if (other != axis && (low(a, other) >= high(b, other) - 1.0E-7 || high(a, other) <= low(b, other) + 1.0E-7)) return false;
        }
        return true;
    }

    private static double low(AABB box, int axis) {
        return axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
    }

    private static double high(AABB box, int axis) {
        return axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
    }

    // ---- riding ----

    public boolean startRiding(Entity vehicle) {
        return startRiding(vehicle, false);
    }

    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) return false;
        for (Entity v = vehicle.vehicle; v != null; v = v.vehicle) {
            if (v == this) return false;
        }
        if (!force && !vehicle.canAddPassenger(this)) return false;
        if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true)).isCanceled()) return false;
        if (isPassenger()) stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    protected boolean canAddPassenger(Entity passenger) {
        return passengers.isEmpty();
    }

    public void stopRiding() {
        Entity v = this.vehicle;
        if (v == null) return;
        if (!v.isRemoved() && NeoForge.EVENT_BUS.post(new EntityMountEvent(this, v, level, false)).isCanceled()) return;
        this.vehicle = null;
        v.passengers.remove(this);
    }

    public void ejectPassengers() {
        for (Entity passenger : List.copyOf(passengers)) passenger.stopRiding();
    }

    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (vehicle != null) vehicle.positionRider(this);
    }

    /** Seats the passenger at this entity's passenger attachment point, turned with its yaw. */
    protected void positionRider(Entity passenger) {
        // Only the vehicle's attachment point is used; Minecraft also subtracts the passenger's
        // own vehicle attachment offset.
        Vec3 seat = getDimensions(getPose()).attachments().get(EntityAttachment.PASSENGER, getBbHeight()).yRot(-yRot * Mth.DEG_TO_RAD);
        passenger.setPos(x + seat.x, y + seat.y, z + seat.z);
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    @Nullable
    public Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public boolean hasPassenger(Entity entity) {
        return passengers.contains(entity);
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        return null;
    }

    public boolean hasControllingPassenger() {
        return getControllingPassenger() != null;
    }

    // ---- interaction and damage ----

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void playerTouch(Player player) {
    }

    public boolean hurt(DamageSource source, float amount) {
        // Does nothing here; Minecraft's base hurt also sets hurtMarked unless the entity is
        // invulnerable to the source.
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    /** Whether a look ray can pick it (living things can). */
    public boolean isPickable() {
        return false;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        this.removalReason = reason;
        ejectPassengers();
        // The vehicle link is dropped for every reason and with no dismount event; Minecraft keeps
        // it when the entity is only unloaded to a chunk.
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // ---- sounds and drops ----

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item) {
        return spawnAtLocation(item, 0);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item, int yOffset) {
        return spawnAtLocation(new ItemStack(item), yOffset);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        return spawnAtLocation(stack, 0.0F);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    public void gameEvent(Holder<GameEvent> event) {
        level.gameEvent(this, event, blockPosition());
    }

    // ---- saving ----

    /** Writes the entity into the tag: the common fields, then the subclass's own data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position, motion and rotation go in as single keys here; Minecraft stores them as the
        // lists Pos, Motion and Rotation, and the custom name as JSON text.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("NoGravity", isNoGravity());
        tag.putBoolean("Invisible", isInvisible());
        tag.putInt("Air", getAirSupply());
        tag.putUUID("UUID", uuid);
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        CompoundTag saved = new CompoundTag();
        attachments.forEach((t, v) -> saveAttachment(saved, t, v));
        if (!saved.isEmpty()) tag.put("neoforge:attachments", saved);
        addAdditionalSaveData(tag);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> void saveAttachment(CompoundTag out, AttachmentType<T> type, Object value) {
        ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
        if (type.codec() != null && id != null) out.putValue(id.toString(), Trees.toTag(type.codec().encode((T) value)));
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        this.xo = x;
        this.yo = y;
        this.zo = z;
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        setYRot(tag.getFloat("Yaw"));
        setXRot(tag.getFloat("Pitch"));
        this.fallDistance = tag.getFloat("FallDistance");
        setOnGround(tag.getBoolean("OnGround"));
        setNoGravity(tag.getBoolean("NoGravity"));
        setInvisible(tag.getBoolean("Invisible"));
        if (tag.contains("Air")) setAirSupply(tag.getInt("Air"));
        if (tag.hasUUID("UUID")) this.uuid = tag.getUUID("UUID");
        if (tag.contains("CustomName")) setCustomName(Component.literal(tag.getString("CustomName")));
        if (tag.contains("NeoForgeData")) this.persistentData = tag.getCompound("NeoForgeData").copy();
        CompoundTag saved = tag.getCompound("neoforge:attachments");
        for (String key : saved.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null && type.codec() != null) {
                attachments.put(type, type.codec().decode(Trees.fromTag(saved.get(key))));
            }
        }
        readAdditionalSaveData(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + typeName() + " #" + id + " at " + position() + "]";
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        CHANGED_DIMENSION
    }
}
