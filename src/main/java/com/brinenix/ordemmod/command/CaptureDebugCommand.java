/*
 * Provides /capturedebug, which needs no permission level. When the running player carries another
 * player as first passenger, it writes both positions, the carrier's rotation and the
 * passenger-minus-carrier offset to the server log, then tells the sender in chat. If the first
 * passenger is not a player, the sender is told instead that no player is being carried.
 */
package com.brinenix.ordemmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

public class CaptureDebugCommand {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("capturedebug")
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    Entity entity = source.getEntity();

                    if (entity instanceof Player carrier) {
                        // Only the first passenger is looked at; any other riders are ignored.
                        Entity passengerEntity = carrier.getFirstPassenger();

                        if (passengerEntity instanceof Player passenger) {
                            LOGGER.info("=== DEBUG DE SEQUESTRO ===");
                            LOGGER.info("Sequestrador Pos: X={}, Y={}, Z={}", carrier.getX(), carrier.getY(), carrier.getZ());
                            // yBodyRot is the carrier's body yaw field and getYRot is the entity's
                            // yaw.
                            LOGGER.info("Sequestrador Rot (BodyYaw={}, HeadYaw={})", carrier.yBodyRot, carrier.getYRot());
                            LOGGER.info("Passageiro Pos: X={}, Y={}, Z={}", passenger.getX(), passenger.getY(), passenger.getZ());

                            // The offsets are passenger minus carrier. A passenger 1.5 blocks
                            // higher therefore logs dY = 1.5, and positive values point toward +X,
                            // +Y or +Z.
                            double diffX = passenger.getX() - carrier.getX();
                            double diffY = passenger.getY() - carrier.getY();
                            double diffZ = passenger.getZ() - carrier.getZ();

                            LOGGER.info("Diferença Absoluta (Delta): dX={}, dY={}, dZ={}", diffX, diffY, diffZ);
                            LOGGER.info("============================");

                            // Passing false keeps the feedback from being broadcast to other
                            // operators.
                            source.sendSuccess(() -> Component.literal("Debug impresso no console do IntelliJ!"), false);
                        } else {
                            source.sendSuccess(() -> Component.literal("Você não está carregando nenhum jogador!"), false);
                        }
                    }
                    // It returns 1 in every case, including a non-player source, which gets no
                    // message.
                    return 1;
                }));
    }
}
