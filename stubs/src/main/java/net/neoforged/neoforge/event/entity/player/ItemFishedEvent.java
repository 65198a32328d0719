// Stand-in for NeoForge's ItemFishedEvent: a player reels in a catch; cancelling keeps it away.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public class ItemFishedEvent extends PlayerEvent implements ICancellableEvent {
    private final List<ItemStack> drops;
    private final int rodDamage;

    public ItemFishedEvent(List<ItemStack> drops, int rodDamage, Player player) {
        super(player);
        this.drops = drops;
        this.rodDamage = rodDamage;
    }

    public List<ItemStack> getDrops() {
        return drops;
    }

    /**
     * Rod damage is fixed here; NeoForge lets handlers change it with damageRodBy.
     */
    public int getRodDamage() {
        return rodDamage;
    }

}
