// Stand-in for Minecraft's VillagerTrades: each profession's trade listings by level (1 to 5).
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

public class VillagerTrades {
    /** Starts with empty levels; VillagerTradesEvent fills them at start. */
    public static final Map<VillagerProfession, Int2ObjectMap<List<ItemListing>>> TRADES = new LinkedHashMap<>();

    static {
        // Only these two professions, with no trades, unlike Minecraft, whose table lists vanilla
        // trades for the working professions.
        for (VillagerProfession profession : List.of(VillagerProfession.FARMER, VillagerProfession.FISHERMAN)) {
            Int2ObjectMap<List<ItemListing>> levels = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) levels.put(level, new ArrayList<>());
            TRADES.put(profession, levels);
        }
    }

    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
