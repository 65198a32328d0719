/*
 * Handles an empty client request to throw a carried corpse. On the main thread, if the sender's
 * first passenger is a PlayerCorpseEntity, throwFrom(player) performs the throw; otherwise the
 * request is ignored.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.entity.custom.PlayerCorpseEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ThrowCorpsePayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ThrowCorpsePayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "throw_corpse"));

    /**
     * The record has no fields, so nothing is written to the buffer.
     */
    public static final StreamCodec<FriendlyByteBuf, ThrowCorpsePayload> CODEC =
            StreamCodec.unit(new ThrowCorpsePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final ThrowCorpsePayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player != null) {
                Entity passenger = player.getFirstPassenger();
                // Only the first passenger is checked; a corpse riding in a later seat is not
                // thrown.
                if (passenger instanceof PlayerCorpseEntity corpse) {
                    corpse.throwFrom(player);
                }
            }
        });
    }
}
