/*
 * Client request to switch the player's RPG class by name. The server parses the name
 * case-insensitively into an RPGClass. It resets the old class's progress only when the player
 * drops to NONE, then stores the new class and reapplies class attributes. When the class actually
 * changed, it syncs the previous class's data to the client. Unknown names throw from valueOf and
 * are swallowed, leaving the player's data unchanged.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.event.PlayerClassHandler;

import java.util.Locale;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ClassChangePayload(String className) implements CustomPacketPayload {

    public static final Type<ClassChangePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "class_change"));

    public static final StreamCodec<FriendlyByteBuf, ClassChangePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    ClassChangePayload::className,
                    ClassChangePayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final ClassChangePayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                try {
                    // Upper-casing with Locale.ROOT lets "archer" match ARCHER whatever the
                    // server's default locale is; a name matching no constant throws
                    // IllegalArgumentException here, before any data is touched.
                    RPGClass newClass = RPGClass.valueOf(payload.className().toUpperCase(Locale.ROOT));
                    PlayerClassData data = PlayerClassData.get(player);
                    RPGClass oldClass = data.getRPGClass();

                    // Reset skills when class is removed
                    if (newClass == RPGClass.NONE && oldClass != RPGClass.NONE) {
                        if (oldClass == RPGClass.FARMER) {
                            data.getFarmerClass().reset();
                        } else if (oldClass == RPGClass.WARRIOR) {
                            data.getWarriorClass().reset();
                        } else if (oldClass == RPGClass.ARCHER) {
                            data.getArcherClass().reset();
                        }
                    }

                    // Set Class
                    data.setRPGClass(newClass);
                    player.setData(ModAttachmentTypes.PLAYER_CLASS, data);
                    PlayerClassHandler.applyClassAttributes(player);

                    // Sync the previous class's data to the client after a change
                    if (oldClass == RPGClass.FARMER && oldClass != newClass) {
                        data.getFarmerClass().setOwner(player);
                        data.getFarmerClass().sync();
                    }
                    if (oldClass == RPGClass.WARRIOR && oldClass != newClass) {
                        data.getWarriorClass().setOwner(player);
                        data.getWarriorClass().sync();
                    }
                    if (oldClass == RPGClass.ARCHER && oldClass != newClass) {
                        data.getArcherClass().setOwner(player);
                        data.getArcherClass().sync();
                    }
                } catch (IllegalArgumentException e) {
                    // Invalid class name, ignore
                }
            }
        });
    }
}
