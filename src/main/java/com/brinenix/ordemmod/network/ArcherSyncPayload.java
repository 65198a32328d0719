/*
 * Server-to-client snapshot of the archer class's progress: level, xp, the required-xp value and
 * the owned skill ids. On receipt the work is deferred to the main thread. Then, only on the
 * client distribution, the values are copied into the local player's archer data through
 * loadSyncData, and the class attachment is stored again.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.attachment.PlayerClassData;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ArcherSyncPayload(
        int level,
        int xp,
        int xpRequired,
        List<Integer> skills
) implements CustomPacketPayload {

    public static final Type<ArcherSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "archer_sync"));

    /**
     * Fields are encoded in declaration order, and the skill list is written as a count followed
     * by one int per id.
     */
    public static final StreamCodec<FriendlyByteBuf, ArcherSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT,
                    ArcherSyncPayload::level,
                    ByteBufCodecs.INT,
                    ArcherSyncPayload::xp,
                    ByteBufCodecs.INT,
                    ArcherSyncPayload::xpRequired,
                    ByteBufCodecs.INT.apply(ByteBufCodecs.list()),
                    ArcherSyncPayload::skills,
                    ArcherSyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final ArcherSyncPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // On a dedicated server distribution the payload is ignored entirely.
            if (net.neoforged.fml.loading.FMLEnvironment.dist
                    == net.neoforged.api.distmarker.Dist.CLIENT) {
                handleOnClient(payload, context.player());
            }
        });
    }

    /**
     * The player is the context's: naming the client player class here would have a dedicated
     * server load it when verifying this class.
     */
    private static void handleOnClient(ArcherSyncPayload payload, net.minecraft.world.entity.player.Player player) {
        // With no context player there is nothing local to update, so the snapshot is dropped.
        if (player != null) {
            PlayerClassData data = PlayerClassData.get(player);
            data.getArcherClass().loadSyncData(
                    payload.level(),
                    payload.xp(),
                    payload.xpRequired(),
                    payload.skills()
            );
            player.setData(
                    com.brinenix.ordemmod.attachment.ModAttachmentTypes.PLAYER_CLASS,
                    data
            );
        }
    }
}
