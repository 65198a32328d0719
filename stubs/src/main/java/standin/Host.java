// Stand-in host: the running game, one server world and the client beside it in the same JVM, with
// the player logged in on both sides. Tests and the start drive it.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Host {
    private static Host current;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final Commands commands;
    public final Minecraft minecraft;
    public final ClientLevel clientLevel;
    /** The client's player as the server knows it. */
    public ServerPlayer serverPlayer;
    public LocalPlayer localPlayer;

    Host(MinecraftServer server, Commands commands, Minecraft minecraft) {
        current = this;
        this.commands = commands;
        this.server = server;
        this.level = server.overworld();
        this.clientLevel = new ClientLevel();
        level.attachClient(clientLevel);
        this.minecraft = minecraft;
        minecraft.level = clientLevel;
        minecraft.setScreen(null);
        KeyMapping.releaseAll();
        String playerName = minecraft.getUser().getName();

        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(playerName.getBytes()), playerName);
        serverPlayer = new ServerPlayer(server, level, profile);
        int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0);
        serverPlayer.moveTo(0.5, top, 0.5, 0.0F, 0.0F);
        level.addFreshEntity(serverPlayer);
        localPlayer = new LocalPlayer(minecraft, clientLevel, profile, minecraft.getConnection());
        localPlayer.setId(serverPlayer.getId());
        localPlayer.moveTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), 0.0F, 0.0F);
        clientLevel.addFreshEntity(localPlayer);
        minecraft.player = localPlayer;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        syncClient();
    }

    public static Host get() {
        return current;
    }

    /** A second player on the server, with no client of its own. */
    public ServerPlayer addPlayer(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.moveTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
        return player;
    }

    /**
     * A player leaves the game: PlayerLoggedOutEvent, then it is saved and leaves the world. When it
     * is this client's player, the client's copies go with it.
     */
    public CompoundTag logOut(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag saved = player.saveWithoutId(new CompoundTag());
        player.discard();
        if (player == serverPlayer) {
            for (Entity copy : clientLevel.getEntities()) copy.discard();
        } else {
            syncClient();
        }
        return saved;
    }

    /** A player joins again from the data saved when it left; this client's player gets a new client side. */
    public ServerPlayer logIn(GameProfile profile, CompoundTag saved) {
        ServerPlayer player = new ServerPlayer(server, level, profile);
        player.load(saved);
        level.addFreshEntity(player);
        if (profile.getId().equals(localPlayer.getUUID())) {
            serverPlayer = player;
            localPlayer = new LocalPlayer(minecraft, clientLevel, profile, minecraft.getConnection());
            localPlayer.setId(player.getId());
            localPlayer.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
            clientLevel.addFreshEntity(localPlayer);
            minecraft.player = localPlayer;
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
        return player;
    }

    /** The entity's chunk is saved, unloaded and loaded again: the entity comes back from its saved data. */
    public Entity reload(Entity entity) {
        CompoundTag saved = entity.saveWithoutId(new CompoundTag());
        entity.discard();
        Entity loaded = entity.getType().create(level);
        loaded.load(saved);
        level.addFreshEntity(loaded);
        syncClient();
        return loaded;
    }

    /** The client player of a server player, when that player is this client's. */
    public Player clientPlayerFor(ServerPlayer player) {
        return player.getUUID().equals(localPlayer.getUUID()) ? localPlayer : null;
    }

    /** Players whose client sees the entity: here, every player in the world. */
    public List<ServerPlayer> playersTracking(Entity entity, boolean self) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer player : level.players()) {
            if (self || player != entity) out.add(player);
        }
        return out;
    }

    /** One game tick: the client reads its input, the server ticks, then the client catches up. */
    public void tick() {
        minecraft.tick();
        double fell = serverPlayer.getY() - localPlayer.getY();
        serverPlayer.moveTo(localPlayer.getX(), localPlayer.getY(), localPlayer.getZ(), localPlayer.getYRot(), localPlayer.getXRot());
        // The server judges falls from the moves and the landing the client reports; water breaks a fall.
        if (serverPlayer.isInWater()) serverPlayer.fallDistance = 0;
        else if (fell > 0) serverPlayer.fallDistance += (float) fell;
        serverPlayer.setOnGround(localPlayer.onGround());
        if (localPlayer.onGround() && serverPlayer.fallDistance > 0) {
            float distance = serverPlayer.fallDistance;
            serverPlayer.fallDistance = 0;
            serverPlayer.causeFallDamage(distance, 1.0F, serverPlayer.damageSources().fall());
        }
        serverPlayer.getInventory().selected = localPlayer.getInventory().selected;
        serverPlayer.setShiftKeyDown(localPlayer.isShiftKeyDown());
        if (serverPlayer.isPassenger()) {
            // A rider's movement keys go to the server, where the mount reads them.
            serverPlayer.setXxa(localPlayer.xxa);
            serverPlayer.setZza(localPlayer.zza);
        }
        level.tick();
        syncClient();
        clientLevel.tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    // ---- what the player does, client side first and then on the server, as the game sends it ----

    /** Right click with the held item, at nothing (an empty hand only tells the client's listeners). */
    public InteractionResult useItem(InteractionHand hand) {
        if (localPlayer.getItemInHand(hand).isEmpty()) {
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(localPlayer, hand));
        }
        localPlayer.useItem(hand);
        InteractionResult result = serverPlayer.useItem(hand);
        syncClient();
        return result;
    }

    /** Lets go of the use key: the item in use is released on both sides (a bow shoots). */
    public void releaseUseItem() {
        localPlayer.releaseUsingItem();
        serverPlayer.releaseUsingItem();
        syncClient();
    }

    /** Right click on an entity (the server's). */
    public InteractionResult interact(Entity target, InteractionHand hand) {
        Entity copy = clientLevel.getEntity(target.getId());
        if (copy != null) localPlayer.interactOn(copy, hand);
        InteractionResult result = serverPlayer.interactOn(target, hand);
        syncClient();
        return result;
    }

    /** Left click on an entity (the server's). */
    public void attack(Entity target) {
        if (minecraft.startAttack()) {
            serverPlayer.attack(target);
            syncClient();
        }
    }

    /** Right click on a block face. */
    public InteractionResult useItemOn(BlockPos pos, Direction face, InteractionHand hand) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false);
        clientLevel.useBlock(localPlayer, hand, hit);
        InteractionResult result = level.useBlock(serverPlayer, hand, hit);
        syncClient();
        return result;
    }

    /** A mouse click on the open screen, at GUI coordinates. */
    public void click(double x, double y) {
        double scale = minecraft.getWindow().getGuiScale();
        minecraft.mouseHandler.onMove(0, x * scale, y * scale);
        minecraft.mouseHandler.onPress(0, 0, 1, 0);
        minecraft.mouseHandler.onPress(0, 0, 0, 0);
    }

    /**
     * A click on a slot of the open menu, or of the player's inventory when none is open: button
     * 0 is a left click, 1 a right click. The server runs it and the client's inventory follows.
     */
    public void clickSlot(int slot, int button) {
        AbstractContainerMenu menu = serverPlayer.containerMenu != null ? serverPlayer.containerMenu : serverPlayer.inventoryMenu;
        menu.clicked(slot, button, serverPlayer);
        syncClient();
    }

    /**
     * The respawn button after death: the client makes its new local player first (so what the
     * server sends on respawn reaches it), then the server respawns the player.
     */
    public void respawn() {
        LocalPlayer old = localPlayer;
        localPlayer = new LocalPlayer(minecraft, clientLevel, old.getGameProfile(), minecraft.getConnection());
        minecraft.player = localPlayer;
        old.discard();
        serverPlayer = serverPlayer.respawn();
        localPlayer.setId(serverPlayer.getId());
        localPlayer.moveTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), 0.0F, 0.0F);
        clientLevel.addFreshEntity(localPlayer);
        syncClient();
    }

    /** Runs a chat command as the player (an operator, as in a single-player world with cheats on). */
    public List<String> runCommand(String line) {
        int before = serverPlayer.receivedMessages.size();
        commands.performPrefixedCommand(new CommandSourceStack(serverPlayer, 4), line);
        List<String> told = new ArrayList<>();
        for (Component c : serverPlayer.receivedMessages.subList(before, serverPlayer.receivedMessages.size())) {
            told.add(c.getString());
        }
        return told;
    }

    /**
     * Mirrors the server's entities into the client level: new ones get a client copy with the same
     * id and UUID (and StartTracking fires), then positions, motion, synched data and riding follow.
     */
    void syncClient() {
        for (Entity entity : level.getEntities()) {
            Entity copy = clientLevel.getEntity(entity.getId());
            if (copy == null) {
                copy = entity instanceof Player p ? new RemotePlayer(clientLevel, p.getGameProfile()) : entity.getType().create(clientLevel);
                // A hook's spawn names its player; the client's hook hangs on that player's copy.
                if (copy == null && entity instanceof FishingHook hook && hook.getPlayerOwner() != null
                        && clientLevel.getEntity(hook.getPlayerOwner().getId()) instanceof Player angler) {
                    copy = new FishingHook(angler, clientLevel, 0, 0);
                }
                if (copy == null) continue;
                copy.setId(entity.getId());
                copy.setUUID(entity.getUUID());
                copy.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
                clientLevel.addFreshEntity(copy);
                for (ServerPlayer player : playersTracking(entity, false)) {
                    NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
                }
            }
            // Riding is mirrored: the copy rides the copy of its server entity's vehicle.
            Entity vehicle = entity.getVehicle() == null ? null : clientLevel.getEntity(entity.getVehicle().getId());
            if (copy.getVehicle() != vehicle) {
                copy.stopRiding();
                if (vehicle != null) copy.startRiding(vehicle, true);
            }
            if (copy != localPlayer) {
                copy.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
                copy.setDeltaMovement(entity.getDeltaMovement());
            } else if (entity.hurtMarked) {
                copy.setDeltaMovement(entity.getDeltaMovement());
                entity.hurtMarked = false;
            }
            if (copy != localPlayer && entity instanceof LivingEntity living) {
                ((LivingEntity) copy).setYHeadRot(living.yHeadRot);
            }
            entity.getEntityData().copyTo(copy.getEntityData());
            if (entity instanceof Player player) {
                Inventory from = player.getInventory();
                for (int i = 0; i < from.getContainerSize(); i++) {
                    ((Player) copy).getInventory().setItem(i, from.getItem(i).copy());
                }
            } else if (entity instanceof LivingEntity living) {
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    ((LivingEntity) copy).setItemSlot(slot, living.getItemBySlot(slot).copy());
                }
            }
        }
        for (Entity copy : new ArrayList<>(clientLevel.getEntities())) {
            if (copy != localPlayer && level.getEntity(copy.getId()) == null) copy.discard();
        }
        // Riding follows once every copy exists.
        for (Entity entity : level.getEntities()) {
            Entity copy = clientLevel.getEntity(entity.getId());
            Entity vehicle = entity.getVehicle() == null ? null : clientLevel.getEntity(entity.getVehicle().getId());
            if (copy == null || copy.getVehicle() == vehicle) continue;
            if (vehicle == null) copy.stopRiding();
            else copy.startRiding(vehicle, true);
        }
    }
}
