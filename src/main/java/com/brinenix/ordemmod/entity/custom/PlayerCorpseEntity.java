/*
 * Keeps a dead player's belongings in a 45-slot container that opens as a 9x5 chest for nearby
 * players. Armour, offhand and main-hand slots are mirrored onto the corpse's visible equipment.
 * With AI switched off, tick supplies its own gravity and movement. A player can pick the corpse
 * up by letting it ride them, and throwFrom launches it. After an hour of server ticks it decays:
 * open menus close, an infected corpse or a vanilla undead mob wearing the copied equipment
 * appears (depending on whether a rotten crumb infected it), the container is emptied and the
 * entity is discarded. Owner id, name and the infection flag travel as synced data, and every
 * field is restored from save data.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.item.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.Vec3;

public class PlayerCorpseEntity extends Mob implements MenuProvider {
    /**
     * Owner, name and infection live in synced entity data, so the client can read them too, for
     * example for the menu title built in getDisplayName.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.defineId(PlayerCorpseEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<String> OWNER_NAME = SynchedEntityData.defineId(PlayerCorpseEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<Boolean> IS_INFECTED = SynchedEntityData.defineId(PlayerCorpseEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Slot layout follows a player inventory: 0 is the main hand, 36 to 39 are feet to head and 40
     * is the offhand. The 45 slots fill exactly the five rows of nine that the chest menu shows.
     */
    public final SimpleContainer inventory = new SimpleContainer(45);
    /**
     * Server players with this corpse's menu open. They are tracked so that decay or removal can
     * close the menus.
     */
    private final Set<ServerPlayer> inventoryViewers = new HashSet<>();
    /**
     * Starts true, so the first server tick copies any loaded or pre-filled items onto the visible
     * equipment.
     */
    private boolean equipmentDirty = true;
    /**
     * Once set, canAccessInventory refuses everyone, so no menu can reopen during the decay step.
     */
    private boolean decaying;

    private int decayTicks = 0;
    /**
     * 72000 ticks at 20 ticks per second is 3600 seconds, one hour of loaded server time.
     */
    private static final int MAX_DECAY_TICKS = 72000;

    public PlayerCorpseEntity(EntityType<? extends PlayerCorpseEntity> entityType, Level level) {
        super(entityType, level);
        this.setNoAi(true);
        // Every container change only raises the dirty flag. The real copy waits for the next
        // server tick, so many edits in one tick cost one sync.
        this.inventory.addListener(container -> this.equipmentDirty = true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(OWNER_UUID, Optional.empty());
        builder.define(OWNER_NAME, "Unknown");
        builder.define(IS_INFECTED, false);
    }

    public void setOwner(Player player) {
        this.entityData.set(OWNER_UUID, Optional.of(player.getUUID()));
        // The stored profile name becomes the label in the menu title. It stays "Unknown" until
        // this is called.
        this.entityData.set(OWNER_NAME, player.getGameProfile().getName());
    }

    public Optional<UUID> getOwnerUUID() {
        return this.entityData.get(OWNER_UUID);
    }

    public void setInfected(boolean infected) {
        this.entityData.set(IS_INFECTED, infected);
    }

    public boolean isInfected() {
        return this.entityData.get(IS_INFECTED);
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void tick() {
        // Syncing before super.tick means the inherited tick already sees the new equipment. It
        // runs only on the server, where the container is edited.
        if (!this.level().isClientSide() && this.equipmentDirty) {
            this.syncEquipment();
            this.equipmentDirty = false;
        }

        super.tick();

        // A carried corpse skips this block, because riding positions it. Otherwise pitch is
        // flattened and body and head follow the yaw, so it lies in one fixed pose.
        if (!this.isPassenger()) {
            this.setXRot(0.0F);
            this.yBodyRot = this.getYRot();
            this.yHeadRot = this.getYRot();

            if (!this.isNoGravity()) {
                // On the ground and not rising, all motion is zeroed, horizontal too, so a thrown
                // corpse stops where it lands without sliding. In the air, 0.08 is taken off y
                // each tick.
                if (this.onGround() && !(this.getDeltaMovement().y > 0.0D)) {
                    this.setDeltaMovement(Vec3.ZERO);
                } else {
                    this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.08D, 0.0D));
                }
            }
            this.move(MoverType.SELF, this.getDeltaMovement());
        }

        if (!this.level().isClientSide()) {
            // The countdown runs on the server and is saved, so reloading keeps the progress
            // rather than restarting the hour.
            this.decayTicks++;
            if (this.decayTicks >= MAX_DECAY_TICKS) {
                this.decaying = true;
                // The order matters. Menus close first, so nobody keeps a view of a container
                // about to be emptied. The transform runs before clearContent, because it reads
                // slots 0 and 36 to 40 for the new mob's gear.
                this.closeInventoryViewers();

                if (this.isInfected()) {
                    this.transformIntoInfected();
                } else {
                    this.transformIntoNaturalUndead();
                }

                this.inventory.clearContent();
                this.discard();
                return;
            }
        }
    }

    public void throwFrom(Player carrier) {
        this.stopRiding();
        // The corpse is turned 90 degrees from the carrier's facing.
        this.setYRot(carrier.getYRot() - 90.0F);
        this.setOnGround(false);

        // Arremessa na direção em que o jogador olha
        Vec3 look = carrier.getLookAngle();
        // Horizontal speed is 0.35 times the look direction, and the lift is a fixed 0.10 plus a
        // fifth of the look's vertical part. Looking level along z gives (0, 0.10, 0.35). Looking
        // about 45 degrees up gives a y of roughly 0.707 * 0.2 + 0.1 = 0.24.
        this.setDeltaMovement(look.x * 0.35D, look.y * 0.2D + 0.10D, look.z * 0.35D);

        // Força a atualização da velocidade no cliente
        if (!this.level().isClientSide()) {
            // Setting hurtMarked makes the server push this new velocity to clients.
            this.hurtMarked = true;
        }
    }

    /**
     * Each call maps one fixed container slot to one equipment slot. For example, a chestplate in
     * slot 38 shows on CHEST.
     */
    private void syncEquipment() {
        this.syncEquipmentSlot(EquipmentSlot.FEET, 36);
        this.syncEquipmentSlot(EquipmentSlot.LEGS, 37);
        this.syncEquipmentSlot(EquipmentSlot.CHEST, 38);
        this.syncEquipmentSlot(EquipmentSlot.HEAD, 39);
        this.syncEquipmentSlot(EquipmentSlot.OFFHAND, 40);
        this.syncEquipmentSlot(EquipmentSlot.MAINHAND, 0);
    }

    private void syncEquipmentSlot(EquipmentSlot equipmentSlot, int inventorySlot) {
        ItemStack stack = this.inventory.getItem(inventorySlot);
        // Equipment is replaced only when it differs from the slot. It gets a copy, so later edits
        // to the container stack cannot change the worn stack directly.
        if (!ItemStack.matches(this.getItemBySlot(equipmentSlot), stack)) {
            this.setItemSlot(equipmentSlot, stack.copy());
        }
    }

    /**
     * Copies are used because the container is cleared right after the transform.
     * setPersistenceRequired keeps the new mob from despawning.
     */
    private void copyEquipmentTo(Mob monster) {
        monster.setItemSlot(EquipmentSlot.FEET, this.inventory.getItem(36).copy());
        monster.setItemSlot(EquipmentSlot.LEGS, this.inventory.getItem(37).copy());
        monster.setItemSlot(EquipmentSlot.CHEST, this.inventory.getItem(38).copy());
        monster.setItemSlot(EquipmentSlot.HEAD, this.inventory.getItem(39).copy());
        monster.setItemSlot(EquipmentSlot.OFFHAND, this.inventory.getItem(40).copy());
        monster.setItemSlot(EquipmentSlot.MAINHAND, this.inventory.getItem(0).copy());
        monster.setPersistenceRequired();
    }

    private void closeInventoryViewers() {
        // The list is copied first, because closeContainer leads to the menu's removed callback,
        // which takes the viewer out of this same set mid-loop.
        for (ServerPlayer viewer : List.copyOf(this.inventoryViewers)) { viewer.closeContainer(); }
        this.inventoryViewers.clear();
    }

    @Override
    public void remove(RemovalReason removalReason) {
        // Closing here covers every way of removal, not only decay.
        this.closeInventoryViewers();
        super.remove(removalReason);
    }

    private void transformIntoInfected() {
        if (this.level() instanceof ServerLevel serverLevel) {
            InfectedCorpseEntity infected = new InfectedCorpseEntity(ModEntityTypes.INFECTED_CORPSE.get(), serverLevel);
            infected.moveTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), this.getXRot());
            // A corpse with no owner passes null as the owner id.
            infected.setOwnerUUID(this.getOwnerUUID().orElse(null));
            this.copyEquipmentTo(infected);
            serverLevel.addFreshEntity(infected);
        }
    }

    private void transformIntoNaturalUndead() {
        if (this.level() instanceof ServerLevel serverLevel) {
            // Where the local raw brightness is 0, no mob is created at all. The corpse is still
            // discarded by tick.
            if (this.level().getMaxLocalRawBrightness(this.blockPosition()) == 0) return;

            EntityType<? extends Mob> targetType = null;

            // Choices are checked in order. In the Nether it is a coin flip between wither
            // skeleton and zombified piglin. Anywhere else in water, it becomes a drowned.
            // Otherwise a coin flip picks the zombie family (husk in desert or badlands) or the
            // skeleton family. Among skeletons, swamp is checked before snow, giving bogged, then
            // stray for cold or snowy biomes, then a plain skeleton. For example, a snowy taiga on
            // the skeleton branch gives a stray.
            if (this.level().dimension() == Level.NETHER) {
                targetType = this.random.nextBoolean() ? EntityType.WITHER_SKELETON : EntityType.ZOMBIFIED_PIGLIN;
            } else if (this.isInWater()) {
                targetType = EntityType.DROWNED;
            } else {
                Holder<Biome> biome = this.level().getBiome(this.blockPosition());
                boolean isDesert = biome.is(Biomes.DESERT) || biome.is(Biomes.BADLANDS) || biome.is(Biomes.ERODED_BADLANDS) || biome.is(Biomes.WOODED_BADLANDS);
                boolean isSwamp = biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP);
                // Besides the listed biomes, any biome whose base temperature is below 0.15 counts
                // as snowy.
                boolean isSnowy = biome.value().getBaseTemperature() < 0.15F ||
                        biome.is(Biomes.SNOWY_PLAINS) || biome.is(Biomes.ICE_SPIKES) ||
                        biome.is(Biomes.SNOWY_TAIGA) || biome.is(Biomes.SNOWY_BEACH) ||
                        biome.is(Biomes.GROVE) || biome.is(Biomes.SNOWY_SLOPES) ||
                        biome.is(Biomes.JAGGED_PEAKS) || biome.is(Biomes.FROZEN_PEAKS);

                if (this.random.nextBoolean()) {
                    targetType = isDesert ? EntityType.HUSK : EntityType.ZOMBIE;
                } else {
                    targetType = isSwamp ? EntityType.BOGGED : (isSnowy ? EntityType.STRAY : EntityType.SKELETON);
                }
            }

            if (targetType != null) {
                // create can return null, so nothing spawns in that case.
                Mob monster = targetType.create(serverLevel);
                if (monster != null) {
                    monster.moveTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), this.getXRot());
                    this.copyEquipmentTo(monster);
                    serverLevel.addFreshEntity(monster);
                }
            }
        }
    }

    @Override
    public void rideTick() {
        super.rideTick();
        if (this.getVehicle() instanceof Player player) {
            if (!this.level().isClientSide()) {
                // Only on the server: the corpse falls off once its carrier holds something in the
                // main hand or dies. It is then placed at the carrier's position.
                if (!player.getMainHandItem().isEmpty() || !player.isAlive()) {
                    this.stopRiding();
                    this.teleportTo(player.getX(), player.getY(), player.getZ());
                }
            }
        }
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Only main-hand clicks count. The cases are checked in order: a rotten crumb infects;
        // sneaking with an empty hand picks the corpse up; a plain click opens the chest. A corpse
        // already being carried, or a sneak with another item, falls through to PASS.
        if (hand == InteractionHand.MAIN_HAND) {
            ItemStack itemInHand = player.getMainHandItem();

            if (itemInHand.is(ModItems.ROTTEN_CRUMB.get()) && !this.isPassenger()) {
                // Infection happens only once, and the crumb is used up only on the server for
                // non-creative players. The client still reports success, so the hand swing plays.
                if (!this.level().isClientSide() && !this.isInfected()) {
                    this.setInfected(true);
                    if (!player.isCreative()) itemInHand.shrink(1);
                }
                return InteractionResult.sidedSuccess(this.level().isClientSide());
            }

            if (player.isShiftKeyDown() && itemInHand.isEmpty() && !this.isPassenger()) {
                // Passa true para forçar o corpo a montar no jogador
                this.startRiding(player, true);
                return InteractionResult.sidedSuccess(this.level().isClientSide());
            }

            if (!player.isShiftKeyDown() && !this.isPassenger()) {
                if (!this.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.openMenu(this);
                }
                return InteractionResult.sidedSuccess(this.level().isClientSide());
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * Immune to all damage and neither pushes nor can be pushed, so only decay or direct removal
     * ends it.
     */
    @Override public boolean hurt(DamageSource source, float amount) { return false; }
    @Override public boolean isPushable() { return false; }
    @Override protected void doPush(Entity entity) { }

    @Override
    public Component getDisplayName() {
        return Component.literal("Pertences de " + this.entityData.get(OWNER_NAME));
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Returning null means no menu opens. The viewer is registered only after passing the
        // access check.
        if (!this.canAccessInventory(player)) return null;

        if (player instanceof ServerPlayer serverPlayer) {
            this.inventoryViewers.add(serverPlayer);
        }

        // The menu works directly on this container, so taking or placing items changes the
        // corpse's contents and fires the dirty listener.
        return new ChestMenu(MenuType.GENERIC_9x5, containerId, playerInventory, this.inventory, 5) {
            @Override
            public boolean stillValid(Player viewer) { return PlayerCorpseEntity.this.canAccessInventory(viewer); }

            @Override
            public void removed(Player viewer) {
                super.removed(viewer);
                PlayerCorpseEntity.this.inventoryViewers.remove(viewer);
            }
        };
    }

    private boolean canAccessInventory(Player player) {
        // 64.0 is a squared distance, meaning 8 blocks.
        return !this.decaying && this.isAlive() && !this.isRemoved() && !this.isPassenger() && player.isAlive() && player.level() == this.level() && this.distanceToSqr(player) < 64.0D;
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // The owner id is read only when present, matching the write side, which skips an absent
        // owner.
        if (tag.hasUUID("OwnerUUID")) this.entityData.set(OWNER_UUID, Optional.of(tag.getUUID("OwnerUUID")));
        this.entityData.set(OWNER_NAME, tag.getString("OwnerName"));
        // One compound tag per stored stack, each back in its own slot.
        ListTag items = tag.getList("CorpseItems", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag itemTag = items.getCompound(i);
            // Each entry goes back into the slot number stored with it, so armour and hands land
            // in their fixed slots again. An entry that fails to parse becomes an empty stack.
            this.inventory.setItem(itemTag.getInt("Slot"), ItemStack.parseOptional(this.registryAccess(), itemTag));
        }
        // A save without the key restores 0, so the hour restarts from the beginning.
        this.decayTicks = tag.getInt("DecayTicks");
        this.setInfected(tag.getBoolean("IsInfected"));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        this.getOwnerUUID().ifPresent(uuid -> tag.putUUID("OwnerUUID", uuid));
        tag.putString("OwnerName", this.entityData.get(OWNER_NAME));
        // The slot is saved with each stack: armour and hands sit at fixed slots.
        ListTag items = new ListTag();
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            // Empty slots are skipped, so the list holds only real stacks, each carrying its own
            // Slot index.
            if (this.inventory.getItem(i).isEmpty()) continue;
            CompoundTag itemTag = (CompoundTag) this.inventory.getItem(i).save(this.registryAccess());
            itemTag.putInt("Slot", i);
            items.add(itemTag);
        }
        tag.put("CorpseItems", items);
        tag.putInt("DecayTicks", this.decayTicks);
        tag.putBoolean("IsInfected", this.isInfected());
    }
}
