/*
 * Sets the local player's RPG class on the client from an enum constant name. handleData moves to
 * the main thread and, only on the client dist, calls handleOnClient. That method parses the name,
 * writes it into the PLAYER_CLASS attachment, and refreshes whichever class screen is open.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.screen.ArcherScreen;
import com.brinenix.ordemmod.screen.FarmerScreen;
import com.brinenix.ordemmod.screen.WarriorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncClassPayload(String className) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SyncClassPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "sync_class"));

    /**
     * The class is sent as a plain string and must exactly match an RPGClass constant name,
     * including case.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncClassPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SyncClassPayload::className,
                    SyncClassPayload::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final SyncClassPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // On a dedicated server dist the packet is ignored, so client-only types such as
            // Minecraft and the screens are never reached there.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                handleOnClient(payload, context.player());
            }
        });
    }

    /**
     * The player is the context's: naming the client player class here would have a dedicated
     * server load it when verifying this class.
     */
    private static void handleOnClient(SyncClassPayload payload, Player player) {
        if (player != null) {
            try {
                // For an unknown name, valueOf throws IllegalArgumentException, which the empty
                // catch below swallows. Because this parse comes first, a bad name leaves the data
                // and the screens untouched.
                RPGClass syncedClass = RPGClass.valueOf(payload.className());
                PlayerClassData data = PlayerClassData.get(player);
                data.setRPGClass(syncedClass);
                // The changed data is written back with setData, so the attachment holds the new
                // class whether or not get returned the stored instance.
                player.setData(ModAttachmentTypes.PLAYER_CLASS, data);

                // Atualiza a tela de classe que estiver aberta
                if (Minecraft.getInstance().screen instanceof FarmerScreen farmerScreen) {
                    farmerScreen.refresh();
                } else if (Minecraft.getInstance().screen instanceof WarriorScreen warriorScreen) {
                    warriorScreen.refresh();
                } else if (Minecraft.getInstance().screen instanceof ArcherScreen archerScreen) {
                    archerScreen.refresh();
                }

            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
