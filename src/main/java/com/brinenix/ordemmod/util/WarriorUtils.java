/*
 * Gives Warrior class XP to a server-side player and shows the gain on the action bar. Nothing
 * happens for client-side players or other classes.
 */
package com.brinenix.ordemmod.util;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.classes.WarriorClass;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class WarriorUtils {

    public static void awardWarriorExperience(Player player, int xp) {

        if (player instanceof ServerPlayer serverPlayer) {

            PlayerClassData classData = PlayerClassData.get(serverPlayer);

            // The xp value is passed through as is; only the class and the player type decide
            // whether anything happens.
            if (classData != null &&
                    classData.getRPGClass() == RPGClass.WARRIOR) {

                WarriorClass warrior = classData.getWarriorClass();

                warrior.setOwner(serverPlayer);
                warrior.addXp(xp);

                // The true flag puts the message on the action bar rather than in chat.
                serverPlayer.displayClientMessage(
                        Component.literal("§6+" + xp + " XP"),
                        true
                );
            }
        }
    }
}
