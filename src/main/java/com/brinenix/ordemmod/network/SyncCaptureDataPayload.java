/*
 * Copies one player's capture state from the server to a client. The packet carries the player's
 * UUID, the state string and a timer. On the main thread, the client finds that player in its
 * level and overwrites the CAPTURE_DATA attachment, and when the state is "NONE" it also dismounts
 * the player.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.data.CaptureData;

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

public record SyncCaptureDataPayload(UUID playerId, String state, int timer) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SyncCaptureDataPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "sync_capture_data"));

    /**
     * Wire order is UUID, then a UTF-8 string, then an int; encoding and decoding both follow this
     * order.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncCaptureDataPayload> CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, SyncCaptureDataPayload::playerId,
                    ByteBufCodecs.STRING_UTF8, SyncCaptureDataPayload::state,
                    ByteBufCodecs.INT, SyncCaptureDataPayload::timer,
                    SyncCaptureDataPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final SyncCaptureDataPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            // The packet is dropped if it arrives with no level loaded or names a player this
            // client cannot see. It is not retried.
            if (mc.level != null) {
                Player targetPlayer = mc.level.getPlayerByUUID(payload.playerId());
                if (targetPlayer != null) {
                    targetPlayer.setData(ModAttachmentTypes.CAPTURE_DATA, new CaptureData(payload.state(), payload.timer()));
                    // Dismounting on "NONE" brings the client's riding state in line with the
                    // release. Any other state only replaces the attachment.
                    if (payload.state().equals("NONE") && targetPlayer.getVehicle() != null) {
                        targetPlayer.stopRiding();
                    }
                }
            }
        });
    }
}
