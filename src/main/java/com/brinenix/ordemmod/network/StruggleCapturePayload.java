/*
 * Treats each of these empty client packets as one struggle click by a tied player. The handler
 * limits the click rate with a wall-clock timestamp kept in persistent data and adds up a counter
 * there. After 100 counted clicks it clears the capture data, dismounts the player with a small
 * push, and sends SyncCaptureDataPayload to the player and to everyone tracking them, so their
 * copies also show the release.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.data.CaptureData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StruggleCapturePayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<StruggleCapturePayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "struggle_capture"));

    /**
     * The record has no fields, so nothing is written and decoding returns this one instance.
     */
    public static final StreamCodec<FriendlyByteBuf, StruggleCapturePayload> STREAM_CODEC =
            StreamCodec.unit(new StruggleCapturePayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final StruggleCapturePayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player senderPlayer = context.player();
            if (senderPlayer instanceof ServerPlayer player) {
                CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);

                // Only the "TIED" state counts. While the player's vehicle is another player,
                // clicks are ignored completely and the timestamp is not touched.
                if (data.state().equals("TIED") && !(player.getVehicle() instanceof Player)) {
                    // Milliseconds on the system clock, so the limit does not depend on the server
                    // tick rate.
                    long currentTime = System.currentTimeMillis();
                    long lastStruggle = player.getPersistentData().getLong("ordemmod_last_struggle");

                    // A click less than 400 ms after the last counted one is dropped and does not
                    // move the timestamp. Clicks at 0, 300 and 450 ms count the first and the
                    // third. Reaching 100 therefore takes at least about 40 seconds.
                    if (currentTime - lastStruggle >= 400) { // 2.5 cliques São Registrados Por Segundo
                        player.getPersistentData().putLong("ordemmod_last_struggle", currentTime);
                        int clicks = player.getPersistentData().getInt("ordemmod_struggle_count") + 1;

                        // The counter goes back to 0 before the release, so the next capture
                        // starts from zero.
                        if (clicks >= 100) {
                            player.getPersistentData().putInt("ordemmod_struggle_count", 0);

                            // Libera Catividade
                            player.setData(ModAttachmentTypes.CAPTURE_DATA, new CaptureData("NONE", 0));
                            // The push is 0.2 backward from the look direction plus 0.2 upward.
                            // Setting hurtMarked makes the server send the new velocity to the
                            // client.
                            if (player.isPassenger()) {
                                player.stopRiding();
                                Vec3 look = player.getLookAngle();
                                player.setDeltaMovement(-look.x * 0.2, 0.2, -look.z * 0.2); 
                                player.hurtMarked = true;
                            }

                            // Sincroniza com quem rastreia o jogador e com o próprio jogador
                            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new SyncCaptureDataPayload(player.getUUID(), "NONE", 0));
                        } else {
                            // Below 100, only the new count is saved and the capture state stays
                            // the same.
                            player.getPersistentData().putInt("ordemmod_struggle_count", clicks);
                        }
                    }
                }
            }
        });
    }
}
