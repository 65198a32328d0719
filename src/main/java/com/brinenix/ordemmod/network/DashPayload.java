/*
 * Server half of the archer dash, open only to a living, non-spectating archer who owns skill id
 * 4. The client's horizontal vector is rejected if any part is non-finite and is then scaled down
 * to a length of at most 0.8. A 100-tick cooldown, kept as a deadline in the player's persistent
 * data, is checked and stamped before the velocity is set.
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

/**
 * Dash: server launches the player in the direction passed by the client,
 * with the horizontal speed capped and a small upward lift,
 * guarded by a server-authoritative cooldown.
 */
public record DashPayload(double dashX, double dashZ) implements CustomPacketPayload {

    public static final Type<DashPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "dash"));

    public static final StreamCodec<FriendlyByteBuf, DashPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE,
            DashPayload::dashX,
            ByteBufCodecs.DOUBLE,
            DashPayload::dashZ,
            DashPayload::new
    );

    /**
     * Persistent-data key holding the overworld game time before which another dash is refused; a
     * missing key reads as 0, so a first dash passes the cooldown check.
     */
    private static final String COOLDOWN_UNTIL = "ordemmod_dash_cooldown_until";

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final DashPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            PlayerClassData classData = PlayerClassData.get(player);
            if (classData == null || classData.getRPGClass() != RPGClass.ARCHER) return;

            ArcherClass archer = classData.getArcherClass();
            if (archer == null || !archer.getSkills().contains(4)) return;
            if (!player.isAlive() || player.isSpectator()) return;

            double x = payload.dashX();
            double z = payload.dashZ();
            // NaN or infinite components are rejected before any arithmetic.
            if (!Double.isFinite(x) || !Double.isFinite(z)) return;

            double len = Math.hypot(x, z);
            // hypot can still overflow to infinity for huge finite components, for example both
            // near Double.MAX_VALUE.
            if (!Double.isFinite(len)) return;
            // Cap server-side so a spoofed packet can't exceed the launch speed
            // (0.8 blocks/tick ≈ 16 m/s).
            double speedCap = 0.8;
            // Example: (3, 4) has length 5, so the scale is 0.16 and gives (0.48, 0.64), of length
            // 0.8; (0.3, 0.4) has length 0.5 and keeps scale 1.0.
            double scale = (len > speedCap) ? (speedCap / len) : 1.0;

            // Overworld time gives one cooldown clock whatever dimension the player is in.
            long now = player.getServer().overworld().getGameTime();
            if (now < player.getPersistentData().getLong(COOLDOWN_UNTIL)) return;
            // The deadline is stamped before the launch; 100 ticks is five seconds at the normal
            // 20 ticks per second.
            player.getPersistentData().putLong(COOLDOWN_UNTIL, now + 100L);

            player.setDeltaMovement(x * scale, 0.4, z * scale);
            // Marking the player makes the server send the new velocity to the client, so the
            // launch shows up on the player's side.
            player.hurtMarked = true;
            player.hasImpulse = true;
        });
    }
}
