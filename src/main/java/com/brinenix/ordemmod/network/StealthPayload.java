/*
 * Handles a client request to turn stealth on or off. The handler moves to the main thread and
 * passes the requested state for the sending server player to ArcherAbilityHandler.requestStealth.
 * No class, skill or cooldown check happens here; any such decision is left to that call.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.event.ArcherAbilityHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StealthPayload(boolean isStealth) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<StealthPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "stealth"));

    /**
     * The whole payload is one boolean: true asks for stealth, false asks to leave it.
     */
    public static final StreamCodec<FriendlyByteBuf, StealthPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, StealthPayload::isStealth,
                    StealthPayload::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final StealthPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player sender = context.player();
            // If the context player is not a ServerPlayer, the packet is dropped without any
            // effect.
            if (sender instanceof ServerPlayer player) {
                ArcherAbilityHandler.requestStealth(player, payload.isStealth());
            }
        });
    }
}
