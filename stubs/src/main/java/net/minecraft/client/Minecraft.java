// Stand-in for Minecraft's Minecraft: the client singleton the launcher creates (no window, no GPU).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public HitResult hitResult;
    public Entity crosshairPickEntity;

    private final User user;
    private final Window window = new Window();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer, font);
    // The one world this client is in; there is no disconnecting.
    private final ClientPacketListener connection = new ClientPacketListener();

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    /** The client, or null when none was started (a server-only run). */
    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public Window getWindow() {
        return window;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** The entity the camera looks from: the local player. */
    public Entity getCameraEntity() {
        return player;
    }

    /** Opens the screen at the window's GUI size; null closes the current one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /**
     * One client tick: key clicks (when no screen is open), the local player's movement input with
     * MovementInputUpdateEvent, then ClientTickEvent.Post.
     */
    public void tick() {
        if (player != null) {
            if (screen == null) {
                while (options.keyAttack.consumeClick()) {
                    startAttack();
                }
                // The inventory key opens the inventory of the horse ridden, else the player's own.
                while (screen == null && options.keyInventory.consumeClick()) {
                    setScreen(player.getVehicle() instanceof AbstractHorse horse ? new HorseInventoryScreen(horse) : new InventoryScreen(player));
                }
            }
            player.input.tick(player.isCrouching(), 0.3F);
            NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, player.input));
            // Using an item slows walking to a fifth.
            if (player.isUsingItem() && !player.isPassenger()) {
                player.input.leftImpulse *= 0.2F;
                player.input.forwardImpulse *= 0.2F;
            }
            player.setShiftKeyDown(player.input.shiftKeyDown);
            player.setXxa(player.input.leftImpulse);
            player.setZza(player.input.forwardImpulse);
            player.setJumping(player.input.jumping);
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * The attack key's client side: fires InteractionKeyMappingTriggered and swings the arm as it
     * says. Returns whether the attack goes on (the event was not cancelled); the hit itself is the
     * server's part.
     */
    public boolean startAttack() {
        if (player == null) {
            return false;
        }
        InputEvent.InteractionKeyMappingTriggered event = NeoForge.EVENT_BUS.post(
                new InputEvent.InteractionKeyMappingTriggered(0, options.keyAttack, InteractionHand.MAIN_HAND));
        if (event.shouldSwingHand()) {
            player.swing(InteractionHand.MAIN_HAND);
        }
        return !event.isCanceled();
    }
}
