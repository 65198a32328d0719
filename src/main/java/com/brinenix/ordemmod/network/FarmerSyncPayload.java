/*
 * Server-to-client snapshot of the farmer class's level, xp, required-xp value and owned skill
 * ids. The handler runs on the main thread and acts only on the client distribution. There it
 * loads the four values into the local player's farmer data and stores the class attachment again.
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

public record FarmerSyncPayload(
        int level,
        int xp,
        int xpRequired,
        List<Integer> skills
) implements CustomPacketPayload {

    public static final Type<FarmerSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "farmer_sync"));

    /**
     * The codec writes the three ints in declaration order and then the skill list as a count
     * followed by one int per id, so sender and receiver must agree on this layout.
     */
    public static final StreamCodec<FriendlyByteBuf, FarmerSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT,
                    FarmerSyncPayload::level,
                    ByteBufCodecs.INT,
                    FarmerSyncPayload::xp,
                    ByteBufCodecs.INT,
                    FarmerSyncPayload::xpRequired,
                    ByteBufCodecs.INT.apply(ByteBufCodecs.list()),
                    FarmerSyncPayload::skills,
                    FarmerSyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final FarmerSyncPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // Skipped on a dedicated server, where there is no local farmer data to refresh.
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
    private static void handleOnClient(FarmerSyncPayload payload, net.minecraft.world.entity.player.Player player) {
        // A null context player drops the snapshot rather than failing.
        if (player != null) {
            PlayerClassData data = PlayerClassData.get(player);
            data.getFarmerClass().loadSyncData(
                    payload.level(),
                    payload.xp(),
                    payload.xpRequired(),
                    payload.skills()
            );
            // Puts the updated class data back on the player attachment after loadSyncData has
            // changed it.
            player.setData(
                    com.brinenix.ordemmod.attachment.ModAttachmentTypes.PLAYER_CLASS,
                    data
            );
        }
    }
}
