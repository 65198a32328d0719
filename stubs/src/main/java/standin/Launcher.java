// Stand-in host: the start. Plays NeoForge's part for the mod, then runs each line of standard input
// as the player's chat command and prints what the player is told.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.data.DataGenerator;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Launcher {
    public static final String PLAYER_NAME = "Dev";
    private static ModLoader loader;
    private static Commands commands;
    private static Minecraft minecraft;
    private static PotionBrewing potionBrewing;
    private static final Map<ResourceLocation, LootTable> LOOT_TABLES = new LinkedHashMap<>();
    private static final List<IGlobalLootModifier> LOOT_MODIFIERS = new ArrayList<>();
    private static final List<BiomeModifier> BIOME_MODIFIERS = new ArrayList<>();
    private static final Map<ResourceLocation, List<StructureProcessor>> PROCESSOR_LISTS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, ShapedRecipe> RECIPES = new LinkedHashMap<>();

    /** Loads the mod once per JVM, then starts a fresh world with the player logged in. */
    public static synchronized Host boot() throws Exception {
        if (loader == null) {
            loader = load();
        }
        MinecraftServer server = new MinecraftServer();
        server.lootTables.putAll(LOOT_TABLES);
        server.lootModifiers.addAll(LOOT_MODIFIERS);
        server.potionBrewing = potionBrewing;
        server.recipeManager = new RecipeManager(RECIPES);
        server.processorLists.putAll(PROCESSOR_LISTS);
        server.overworld().generateFeatures();
        return new Host(server, commands, minecraft);
    }

    private static ModLoader load() throws Exception {
        // The NeoForge registries exist once their class is loaded, before anything registers into them.
        NeoForgeRegistries.ATTACHMENT_TYPES.size();
        ModLoader mod = new ModLoader();
        mod.construct(Dist.CLIENT);

        // Entity types come before items: the carp bucket names its entity type when built.
        ResourceKey<?>[] order = {
                Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
                Registries.CREATIVE_MODE_TAB, Registries.DATA_COMPONENT_TYPE, NeoForgeRegistries.Keys.ATTACHMENT_TYPES,
                Registries.FEATURE, NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, Registries.STRUCTURE_PROCESSOR,
                NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS
        };
        // Only the registries in this array get a RegisterEvent, one each in array order, whereas
        // NeoForge posts one for every registry.
        for (ResourceKey<?> key : order) {
            @SuppressWarnings("unchecked")
            ResourceKey<? extends Registry<?>> registryKey = (ResourceKey<? extends Registry<?>>) key;
            mod.modBus.post(new RegisterEvent(registryKey));
        }
        mod.modBus.post(new EntityAttributeCreationEvent());
        mod.modBus.post(new RegisterSpawnPlacementsEvent());
        mod.modBus.post(new RegisterPayloadHandlersEvent());
        mod.modBus.post(new FMLCommonSetupEvent());
        minecraft = new Minecraft(new User(PLAYER_NAME));
        mod.modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
        minecraft.getEntityRenderDispatcher().loadRenderers(mod.modBus);
        mod.modBus.post(new FMLClientSetupEvent());

        loadData();
        commands = new Commands();
        // The commands are built and the event is posted once per JVM, with only the dispatcher,
        // and every later boot reuses them; the game builds a new dispatcher and fires the event
        // again, with its selection and build context, each time its server resources load.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        PotionBrewing.Builder brewing = new PotionBrewing.Builder();
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing));
        potionBrewing = brewing.build();
        VillagerTrades.TRADES.forEach((profession, trades) -> NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession)));
        return mod;
    }

    /** Tags, world generation, biome modifiers, processor lists, loot and recipes, decoded through the codecs. */
    private static void loadData() {
        Data.loadTags();
        NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.register(ResourceLocation.fromNamespaceAndPath("neoforge", "add_features"),
                BiomeModifiers.AddFeaturesBiomeModifier.CODEC);
        Data.read("worldgen/configured_feature").forEach((id, tree) ->
                BuiltInRegistries.CONFIGURED_FEATURE.register(id, ConfiguredFeature.DIRECT_CODEC.decode(tree)));
        Data.read("worldgen/placed_feature").forEach((id, tree) ->
                BuiltInRegistries.PLACED_FEATURE.register(id, PlacedFeature.DIRECT_CODEC.decode(tree)));
        Data.read("neoforge/biome_modifier").values().forEach(tree -> BIOME_MODIFIERS.add(BiomeModifier.DIRECT_CODEC.decode(tree)));
        // The biome modifiers run once, at load, on the shared biome registry, so each booted
        // world sees them already applied; NeoForge runs them as each server starts.
        for (Biome biome : BuiltInRegistries.BIOME) {
            biome.modifiableBiomeInfo().applyBiomeModifiers(BuiltInRegistries.BIOME.wrapAsHolder(biome), BIOME_MODIFIERS);
        }
        Data.read("worldgen/processor_list").forEach((id, tree) -> PROCESSOR_LISTS.put(id,
                StructureProcessorType.SINGLE_CODEC.listOf().fieldOf("processors").decode(asMap(tree))));
        // Every recipe file is decoded as a shaped recipe, whereas the game picks the serializer
        // from each file's type field.
        Data.read("recipe").forEach((id, tree) -> RECIPES.put(id, ShapedRecipe.CODEC.decode(tree)));
        Data.read("loot_table").forEach((id, tree) -> LOOT_TABLES.put(id, LootTable.CODEC.decode(tree)));
        Map<ResourceLocation, Object> modifiers = Data.read("loot_modifiers");
        Object global = modifiers.get(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"));
        // Only the one global_loot_modifiers file left under this id is read, and its replace
        // field is ignored, whereas NeoForge merges the entries lists from every data pack.
        if (global instanceof Map<?, ?> map) {
            for (Object entry : (List<?>) map.get("entries")) {
                Object tree = modifiers.get(ResourceLocation.parse((String) entry));
                if (tree == null) throw new IllegalStateException("Missing loot modifier " + entry);
                LOOT_MODIFIERS.add(IGlobalLootModifier.DIRECT_CODEC.decode(tree));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object tree) {
        return (Map<String, Object>) tree;
    }

    /**
     * A data generation run, as the game's data run does it: the mod is loaded, GatherDataEvent
     * collects its providers and they write into the folder. Returns the files written.
     */
    public static synchronized List<Path> generateData(Path output) throws Exception {
        if (loader == null) {
            loader = load();
        }
        DataGenerator generator = new DataGenerator(output);
        // The lookup provider handed to the data providers is an empty one, whereas the game's
        // data run gives them the built-in registries to look up.
        loader.modBus.post(new GatherDataEvent(generator, CompletableFuture.completedFuture(new HolderLookup.Provider() { }), true));
        return generator.run();
    }

    /** With the arguments --data <folder>, runs data generation into that folder instead of the game. */
    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("--data")) {
            for (Path file : generateData(Path.of(args[1]))) System.out.println("Wrote " + file);
            return;
        }
        Host host = boot();
        System.out.println("Loaded mod " + loader.modId);
        System.out.println("  blocks: " + count(BuiltInRegistries.BLOCK, loader.modId));
        System.out.println("  items: " + count(BuiltInRegistries.ITEM, loader.modId));
        System.out.println("  entity types: " + count(BuiltInRegistries.ENTITY_TYPE, loader.modId));
        System.out.println("  payloads: " + (PayloadRegistrar.TO_SERVER.size() + PayloadRegistrar.TO_CLIENT.size()));
        System.out.println("  commands: " + commands.getDispatcher().getRoot().getChildren().size());
        System.out.println(PLAYER_NAME + " joined the world. Type commands, e.g. /classxp 50");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            host.tick();
            for (String message : host.runCommand(line.trim())) {
                System.out.println("[" + PLAYER_NAME + " is told] " + message);
            }
        }
    }

    /** Entries of the registry that the mod added. */
    public static long count(Registry<?> registry, String modId) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).count();
    }
}
