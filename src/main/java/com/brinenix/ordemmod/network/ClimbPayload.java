/*
 * Client report of whether the archer is climbing or clinging. The server copies both flags into
 * the player's persistent data, but only for an archer who owns skill id 1. Otherwise the packet
 * is ignored and the stored flags keep their last values.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.ArcherClass;
import com.brinenix.ordemmod.classes.RPGClass;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ClimbPayload(boolean isClimbing, boolean isClinging) implements CustomPacketPayload {

    public static final Type<ClimbPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "climb"));

    /**
     * Two booleans, climbing first and then clinging, and the client must write them in this
     * order.
     */
    public static final StreamCodec<FriendlyByteBuf, ClimbPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            ClimbPayload::isClimbing,
            ByteBufCodecs.BOOL,
            ClimbPayload::isClinging,
            ClimbPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final ClimbPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                PlayerClassData classData = PlayerClassData.get(player);

                if (classData == null ||
                    classData.getRPGClass() != RPGClass.ARCHER) {
                    return;
                }

                ArcherClass archer = classData.getArcherClass();
                // Skill id 1 gates the flags, so an archer without it cannot set them by sending
                // this packet.
                if (archer == null || !archer.getSkills().contains(1)) {
                    return;
                }

                // Both flags are overwritten on every accepted packet, so sending false for either
                // one clears it.
                player.getPersistentData().putBoolean("ordemmod_is_climbing", payload.isClimbing());
                player.getPersistentData().putBoolean("ordemmod_is_clinging", payload.isClinging());
            }
        });
    }
}
