/*
 * On a server-side player death with keepInventory off, spawns a corpse entity at the player's
 * position and facing, owned by the player. Copies of the player's 36 main slots, 4 armor slots
 * and offhand fill the corpse's slots 0 to 35, 36 to 39 and 40. The player's inventory is emptied
 * only once the corpse is in the world, so items are never lost when spawning fails.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.custom.PlayerCorpseEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "ordemmod")
public class CorpseDeathHandler {

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // With keepInventory on the player keeps everything, so no corpse is made.
        if (player.level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) return;

        // Create the corpse before touching the inventory
        PlayerCorpseEntity corpse = new PlayerCorpseEntity(ModEntityTypes.PLAYER_CORPSE.get(), player.level());
        corpse.setPos(player.getX(), player.getY(), player.getZ());
        corpse.setYRot(player.getYRot());
        corpse.setOwner(player);

        // Copy all 36 inventory slots (including hotbar 0-8), armor and offhand into the corpse
        Inventory pInv = player.getInventory();
        for (int i = 0; i < 36; i++) {
            // Copies keep the corpse's stacks separate from the player's, which are cleared below.
            corpse.inventory.setItem(i, pInv.items.get(i).copy());
        }
        for (int i = 0; i < 4; i++) {
            corpse.inventory.setItem(36 + i, pInv.armor.get(i).copy());
        }
        corpse.inventory.setItem(40, pInv.offhand.get(0).copy());

        // Only clear the inventory if the corpse was added to the world
        if (player.level().addFreshEntity(corpse)) {
            // Clearing leaves nothing in the player's inventory, so the items exist only in the
            // corpse.
            pInv.clearContent();
        }
    }
}
