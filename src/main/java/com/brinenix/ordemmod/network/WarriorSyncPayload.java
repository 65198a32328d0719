/*
 * Sends a snapshot of warrior progress from the server to the client: level, XP, XP required, and
 * the skill list. handleData moves to the main thread and, on the client dist, passes the snapshot
 * to handleOnClient. That method loads it into the warrior part of the PLAYER_CLASS attachment and
 * stores the attachment back.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.attachment.PlayerClassData;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record WarriorSyncPayload(int level, int xp, int xpRequired, List<Integer> skills) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<WarriorSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "warrior_sync"));

    /**
     * Wire order is three ints, then the skill list as a count followed by each int; both sides
     * must keep this order.
     */
    public static final StreamCodec<FriendlyByteBuf, WarriorSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, WarriorSyncPayload::level,
                    ByteBufCodecs.INT, WarriorSyncPayload::xp,
                    ByteBufCodecs.INT, WarriorSyncPayload::xpRequired,
                    ByteBufCodecs.INT.apply(ByteBufCodecs.list()), WarriorSyncPayload::skills,
                    WarriorSyncPayload::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final WarriorSyncPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // On a dedicated server dist the packet is ignored.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                handleOnClient(payload, context.player());
            }
        });
    }

    /**
     * Only the local player, the context's, is updated: naming the client player class here would
     * have a dedicated server load it when verifying this class. The snapshot replaces the warrior
     * progress through loadSyncData.
     */
    private static void handleOnClient(WarriorSyncPayload payload, Player player) {
        if (player != null) {
            PlayerClassData data = PlayerClassData.get(player);
            // The four values are passed along as decoded, with no check here. For example, an XP
            // above xpRequired is handed on unchanged.
            data.getWarriorClass().loadSyncData(payload.level(), payload.xp(), payload.xpRequired(), payload.skills());
            // Writing the attachment back keeps PLAYER_CLASS current whether or not get returned
            // the stored instance.
            player.setData(ModAttachmentTypes.PLAYER_CLASS, data);
        }
    }
}
