/*
 * Event carrying one player; on receiving it, PlayerClassHandler reapplies that player's class
 * attributes.
 */
package com.brinenix.ordemmod.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class PlayerSkillEvent extends Event {
    private final Player player;

    public PlayerSkillEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() { return player; }
}
