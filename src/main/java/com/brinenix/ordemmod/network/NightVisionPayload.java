/*
 * Handles a client request that gives the sender night vision when the boolean is true, the sender
 * is an archer, and the sender has skill 6. The handler runs on the main thread through
 * enqueueWork. It reads the class attachment first, then uses a game-time timestamp in the
 * player's persistent data as a cooldown gate before it applies the effect.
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record NightVisionPayload(boolean activate) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<NightVisionPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "night_vision"));

    /**
     * The only field on the wire is one boolean.
     */
    public static final StreamCodec<FriendlyByteBuf, NightVisionPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, NightVisionPayload::activate,
                    NightVisionPayload::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final NightVisionPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player sender = context.player();
            if (sender instanceof ServerPlayer player) {
                PlayerClassData classData = PlayerClassData.get(player);
                if (classData == null || classData.getRPGClass() != RPGClass.ARCHER) return;

                ArcherClass archer = classData.getArcherClass();
                if (archer == null || !archer.getSkills().contains(6)) return;

                // A false flag does nothing, and the request is also dropped for dead or
                // spectating players. These checks come before the cooldown, so a refused request
                // never uses up a cooldown.
                if (!payload.activate() || !player.isAlive() || player.isSpectator()) return;

                // Overworld game time gives one tick clock in every dimension. At tick 5000 the
                // stored limit becomes 6200, so a request at tick 6199 is refused and one at 6200
                // passes. A missing key reads as 0, so the first request always passes.
                long now = player.getServer().overworld().getGameTime();
                String cooldownKey = "ordemmod_night_vision_cooldown_until";
                if (now < player.getPersistentData().getLong(cooldownKey)) return;
                player.getPersistentData().putLong(cooldownKey, now + 1200L);

                // Lasts 600 ticks at amplifier 0, with ambient, particles and icon all turned off.
                // The 1200-tick cooldown therefore leaves 600 ticks without the effect before the
                // next use.
                player.addEffect(new MobEffectInstance(
                        MobEffects.NIGHT_VISION, 600, 0, false, false, false
                ));
            }
        });
    }
}
