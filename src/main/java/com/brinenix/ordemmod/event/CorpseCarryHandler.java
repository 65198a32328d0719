package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.entity.custom.PlayerCorpseEntity;
import com.brinenix.ordemmod.network.ThrowCorpsePayload;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Registered on both sides. The interaction events can fire on client and server.
 */
@EventBusSubscriber(modid = "ordemmod")
public class CorpseCarryHandler {

    /**
     * Block right-click — a player carrying a corpse throws it instead.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (tryDropCorpse(event.getEntity(), event.getHand())) {
            event.setCanceled(true);
        }
    }

    /**
     * Empty right-click — a player carrying a corpse throws it.
     * This event is not cancelled.
     */
    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        // This event fires only on the client, so the payload sent in tryDropCorpse is how the
        // server learns of this throw.
        tryDropCorpse(event.getEntity(), event.getHand());
    }

    /**
     * Item right-click — a player carrying a corpse throws it instead.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (tryDropCorpse(event.getEntity(), event.getHand())) {
            event.setCanceled(true);
        }
    }

    /**
     * Entity right-click — a player carrying a corpse throws it instead.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (tryDropCorpse(event.getEntity(), event.getHand())) {
            event.setCanceled(true);
        }
    }

    /**
     * Returns true if a corpse was thrown from this player.
     * Sends a throw packet to the server on client-side calls.
     */
    private static boolean tryDropCorpse(Player player, InteractionHand hand) {
        // Interaction events can fire once per hand. Checking only the main hand means a click
        // throws at most once.
        if (hand != InteractionHand.MAIN_HAND) return false;
        // Only a corpse that is the first passenger counts. Other passengers are ignored.
        if (!(player.getFirstPassenger() instanceof PlayerCorpseEntity corpse)) return false;

        corpse.throwFrom(player);

        // The client applies the throw locally and also sends the payload. Server-side calls throw
        // without sending anything.
        if (player.level().isClientSide()) {
            PacketDistributor.sendToServer(new ThrowCorpsePayload());
        }

        return true;
    }
}
