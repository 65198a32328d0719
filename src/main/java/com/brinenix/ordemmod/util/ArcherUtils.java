package com.brinenix.ordemmod.util;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.ArcherClass;
import com.brinenix.ordemmod.classes.RPGClass;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Static helpers only. The constants are fixed XP amounts meant to be passed to
 * awardArcherExperience.
 */
public final class ArcherUtils {

    public static final int PROJECTILE_HIT_XP = 5;
    public static final int STEALTH_KILL_XP   = 10;

    private ArcherUtils() {}

    /**
     * Does nothing, and shows no message, for a non-ServerPlayer, xp of zero or less, a non-Archer
     * or a null ArcherClass.
     */
    public static void awardArcherExperience(Player player, int xp) {

        // Server-side + ServerPlayer validation, positive XP only
        if (!(player instanceof ServerPlayer serverPlayer) || xp <= 0) return;

        PlayerClassData data = PlayerClassData.get(serverPlayer);

        // Only Archers may receive XP
        if (data.getRPGClass() != RPGClass.ARCHER) return;

        ArcherClass archer = data.getArcherClass();
        if (archer == null) return;

        // Bind owner to this server player instance
        archer.setOwner(serverPlayer);

        // The owner is set before addXp on every award, so it always refers to this ServerPlayer.
        archer.addXp(xp);

        // Feedback on the action bar
        serverPlayer.displayClientMessage(Component.literal("§6+" + xp + " XP"), true);
    }
}
