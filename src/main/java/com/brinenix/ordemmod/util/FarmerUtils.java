/*
 * Gives Farmer class XP to a server-side player and shows the gain on the action bar. Players of
 * any other class, and client-side players, are ignored.
 */
package com.brinenix.ordemmod.util;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class FarmerUtils {

    public static void awardFarmerExperience(Player player, int xp) {

        if (player instanceof ServerPlayer serverPlayer) {

            PlayerClassData classData = PlayerClassData.get(serverPlayer);

            if (classData.getRPGClass() == RPGClass.FARMER) {

                FarmerClass farmer = classData.getFarmerClass();

                // Set owner every time XP is awarded
                farmer.setOwner(serverPlayer);

                // The owner is rebound to the current ServerPlayer on every award, before addXp
                // runs.
                farmer.addXp(xp);

                // Passing true sends the text to the action bar instead of chat.
                serverPlayer.displayClientMessage(
                        Component.literal("§6+" + xp + " XP"),
                        true
                );
            }
        }
    }
}
