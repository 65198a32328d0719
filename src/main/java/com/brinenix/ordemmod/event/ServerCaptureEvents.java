package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.data.CaptureData;
import com.brinenix.ordemmod.network.SyncCaptureDataPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server side only. Keeps each player's capture state string and timer in step with the clients
 * that see that player.
 */
@EventBusSubscriber(modid = "ordemmod")
public class ServerCaptureEvents {

    // Sincroniza estado de captura quando um player entra no campo de visão de outro
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer observer && event.getTarget() instanceof ServerPlayer target) {
            CaptureData data = target.getData(ModAttachmentTypes.CAPTURE_DATA);
            // A newly tracking observer is sent only an active state. NONE is not sent.
            if (!data.state().equals("NONE")) {
                PacketDistributor.sendToPlayer(observer, new SyncCaptureDataPayload(target.getUUID(), data.state(), data.timer()));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);
            // Limpa tanto TIED quanto FAINTED
            if (data.state().equals("TIED") || data.state().equals("FAINTED")) {
                // Only TIED and FAINTED are cleared on death. Any other state stays as it was.
                CaptureData newData = new CaptureData("NONE", 0);
                player.setData(ModAttachmentTypes.CAPTURE_DATA, newData);
                // Notifica todos os clientes que a captura terminou
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new SyncCaptureDataPayload(player.getUUID(), "NONE", 0));
            }
        }
    }

    // Garante que se o jogador morreu amarrado, ele não renasça amarrado
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only death clones reset the state. Other clones, such as leaving the End, keep it.
        if (event.isWasDeath()) {
            if (event.getEntity() instanceof ServerPlayer newPlayer) {
                CaptureData newData = new CaptureData("NONE", 0);
                newPlayer.setData(ModAttachmentTypes.CAPTURE_DATA, newData);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Se tiver alguém montado nele ou ele estiver montando, force a desmontagem.
            if (player.getFirstPassenger() != null) player.ejectPassengers();
            if (player.isPassenger()) player.stopRiding();

            CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);

            // The reset is stored but not broadcast. The login handler sends the state on the next
            // join.
            if (!data.state().equals("NONE")) {
                // Reseta o estado para o próximo login iniciar limpo
                player.setData(ModAttachmentTypes.CAPTURE_DATA, new CaptureData("NONE", 0));
            }
        }
    }

    // Certifica que o client sabe o estado correto ao entrar novamente
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);
            // Sent even for NONE, so the client and its trackers replace any state left from an
            // earlier session.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new SyncCaptureDataPayload(player.getUUID(), data.state(), data.timer()));
        }
    }
}
