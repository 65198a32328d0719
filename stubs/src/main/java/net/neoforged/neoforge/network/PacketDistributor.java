// Stand-in for NeoForge's PacketDistributor: payloads are encoded, decoded and handed to the
// receiving side's registered handler at once.
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import standin.Host;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        ServerPlayer sender = Host.get().serverPlayer;
        deliver(PayloadRegistrar.TO_SERVER, payload, sender);
        for (CustomPacketPayload p : more) deliver(PayloadRegistrar.TO_SERVER, p, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        Player client = Host.get().clientPlayerFor(player);
        if (client == null) return;
        deliver(PayloadRegistrar.TO_CLIENT, payload, client);
        for (CustomPacketPayload p : more) deliver(PayloadRegistrar.TO_CLIENT, p, client);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... more) {
        for (ServerPlayer player : Host.get().playersTracking(entity, true)) {
            sendToPlayer(player, payload, more);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> side, CustomPacketPayload payload, Player receiver) {
        PayloadRegistrar.Registration registration = side.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        registration.codec().encode(buf, payload);
        CustomPacketPayload received = (CustomPacketPayload) registration.codec().decode(buf);
        // The handler runs before the send returns, unlike NeoForge, where it runs when the packet
        // arrives.
        registration.handler().handle(received, () -> receiver);
    }
}
