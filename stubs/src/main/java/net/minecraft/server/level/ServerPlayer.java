// Stand-in for Minecraft's ServerPlayer: open menu, messages, respawning.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import standin.Host;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** Chat lines and action-bar texts sent to this player, oldest first; the host reads them. */
    public final List<Component> receivedMessages = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** A player with a client is moved by that client; the server takes the moves it reports. */
    @Override
    public boolean isEffectiveAi() {
        return Host.get() == null || Host.get().clientPlayerFor(this) == null;
    }

    @Override
    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        receivedMessages.add(message);
    }

    /** Opens the provider's menu (a null menu opens nothing), closing any open one first. */
    public OptionalInt openMenu(MenuProvider provider) {
        closeContainer();
        this.containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        this.containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    /**
     * After death: a new player with the same profile at the top of the world's spawn column,
     * carrying over the attachments marked copyOnDeath and the PlayerPersisted data; then Clone and
     * PlayerRespawnEvent.
     */
    public ServerPlayer respawn() {
        ServerLevel level = serverLevel();
        ServerPlayer fresh = new ServerPlayer(server, level, getGameProfile());
        int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0);
        fresh.moveTo(0.5, top, 0.5, 0.0F, 0.0F);
        fresh.setCreative(isCreative());
        copyAttachmentsTo(fresh, true);
        // Of the persistent data, only the "PlayerPersisted" part outlives death.
        if (getPersistentData().contains("PlayerPersisted")) {
            fresh.getPersistentData().put("PlayerPersisted", getPersistentData().getCompound("PlayerPersisted").copy());
        }
        discard();
        level.addFreshEntity(fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, this, true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }
}
