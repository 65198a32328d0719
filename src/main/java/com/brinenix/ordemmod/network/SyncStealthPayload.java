/*
 * Records on the client whether a given player is in stealth. On the main thread, the handler
 * finds that player by UUID in the client level and stores the flag under "ordemmod_stealth_local"
 * in the player's persistent data. It does nothing else; reading and acting on the flag is left to
 * other code.
 */
package com.brinenix.ordemmod.network;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncStealthPayload(UUID playerId, boolean isStealth) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SyncStealthPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "sync_stealth"));

    /**
     * Wire order is the UUID, then the boolean.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncStealthPayload> STREAM_CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, SyncStealthPayload::playerId,
                    ByteBufCodecs.BOOL, SyncStealthPayload::isStealth,
                    SyncStealthPayload::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final SyncStealthPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // The packet is dropped with no level loaded or for a player this client does not
            // have. That player's flag stays as it was, which reads as false if it was never set.
            if (Minecraft.getInstance().level != null) {
                Player targetPlayer = Minecraft.getInstance().level.getPlayerByUUID(payload.playerId());
                if (targetPlayer != null) {
                    // Only this client's copy of the player is marked; the server's own data for
                    // that player is not written by this handler.
                    targetPlayer.getPersistentData().putBoolean("ordemmod_stealth_local", payload.isStealth());
                }
            }
        });
    }
}
