package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.data.CaptureData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client request to break free while tied. It carries no fields, so a unit codec encodes it.
 */
public record EscapeCapturePayload() implements CustomPacketPayload {
    public static final Type<EscapeCapturePayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "escape_capture"));

    public static final StreamCodec<FriendlyByteBuf, EscapeCapturePayload> CODEC =
        StreamCodec.unit(new EscapeCapturePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handleData(final EscapeCapturePayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player == null) return;

            // Check if player is actually tied
            CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);
            // Any state other than "TIED", including "NONE", makes this a no-op.
            if (!data.state().equals("TIED")) return;

            // Validate player is holding a sword or shears in their main hand
            net.minecraft.world.item.Item heldItem = player.getMainHandItem().getItem();
            if (!(heldItem instanceof net.minecraft.world.item.SwordItem)
                && !(heldItem instanceof net.minecraft.world.item.ShearsItem)) {
                return;
            }

            // Free the player
            player.setData(ModAttachmentTypes.CAPTURE_DATA, new CaptureData("NONE", 0));

            // Dismount from the carrier, pushing them away from it
            net.minecraft.world.entity.Entity vehicle = player.getVehicle();
            // Only a player carrier causes a dismount and push. Under any other vehicle the
            // captive is freed but stays riding.
            if (vehicle instanceof net.minecraft.world.entity.player.Player carrier) {
                player.stopRiding();
                // Push the newly freed captive away from the carrier's facing direction
                net.minecraft.world.phys.Vec3 look = carrier.getLookAngle();
                // The push is opposite the carrier's facing on the horizontal axes. A look of (1,
                // 0, 0) gives (-0.2, 0.2, 0).
                player.setDeltaMovement(-look.x * 0.2, 0.2, -look.z * 0.2);
                player.hurtMarked = true;
            }

            // Sync the cleared state to all players tracking this entity
            if (player.level() instanceof net.minecraft.server.level.ServerLevel) {
                // Sends the same "NONE", 0 values just stored, so tracking clients match the
                // server state.
                SyncCaptureDataPayload syncPayload = new SyncCaptureDataPayload(player.getUUID(), "NONE", 0);
                net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, syncPayload);
            }
        });
    }
}
