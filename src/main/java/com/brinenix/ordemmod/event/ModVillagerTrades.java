/*
 * Rewrites two villager trade tiers when the game asks for trade tables. It empties the farmer's
 * level-1 list and the fisherman's level-3 list, then fills each with fixed listings. Other
 * professions and other levels are left as they were.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.item.ModItems;

import java.util.List;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber(modid = "ordemmod")
public class ModVillagerTrades {

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {

        // ================= FAZENDEIRO =================
        if (event.getType() == VillagerProfession.FARMER) {

            // getTrades is keyed by villager level, 1 to 5, and get(1) returns the live list for
            // novices. Clearing it drops the vanilla novice farmer trades and any listings added
            // before this handler runs, leaving only the five added below. In each
            // BasicItemListing the last three arguments are uses before restock, villager
            // experience per trade and price multiplier. For example, 20 wheat buys 1 emerald up
            // to 16 times, and each trade gives 2 experience. When the first argument is a bare
            // int, it is the emerald price, so 1 emerald buys 6 bread.
            List<VillagerTrades.ItemListing> level1 = event.getTrades().get(1);
            level1.clear();

            // Compra trigo
            level1.add(new BasicItemListing(
                    new ItemStack(Items.WHEAT, 20),
                    new ItemStack(Items.EMERALD, 1),
                    16,
                    2,
                    0.05f
            ));

            // Compra beterraba
            level1.add(new BasicItemListing(
                    new ItemStack(Items.BEETROOT, 15),
                    new ItemStack(Items.EMERALD, 1),
                    16,
                    2,
                    0.05f
            ));

            // Vende pão
            level1.add(new BasicItemListing(
                    1,
                    new ItemStack(Items.BREAD, 6),
                    16,
                    1,
                    0.05f
            ));

            // Potato1 → Emerald
            level1.add(new BasicItemListing(
                    new ItemStack(ModItems.POTATO1.get(), 26),
                    new ItemStack(Items.EMERALD, 1),
                    16,
                    2,
                    0.05f
            ));

            // Carrot1 → Emerald
            level1.add(new BasicItemListing(
                    new ItemStack(ModItems.CARROT1.get(), 22),
                    new ItemStack(Items.EMERALD, 1),
                    16,
                    2,
                    0.05f
            ));
        }

        // ================= PESCADOR =================
        if (event.getType() == VillagerProfession.FISHERMAN) {

            // Level 3 is replaced in the same way. The three-stack listing takes 1 emerald plus 6
            // raw salmon for 6 cooked salmon. The rod costs 7 emeralds and allows only 3 uses
            // before restock, and every fisherman trade here gives 20 experience.
            List<VillagerTrades.ItemListing> level3 = event.getTrades().get(3);
            level3.clear();

            // Compra salmão
            level3.add(new BasicItemListing(
                    new ItemStack(Items.SALMON, 13),
                    new ItemStack(Items.EMERALD, 1),
                    16,
                    20,
                    0.05f
            ));

            // Troca salmão cru por cozido
            level3.add(new BasicItemListing(
                    new ItemStack(Items.EMERALD, 1),
                    new ItemStack(Items.SALMON, 6),
                    new ItemStack(Items.COOKED_SALMON, 6),
                    16,
                    20,
                    0.05f
            ));

            // Emerald → Custom Fishing Rod
            level3.add(new BasicItemListing(
                    7,
                    new ItemStack(ModItems.CUSTOM_FISHING_ROD.get(), 1),
                    3,
                    20,
                    0.05f
            ));
        }
    }
}
