/*
 * Boots a host for each test and checks the mod's farming and world content through it: planting
 * and growing crops, blocks left by world generation, biome spawn lists, village farm processors,
 * grass and fishing loot, farmer and fisherman trades, lizard-stomach brewing, the generated
 * fishing-rod recipe and the creative tab. Every test starts by calling Launcher.boot() and works
 * only on the host it returns. Several tests find generated blocks by reading getChangedBlocks()
 * through placed(). Item stacks are turned into "count id" strings by name() so that expectations
 * compare as plain text. drops() and fish() discard the item entities they read, so a later call
 * sees only new ones.
 */
package com.brinenix.ordemmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import com.brinenix.ordemmod.block.ModBlocks;
import com.brinenix.ordemmod.block.custom.BeetrootCropBlock;
import com.brinenix.ordemmod.block.custom.CarrotCropBlock;
import com.brinenix.ordemmod.block.custom.PotatoCropBlock;
import com.brinenix.ordemmod.block.custom.WheatCropBlock;
import com.brinenix.ordemmod.block.entity.WildChickenNestBlockEntity;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.BeetrootBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Launcher;

/** Crops, world generation, loot, trades, brewing, the recipe and the creative tab. */
class WorldTest {

    @Test
    void modCrops() throws Exception {
        Host host = Launcher.boot();
        // Air above and farmland below give the item a place to plant, and the crop then sits at
        // soil.above().
        BlockPos soil = new BlockPos(2, Level.SEA_LEVEL, 0);
        host.level.setBlock(soil.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        host.level.setBlock(soil, Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
        BlockPos crop = soil.above();

        Play.hold(host, ModItems.POTATO1.get());
        // Using the held item on the top face of the farmland plants it in the air block above.
        host.useItemOn(soil, Direction.UP, InteractionHand.MAIN_HAND);
        assertSame(ModBlocks.POTATO_CROP1.get(), host.level.getBlockState(crop).getBlock());
        assertEquals(0, host.level.getBlockState(crop).getValue(PotatoCropBlock.AGE));

        // Ticks until the crop first leaves age 0. The cap of 200,000 ticks makes a crop that
        // never grows fail the assertion below instead of looping forever.
        for (int t = 0; t < 200_000 && host.level.getBlockState(crop).getValue(PotatoCropBlock.AGE) == 0; t++) host.tick();
        assertEquals(1, host.level.getBlockState(crop).getValue(PotatoCropBlock.AGE));
        // Bone meal adds at least two stages, so from 1 it reaches the last of the four.
        Play.hold(host, Items.BONE_MEAL);
        host.useItemOn(crop, Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals(3, host.level.getBlockState(crop).getValue(PotatoCropBlock.AGE));

        // Breaking the grown crop as the player must leave exactly one potato1 stack of one item
        // within a block of the crop.
        host.level.playerDestroyBlock(host.serverPlayer, crop);
        assertTrue(host.level.getBlockState(crop).isAir());
        assertEquals(List.of("1 ordemmod:potato1"), names(drops(host, crop)));
    }

    @Test
    void wildCrops() throws Exception {
        Host host = Launcher.boot();
        for (Block wild : List.of(ModBlocks.WILD_POTATO_CROP.get(), ModBlocks.WILD_CARROT_CROP.get(), ModBlocks.WILD_BEETROOT_CROP.get())) {
            // placed() lists every changed position that holds this block, so each wild crop must
            // have generated at least once, and always on grass.
            List<BlockPos> placed = placed(host, wild);
            assertFalse(placed.isEmpty(), "no " + wild);
            for (BlockPos pos : placed) assertSame(Blocks.GRASS_BLOCK, host.level.getBlockState(pos.below()).getBlock());
        }
        // A generated wild potato drops the small potato item, not the potato1 planted above in
        // modCrops.
        BlockPos potato = placed(host, ModBlocks.WILD_POTATO_CROP.get()).get(0);
        host.level.playerDestroyBlock(host.serverPlayer, potato);
        assertEquals(List.of("1 ordemmod:small_potato1"), names(drops(host, potato)));
    }

    @Test
    void fallenLogs() throws Exception {
        Host host = Launcher.boot();
        for (Block log : List.of(Blocks.OAK_LOG, ModBlocks.TREANT_ONE_BLOCK.get())) {
            // A standing stump on the grass, a gap, then three logs lying the way they fell.
            boolean whole = false;
            for (BlockPos stump : placed(host, log)) {
                // Only upright logs are stump candidates; the lying trunk logs are skipped here.
                if (host.level.getBlockState(stump).getValue(RotatedPillarBlock.AXIS) != Direction.Axis.Y) continue;
                assertSame(Blocks.GRASS_BLOCK, host.level.getBlockState(stump.below()).getBlock());
                for (Direction fall : Direction.Plane.HORIZONTAL) {
                    boolean lying = true;
                    // Offsets 2 to 4 along the fall leave offset 1 as the gap. Each must be the
                    // same log with its axis along the fall, so a fall to the east needs X-axis
                    // logs at stump.relative(EAST, 2), 3 and 4.
                    for (int i = 2; i <= 4; i++) {
                        BlockState trunk = host.level.getBlockState(stump.relative(fall, i));
                        lying &= trunk.is(log) && trunk.getValue(RotatedPillarBlock.AXIS) == fall.getAxis();
                    }
                    // One complete fallen log of this kind anywhere is enough to pass.
                    whole |= lying;
                }
            }
            assertTrue(whole, "no fallen " + log);
        }
    }

    @Test
    void wildChickenNests() throws Exception {
        Host host = Launcher.boot();
        List<BlockPos> nests = placed(host, ModBlocks.WILD_CHICKEN_NEST.get());
        assertFalse(nests.isEmpty());
        for (BlockPos nest : nests) {
            assertSame(Blocks.GRASS_BLOCK, host.level.getBlockState(nest.below()).getBlock());
            // Each generated nest must carry its block entity, not just the block state.
            assertTrue(host.level.getBlockEntity(nest) instanceof WildChickenNestBlockEntity);
        }
    }

    /** World generation keeps to the plains: the snowy plains (x < -64) get none of the mod's features. */
    @Test
    void featuresOnlyInPlains() throws Exception {
        Host host = Launcher.boot();
        Set<Block> features = Set.of(Blocks.OAK_LOG, ModBlocks.TREANT_ONE_BLOCK.get(), ModBlocks.WILD_CHICKEN_NEST.get(),
                ModBlocks.WILD_POTATO_CROP.get(), ModBlocks.WILD_CARROT_CROP.get(), ModBlocks.WILD_BEETROOT_CROP.get());
        // Only feature blocks are checked, and the message names the state and position of any
        // that lies past the edge.
        host.level.getChangedBlocks().forEach((pos, state) -> {
            if (features.contains(state.getBlock())) assertTrue(pos.getX() >= Level.SNOWY_EDGE_X, state + " at " + pos);
        });
    }

    @Test
    void animalSpawns() throws Exception {
        Host host = Launcher.boot();
        // The mod's animals that have a spawn rule (ModEvents.registerSpawnPlacements).
        Set<EntityType<?>> land = Set.of(ModEntityTypes.PIG_ONE.get(), ModEntityTypes.PIG_FOUR.get(), ModEntityTypes.CHICKEN_ONE.get(),
                ModEntityTypes.SHEEP_FOUR.get(), ModEntityTypes.COW_THREE.get(), ModEntityTypes.BROWN_BEAR.get(), ModEntityTypes.LIZARD.get(),
                ModEntityTypes.CUSTOM_HORSE.get(), ModEntityTypes.CUSTOM_DONKEY.get(), ModEntityTypes.CUSTOM_MULE.get(),
                ModEntityTypes.CUSTOM_WOLF.get(), ModEntityTypes.CUSTOM_OCELOT.get(), ModEntityTypes.ORE_BEETLE.get(), ModEntityTypes.NEEDY.get());
        // Samples x = 0 and a point 16 blocks on the snowy side of Level.SNOWY_EDGE_X, so both
        // biomes must carry the same lists. Set equality demands exactly these types, no more and
        // no fewer.
        for (int x : new int[] {0, Level.SNOWY_EDGE_X - 16}) {
            MobSpawnSettings spawns = host.level.getBiome(new BlockPos(x, Level.SEA_LEVEL, 0)).value().getMobSettings();
            assertEquals(land, types(spawns, MobCategory.CREATURE));
            assertEquals(Set.of(ModEntityTypes.CARP.get(), ModEntityTypes.PIRANHA.get()), types(spawns, MobCategory.WATER_AMBIENT));
            assertEquals(Set.of(ModEntityTypes.SHARK.get()), types(spawns, MobCategory.WATER_CREATURE));
        }
    }

    @Test
    void villageCropReplacer() throws Exception {
        Host host = Launcher.boot();
        BlockState farmland = Blocks.FARMLAND.defaultBlockState();
        // Columns 0 to 2 hold one grown carrot, potato and beetroot on farmland. Columns 3 to 102
        // add a hundred grown wheat rows for the processors to act on.
        List<StructureTemplate.StructureBlockInfo> blocks = new ArrayList<>(List.of(
                block(0, 0, farmland), block(0, 1, Blocks.CARROTS.defaultBlockState().setValue(CropBlock.AGE, 7)),
                block(1, 0, farmland), block(1, 1, Blocks.POTATOES.defaultBlockState().setValue(CropBlock.AGE, 5)),
                block(2, 0, farmland), block(2, 1, Blocks.BEETROOTS.defaultBlockState().setValue(BeetrootBlock.AGE, 3))));
        for (int x = 3; x < 103; x++) {
            blocks.add(block(x, 0, farmland));
            blocks.add(block(x, 1, Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7)));
        }
        StructureTemplate farm = new StructureTemplate(blocks);
        // A wheat row the processors leave untouched should end as mod wheat at its top age, 7.
        BlockState wheat = ModBlocks.WHEAT_CROP1.get().defaultBlockState().setValue(WheatCropBlock.AGE, 7);
        // The game's rules first turn some wheat into young crops, then the mod's replacer takes those it knows.
        BlockPos at = new BlockPos(20, Level.SEA_LEVEL, 20);
        // The states over the 100 wheat rows must be exactly these four. The young crops are
        // default states, that is, age 0.
        assertEquals(Set.of(wheat, ModBlocks.CARROT_CROP1.get().defaultBlockState(), ModBlocks.POTATO_CROP1.get().defaultBlockState(),
                ModBlocks.BEETROOT_CROP1.get().defaultBlockState()), placeFarm(host, farm, "farm_plains", at));
        // The farmland under the crops stays as it was.
        assertSame(Blocks.FARMLAND, host.level.getBlockState(at).getBlock());
        // Carrots and potatoes have four stages: the vanilla age is halved.
        assertEquals(ModBlocks.CARROT_CROP1.get().defaultBlockState().setValue(CarrotCropBlock.AGE, 3), host.level.getBlockState(at.offset(0, 1, 0)));
        // Potato age 5 halves to 2 by integer division, just as carrot age 7 gives 3.
        assertEquals(ModBlocks.POTATO_CROP1.get().defaultBlockState().setValue(PotatoCropBlock.AGE, 2), host.level.getBlockState(at.offset(1, 1, 0)));
        // Beetroot keeps its vanilla age here, so age 3 carries over unchanged.
        assertEquals(ModBlocks.BEETROOT_CROP1.get().defaultBlockState().setValue(BeetrootCropBlock.AGE, 3), host.level.getBlockState(at.offset(2, 1, 0)));
        // Melon stems are not the replacer's.
        assertEquals(Set.of(wheat, ModBlocks.BEETROOT_CROP1.get().defaultBlockState(), Blocks.MELON_STEM.defaultBlockState()),
                placeFarm(host, farm, "farm_desert", at.offset(0, 0, 4)));
    }

    @Test
    void lootModifiers() throws Exception {
        Host host = Launcher.boot();
        BlockPos spot = new BlockPos(-3, Level.SEA_LEVEL + 1, -3);
        List<ItemStack> grassDrops = new ArrayList<>();
        // 300 breaks each of short and tall grass collect every drop. Each drop seen must be a
        // single small wheat seed.
        for (Block grass : List.of(Blocks.SHORT_GRASS, Blocks.TALL_GRASS)) {
            for (int i = 0; i < 300; i++) {
                host.level.setBlock(spot, grass.defaultBlockState(), Block.UPDATE_ALL);
                host.level.playerDestroyBlock(host.serverPlayer, spot);
                grassDrops.addAll(drops(host, spot));
            }
        }
        assertFalse(grassDrops.isEmpty());
        assertEquals(Set.of("1 ordemmod:small_wheat_seeds1"), Set.copyOf(names(grassDrops)));

        // digPond gives the cast water to land in. The loop then fishes until all four expected
        // catches have been seen, or until 2000 casts have passed.
        digPond(host);
        List<String> catches = new ArrayList<>();
        for (int i = 0; i < 2000 && !(catches.contains("1 ordemmod:carp") && catches.contains("1 ordemmod:piranha")
                && catches.contains("1 minecraft:salmon") && catches.contains("1 minecraft:bow")); i++) {
            List<ItemStack> caught = fish(host);
            // A cast that never bites, or whose hook is gone, returns nothing and is skipped.
            if (caught.isEmpty()) continue;
            assertEquals(1, caught.size(), caught.toString());
            catches.addAll(names(caught));
            // A caught bow must carry no enchantments component.
            if (caught.get(0).is(Items.BOW)) assertNull(caught.get(0).get(DataComponents.ENCHANTMENTS));
        }
        assertTrue(catches.containsAll(List.of("1 ordemmod:carp", "1 ordemmod:piranha", "1 minecraft:salmon", "1 minecraft:bow")), catches.toString());
    }

    @Test
    void villagerTrades() throws Exception {
        Host host = Launcher.boot();
        // Each entry reads "costA [+ costB] -> result xmaxUses XPxp", and the order of the list is
        // checked along with its content.
        assertEquals(List.of("20 minecraft:wheat -> 1 minecraft:emerald x16 2xp", "15 minecraft:beetroot -> 1 minecraft:emerald x16 2xp",
                        "1 minecraft:emerald -> 6 minecraft:bread x16 1xp", "26 ordemmod:potato1 -> 1 minecraft:emerald x16 2xp",
                        "22 ordemmod:carrot1 -> 1 minecraft:emerald x16 2xp"),
                offers(host, VillagerProfession.FARMER, 1));
        // At fisherman level 3, the mod's rod sells for 7 emeralds with 3 uses.
        assertEquals(List.of("13 minecraft:salmon -> 1 minecraft:emerald x16 20xp",
                        "1 minecraft:emerald + 6 minecraft:salmon -> 6 minecraft:cooked_salmon x16 20xp",
                        "7 minecraft:emerald -> 1 ordemmod:custom_fishing_rod x3 20xp"),
                offers(host, VillagerProfession.FISHERMAN, 3));
    }

    @Test
    void brewing() throws Exception {
        Host host = Launcher.boot();
        ItemStack stomach = new ItemStack(ModItems.LIZARD_STOMACH.get());
        // mix(ingredient, potion) returns the brewed stack. A stomach on an awkward potion gives
        // the acid potion, and on an awkward splash potion it gives the splash acid potion.
        ItemStack acid = host.server.potionBrewing.mix(stomach, awkward(Items.POTION));
        assertSame(ModItems.ACID_POTION.get(), acid.getItem());
        assertSame(ModItems.SPLASH_ACID_POTION.get(), host.server.potionBrewing.mix(stomach, awkward(Items.SPLASH_POTION)).getItem());
        // Gunpowder on the brewed acid potion turns it into the splash form.
        assertSame(ModItems.SPLASH_ACID_POTION.get(), host.server.potionBrewing.mix(new ItemStack(Items.GUNPOWDER), acid).getItem());
    }

    /** Only an awkward potion takes the stomach; a potion with no contents stays as it is. */
    @Test
    void brewingNeedsAnAwkwardPotion() throws Exception {
        Host host = Launcher.boot();
        ItemStack water = new ItemStack(Items.POTION);
        // assertSame checks that mix hands back the very input stack when nothing brews, not an
        // equal copy.
        assertSame(water, host.server.potionBrewing.mix(new ItemStack(ModItems.LIZARD_STOMACH.get()), water));
        ItemStack awkward = awkward(Items.POTION);
        // Gunpowder also leaves an awkward potion unchanged.
        assertSame(awkward, host.server.potionBrewing.mix(new ItemStack(Items.GUNPOWDER), awkward));
    }

    @Test
    void generatedFishingRodRecipeCrafts(@TempDir Path out) throws Exception {
        // Data generation must write exactly one file, the rod recipe, and its text must equal the
        // recipe resource on the classpath character for character.
        List<Path> written = Launcher.generateData(out);
        Path recipe = out.resolve("data/ordemmod/recipe/custom_fishing_rod.json");
        assertEquals(List.of(recipe), written);
        try (var shipped = WorldTest.class.getResourceAsStream("/data/ordemmod/recipe/custom_fishing_rod.json")) {
            assertEquals(new String(shipped.readAllBytes()), Files.readString(recipe));
        }

        Host host = Launcher.boot();
        ItemStack e = ItemStack.EMPTY;
        ItemStack stick = new ItemStack(Items.STICK);
        ItemStack string = new ItemStack(Items.STRING);
        // The grid reads row by row: a stick at top right, a stick in the centre with string to
        // its right, and a stick at bottom left with string at bottom right.
        CraftingInput grid = CraftingInput.of(3, 3, List.of(e, e, stick, e, stick, string, stick, e, string));
        ItemStack crafted = host.server.recipeManager.getRecipeFor(grid).orElseThrow().assemble(grid);
        assertEquals("1 ordemmod:custom_fishing_rod", name(crafted));
        // The lowest string is part of the pattern.
        assertEquals(Optional.empty(), host.server.recipeManager.getRecipeFor(CraftingInput.of(3, 3, List.of(e, e, stick, e, stick, string, stick, e, e))));
    }

    @Test
    void creativeTab() throws Exception {
        Launcher.boot();
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("ordemmod", "ordem_tab"));
        Set<ResourceLocation> listed = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem())).collect(Collectors.toSet());
        Set<ResourceLocation> all = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("ordemmod")).collect(Collectors.toSet());
        // Equal sets alone would hide duplicates, so the next assertion also compares the list's
        // size with the number of items registered under ordemmod.
        assertEquals(all, listed);
        assertEquals(Launcher.count(BuiltInRegistries.ITEM, "ordemmod"), tab.getDisplayItems().size());
    }

    // ---- helpers ----

    private static List<BlockPos> placed(Host host, Block block) {
        List<BlockPos> out = new ArrayList<>();
        // Keeps each position from getChangedBlocks() whose state is this block, in that map's
        // iteration order. Callers that take get(0) rely on at least one match.
        host.level.getChangedBlocks().forEach((pos, state) -> {
            if (state.is(block)) out.add(pos);
        });
        return out;
    }

    /** The items lying around the position, taken out of the world. */
    private static List<ItemStack> drops(Host host, BlockPos pos) {
        List<ItemStack> out = new ArrayList<>();
        // Takes item entities whose boxes meet the block's box grown by one block on every side.
        // Discarding them stops a later call at the same spot from counting them again, which the
        // 600 grass breaks rely on.
        for (ItemEntity item : host.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1.0))) {
            out.add(item.getItem());
            item.discard();
        }
        return out;
    }

    private static String name(ItemStack stack) {
        // A stack of 6 bread, for example, gives "6 minecraft:bread".
        return stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    private static List<String> names(List<ItemStack> stacks) {
        return stacks.stream().map(WorldTest::name).toList();
    }

    private static Set<EntityType<?>> types(MobSpawnSettings spawns, MobCategory category) {
        // Keeps only the entity type of each spawn entry in the category, so only membership is
        // compared.
        return spawns.getMobs(category).stream().map(data -> data.type).collect(Collectors.toSet());
    }

    /** Places the farm through the game's processor list of that name; the crops its wheat rows became. */
    private static Set<BlockState> placeFarm(Host host, StructureTemplate farm, String list, BlockPos at) {
        StructurePlaceSettings settings = new StructurePlaceSettings();
        // Adds each processor of the named vanilla processor list, in list order, before placing.
        host.server.processorLists.get(ResourceLocation.withDefaultNamespace(list)).forEach(settings::addProcessor);
        // UPDATE_CLIENT alone sends no neighbour updates, so placed crops are not re-checked
        // against their surroundings.
        farm.placeInWorld(host.level, at, at, settings, host.level.random, Block.UPDATE_CLIENT);
        Set<BlockState> crops = new HashSet<>();
        // Reads back only the wheat columns 3 to 102; the caller checks the carrot, potato and
        // beetroot columns itself.
        for (int x = 3; x < 103; x++) crops.add(host.level.getBlockState(at.offset(x, 1, 0)));
        return crops;
    }

    private static StructureTemplate.StructureBlockInfo block(int x, int y, BlockState state) {
        // The null third argument means the block has no NBT; none of these blocks carries
        // block-entity data.
        return new StructureTemplate.StructureBlockInfo(new BlockPos(x, y, 0), state, null);
    }

    private static ItemStack awkward(Item item) {
        ItemStack stack = new ItemStack(item);
        // Sets only the potion id, with no custom colour and no extra effects.
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.of(Potions.AWKWARD), Optional.empty(), List.of()));
        return stack;
    }

    private static List<String> offers(Host host, VillagerProfession profession, int level) {
        List<String> out = new ArrayList<>();
        for (VillagerTrades.ItemListing listing : VillagerTrades.TRADES.get(profession).get(level)) {
            // Each listing for that profession and level builds one offer, with the player as the
            // trader and the level's random.
            MerchantOffer offer = listing.getOffer(host.serverPlayer, host.level.random);
            out.add(name(offer.costA()) + (offer.costB().isEmpty() ? "" : " + " + name(offer.costB())) + " -> " + name(offer.result())
                    + " x" + offer.maxUses() + " " + offer.xp() + "xp");
        }
        return out;
    }

    /** Water two deep in front of the player (who faces south, +z), with open air between them. */
    private static void digPond(Host host) {
        // Covers x from -4 to 4, z from 0 to 12, and y from one below sea level to three above.
        // Everything above sea level becomes air. Sea level and the layer under it become water
        // only from z = 2 on, so the two rows nearest the player keep their ground.
        for (int x = -4; x <= 4; x++) {
            for (int z = 0; z <= 12; z++) {
                for (int y = Level.SEA_LEVEL - 1; y <= Level.SEA_LEVEL + 3; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (y > Level.SEA_LEVEL) host.level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENT);
                    else if (z >= 2) host.level.setBlock(pos, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENT);
                }
            }
        }
    }

    /** Casts the mod's rod, waits for a bite and reels in; returns the catch. */
    private static List<ItemStack> fish(Host host) {
        Play.hold(host, ModItems.CUSTOM_FISHING_ROD.get());
        // The first use casts. The wait ends on a bite, after 2000 ticks, or once the hook is
        // gone, and a gone hook means nothing was caught.
        host.useItem(InteractionHand.MAIN_HAND);
        for (int t = 0; t < 2000 && host.serverPlayer.fishing != null && !host.serverPlayer.fishing.isBiting(); t++) host.tick();
        if (host.serverPlayer.fishing == null) return List.of();
        // A snapshot taken before the second use reels in, so only item entities that appear with
        // the reel count as the catch.
        Set<Entity> before = new HashSet<>(host.level.getEntities());
        host.useItem(InteractionHand.MAIN_HAND);
        List<ItemStack> caught = new ArrayList<>();
        for (Entity entity : host.level.getEntities()) {
            if (entity instanceof ItemEntity item && !before.contains(item)) {
                caught.add(item.getItem());
                item.discard();
            }
        }
        return caught;
    }
}
