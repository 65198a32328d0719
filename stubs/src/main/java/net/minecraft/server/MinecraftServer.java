// Stand-in for Minecraft's MinecraftServer: the overworld, and the loot tables and loot modifiers loaded from data.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public class MinecraftServer {
    /** By table id (data/<ns>/loot_table/<path>.json is <ns>:<path>); the launcher fills it. */
    public final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();
    /** In the order of data/neoforge/loot_modifiers/global_loot_modifiers.json; the launcher fills it. */
    public final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();
    /** Brewing recipes, as RegisterBrewingRecipesEvent built them; the launcher sets it. */
    public PotionBrewing potionBrewing;
    /** The crafting recipes of data/<ns>/recipe; the launcher sets it. */
    public RecipeManager recipeManager;
    /** Processor lists by id (data/<ns>/worldgen/processor_list/<path>.json); the launcher fills it. */
    public final Map<ResourceLocation, List<StructureProcessor>> processorLists = new HashMap<>();
    private final ServerLevel overworld;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
    }

    public ServerLevel overworld() {
        return overworld;
    }
}
