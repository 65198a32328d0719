/*
 * Handles a client request to throw the player who is riding the sender. The handler records the
 * throw with CaptureEventHandler, then dismounts the captive while its capture state is briefly
 * "NONE". After that it puts the old state back, turns the captive, and launches it along the
 * sender's look direction.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.data.CaptureData;
import com.brinenix.ordemmod.event.CaptureEventHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ThrowCapturedPayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ThrowCapturedPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "throw_captured"));

    public static final StreamCodec<FriendlyByteBuf, ThrowCapturedPayload> CODEC =
            StreamCodec.unit(new ThrowCapturedPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final ThrowCapturedPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // Nothing happens unless the first passenger is a Player. A non-player passenger, or a
            // player riding in a later seat, is not thrown.
            if (player != null) {
                Entity passenger = player.getFirstPassenger();
                if (passenger instanceof Player captured) {
                    CaptureEventHandler.markThrowInteraction(player);
                    CaptureData oldData = captured.getData(ModAttachmentTypes.CAPTURE_DATA);
                    // The state is "NONE" only while stopRiding runs; afterwards oldData is put
                    // back, so the thrown player stays captured.
                    captured.setData(ModAttachmentTypes.CAPTURE_DATA, new CaptureData("NONE", 0));
                    
                    captured.stopRiding();

                    captured.setData(ModAttachmentTypes.CAPTURE_DATA, oldData);

                    // The captive's yaw is set to the thrower's yaw minus 90 degrees.
                    captured.setYRot(player.getYRot() - 90.0F);
                    Vec3 look = player.getLookAngle();
                    // Looking level gives 0.35 horizontal speed and 0.1 upward. Looking straight
                    // up gives no horizontal speed and 0.3 upward. Setting hurtMarked sends this
                    // velocity to the captive's client.
                    captured.setDeltaMovement(look.x * 0.35, (look.y * 0.2) + 0.1, look.z * 0.35);
                    captured.hurtMarked = true;
                }
            }
        });
    }
}
