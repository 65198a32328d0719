package com.brinenix.ordemmod.item;

import com.brinenix.ordemmod.block.ModBlocks;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.item.custom.BoomerangItem;
import com.brinenix.ordemmod.item.custom.ChickenSpawnEggItem;
import com.brinenix.ordemmod.item.custom.ClassesBookItem;
import com.brinenix.ordemmod.item.custom.CustomBowItem;
import com.brinenix.ordemmod.item.custom.DaggerItem;
import com.brinenix.ordemmod.item.custom.GeneticEggItem;
import com.brinenix.ordemmod.item.custom.GrowthPouchItem;
import com.brinenix.ordemmod.item.custom.HalberdItem;
import com.brinenix.ordemmod.item.custom.IronMaceItem;
import com.brinenix.ordemmod.item.custom.MetalShieldItem;
import com.brinenix.ordemmod.item.custom.SeedPouchItem;
import com.brinenix.ordemmod.item.custom.SplashAcidPotionItem;
import com.brinenix.ordemmod.item.custom.ToolTipBeetrootSeeds;
import com.brinenix.ordemmod.item.custom.ToolTipCarrot;
import com.brinenix.ordemmod.item.custom.ToolTipPotato;
import com.brinenix.ordemmod.item.custom.ToolTipWheatSeeds;
import com.brinenix.ordemmod.item.custom.WildEggItem;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Central item registry for the mod. Like ModBlocks, every entry is deferred and typed
 * DeferredItem<Item>, so a caller that needs the subclass must cast what get() returns. The
 * creative tab lists these in declaration order.
 */
public class ModItems {

    /**
     * Item ids live under "ordemmod" and are the lower-case field names, e.g. ordemmod:gold_coin.
     * Renaming one changes the id stored in saved worlds.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("ordemmod");

    // ── Misc ──────────────────────────────────────────────────────────────────

    public static final DeferredItem<Item> GOLD_COIN = ITEMS.register("gold_coin",
            () -> new Item(new Item.Properties()));
    /**
     * Dropped by the tall treant. Used on a player corpse it infects it.
     */
    public static final DeferredItem<Item> ROTTEN_CRUMB = ITEMS.register("rotten_crumb",
            () -> new Item(new Item.Properties()));
    /**
     * Brewing ingredient: an awkward potion becomes ACID_POTION, an awkward splash potion
     * SPLASH_ACID_POTION (see ModBrewingRecipes).
     */
    public static final DeferredItem<Item> LIZARD_STOMACH = ITEMS.register("lizard_stomach",
            () -> new Item(new Item.Properties()));
    /**
     * Opens the class book screen on use. PlayerClassHandler gives it on first login and on
     * respawn.
     */
    public static final DeferredItem<Item> CLASSES_BOOK = ITEMS.register("classes_book",
            () -> new ClassesBookItem(new Item.Properties()));

    // ── Eggs and nest ─────────────────────────────────────────────────────────

    /**
     * The DNA lives in the CHICKEN_DNA component of each stack, not in the item.
     */
    public static final DeferredItem<Item> GENETIC_EGG = ITEMS.register("genetic_egg",
            () -> new GeneticEggItem(new Item.Properties()));
    public static final DeferredItem<Item> WILD_EGG = ITEMS.register("wild_egg",
            () -> new WildEggItem(new Item.Properties()));
    /**
     * Lets a player place the domestic nest. The wild nest only comes from world generation and
     * wild hens, so it has no item.
     */
    public static final DeferredItem<Item> CHICKEN_NEST = ITEMS.register("chicken_nest",
            () -> new BlockItem(ModBlocks.CHICKEN_NEST.get(), new Item.Properties()));
    /**
     * The entity type is a holder, so the egg can be built before the type is looked up. Colours
     * are the vanilla chicken egg ones.
     */
    public static final DeferredItem<Item> CHICKEN_SPAWN_EGG = ITEMS.register("chicken_spawn_egg",
            () -> new ChickenSpawnEggItem(ModEntityTypes.CHICKEN, 0xA1A1A1, 0xFF0000, new Item.Properties()));

    // ── Food ──────────────────────────────────────────────────────────────────

    /**
     * Small and big cuts give less or more than the vanilla raw meat (2 hunger, 0.3 saturation).
     */
    public static final DeferredItem<Item> SMALL_CHICKEN = ITEMS.register("small_chicken",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.3F).build())));
    public static final DeferredItem<Item> BIG_CHICKEN = ITEMS.register("big_chicken",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3F).build())));
    public static final DeferredItem<Item> SMALL_MUTTON = ITEMS.register("small_mutton",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.3F).build())));
    public static final DeferredItem<Item> BIG_MUTTON = ITEMS.register("big_mutton",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3F).build())));
    /**
     * Raw fish, same values as a raw cod.
     */
    public static final DeferredItem<Item> CARP = ITEMS.register("carp",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F).build())));
    public static final DeferredItem<Item> PIRANHA = ITEMS.register("piranha",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F).build())));
    /**
     * Horses take it as a golden apple (EquineFood).
     */
    public static final DeferredItem<Item> BIG_GOLDEN_CARROT = ITEMS.register("big_golden_carrot",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(10).saturationModifier(1.2F).build())));
    /**
     * Empties a carp into water. The entity type is read when items register, which happens after
     * entity types.
     */
    public static final DeferredItem<Item> CARP_BUCKET = ITEMS.register("carp_bucket",
            () -> new MobBucketItem(ModEntityTypes.CARP.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1)));

    // ── Potions ───────────────────────────────────────────────────────────────

    /**
     * Plain item. AcidPotionEntity also shows it as the flying flask; gunpowder brews it into the
     * splash one.
     */
    public static final DeferredItem<Item> ACID_POTION = ITEMS.register("acid_potion",
            () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> SPLASH_ACID_POTION = ITEMS.register("splash_acid_potion",
            () -> new SplashAcidPotionItem(new Item.Properties()));

    // ── Tools and weapons ─────────────────────────────────────────────────────

    /**
     * Its max damage is also how many throws a BoomerangProjectileEntity allows before it breaks.
     */
    public static final DeferredItem<Item> BOOMERANG = ITEMS.register("boomerang",
            () -> new BoomerangItem(new Item.Properties().durability(64)));
    /**
     * Vanilla rod behaviour. Drowned get it in place of the vanilla rod (EntityItemController).
     */
    public static final DeferredItem<Item> CUSTOM_FISHING_ROD = ITEMS.register("custom_fishing_rod",
            () -> new FishingRodItem(new Item.Properties().durability(64)));
    public static final DeferredItem<Item> CUSTOM_BOW = ITEMS.register("custom_bow",
            () -> new CustomBowItem(new Item.Properties().durability(384)));
    /**
     * Durability comes from the tier. The two numbers of createAttributes are the attack damage
     * added to the tier's and the attack speed added to the base 4, e.g. 3 and -2.4 is a vanilla
     * sword.
     */
    public static final DeferredItem<Item> DAGGER = ITEMS.register("dagger",
            () -> new DaggerItem(Tiers.IRON, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 1, -2.0F))));
    /**
     * Halberd and iron mace are the heavy weapons of EquipmentWeightHandler: slower, harder hits.
     */
    public static final DeferredItem<Item> HALBERD = ITEMS.register("halberd",
            () -> new HalberdItem(Tiers.IRON, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 5, -3.0F))));
    public static final DeferredItem<Item> IRON_MACE = ITEMS.register("iron_mace",
            () -> new IronMaceItem(Tiers.IRON, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 6, -3.2F))));
    /**
     * Twice the vanilla shield's durability.
     */
    public static final DeferredItem<Item> METAL_SHIELD = ITEMS.register("metal_shield",
            () -> new MetalShieldItem(new Item.Properties().durability(672)));

    // ── Farmer pouches ────────────────────────────────────────────────────────

    /**
     * Both pouches force a stack size of 1 themselves.
     */
    public static final DeferredItem<Item> GROWTH_POUCH = ITEMS.register("growth_pouch",
            () -> new GrowthPouchItem(new Item.Properties()));
    public static final DeferredItem<Item> SEED_POUCH = ITEMS.register("seed_pouch",
            () -> new SeedPouchItem(new Item.Properties()));

    // ── Crops ─────────────────────────────────────────────────────────────────

    /**
     * Each crop item plants the ModBlocks crop with the same prefix and digit, and that block
     * hands the same holder back as its seed. tipId picks the tooltip line shown to a farmer with
     * skill 3 and names the variant, so all three levels of a variant share it. Potato and carrot:
     * 1 small, 2 normal, 3 big, 4 F, 5 R, 6 P.
     */
    public static final DeferredItem<Item> SMALL_POTATO1 = ITEMS.register("small_potato1",
            () -> new ToolTipPotato(ModBlocks.SMALL_POTATO_CROP1.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> SMALL_POTATO2 = ITEMS.register("small_potato2",
            () -> new ToolTipPotato(ModBlocks.SMALL_POTATO_CROP2.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> SMALL_POTATO3 = ITEMS.register("small_potato3",
            () -> new ToolTipPotato(ModBlocks.SMALL_POTATO_CROP3.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> POTATO1 = ITEMS.register("potato1",
            () -> new ToolTipPotato(ModBlocks.POTATO_CROP1.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> POTATO2 = ITEMS.register("potato2",
            () -> new ToolTipPotato(ModBlocks.POTATO_CROP2.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> POTATO3 = ITEMS.register("potato3",
            () -> new ToolTipPotato(ModBlocks.POTATO_CROP3.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> BIG_POTATO1 = ITEMS.register("big_potato1",
            () -> new ToolTipPotato(ModBlocks.BIG_POTATO_CROP1.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> BIG_POTATO2 = ITEMS.register("big_potato2",
            () -> new ToolTipPotato(ModBlocks.BIG_POTATO_CROP2.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> BIG_POTATO3 = ITEMS.register("big_potato3",
            () -> new ToolTipPotato(ModBlocks.BIG_POTATO_CROP3.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> POTATOF1 = ITEMS.register("potatof1",
            () -> new ToolTipPotato(ModBlocks.POTATOF_CROP1.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> POTATOF2 = ITEMS.register("potatof2",
            () -> new ToolTipPotato(ModBlocks.POTATOF_CROP2.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> POTATOF3 = ITEMS.register("potatof3",
            () -> new ToolTipPotato(ModBlocks.POTATOF_CROP3.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> POTATOR1 = ITEMS.register("potator1",
            () -> new ToolTipPotato(ModBlocks.POTATOR_CROP1.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> POTATOR2 = ITEMS.register("potator2",
            () -> new ToolTipPotato(ModBlocks.POTATOR_CROP2.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> POTATOR3 = ITEMS.register("potator3",
            () -> new ToolTipPotato(ModBlocks.POTATOR_CROP3.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> POTATOP1 = ITEMS.register("potatop1",
            () -> new ToolTipPotato(ModBlocks.POTATOP_CROP1.get(), new Item.Properties(), 6));
    public static final DeferredItem<Item> POTATOP2 = ITEMS.register("potatop2",
            () -> new ToolTipPotato(ModBlocks.POTATOP_CROP2.get(), new Item.Properties(), 6));
    public static final DeferredItem<Item> POTATOP3 = ITEMS.register("potatop3",
            () -> new ToolTipPotato(ModBlocks.POTATOP_CROP3.get(), new Item.Properties(), 6));
    public static final DeferredItem<Item> SMALL_CARROT1 = ITEMS.register("small_carrot1",
            () -> new ToolTipCarrot(ModBlocks.SMALL_CARROT_CROP1.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> SMALL_CARROT2 = ITEMS.register("small_carrot2",
            () -> new ToolTipCarrot(ModBlocks.SMALL_CARROT_CROP2.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> SMALL_CARROT3 = ITEMS.register("small_carrot3",
            () -> new ToolTipCarrot(ModBlocks.SMALL_CARROT_CROP3.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> CARROT1 = ITEMS.register("carrot1",
            () -> new ToolTipCarrot(ModBlocks.CARROT_CROP1.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> CARROT2 = ITEMS.register("carrot2",
            () -> new ToolTipCarrot(ModBlocks.CARROT_CROP2.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> CARROT3 = ITEMS.register("carrot3",
            () -> new ToolTipCarrot(ModBlocks.CARROT_CROP3.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> BIG_CARROT1 = ITEMS.register("big_carrot1",
            () -> new ToolTipCarrot(ModBlocks.BIG_CARROT_CROP1.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> BIG_CARROT2 = ITEMS.register("big_carrot2",
            () -> new ToolTipCarrot(ModBlocks.BIG_CARROT_CROP2.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> BIG_CARROT3 = ITEMS.register("big_carrot3",
            () -> new ToolTipCarrot(ModBlocks.BIG_CARROT_CROP3.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> CARROTF1 = ITEMS.register("carrotf1",
            () -> new ToolTipCarrot(ModBlocks.CARROTF_CROP1.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> CARROTF2 = ITEMS.register("carrotf2",
            () -> new ToolTipCarrot(ModBlocks.CARROTF_CROP2.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> CARROTF3 = ITEMS.register("carrotf3",
            () -> new ToolTipCarrot(ModBlocks.CARROTF_CROP3.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> CARROTR1 = ITEMS.register("carrotr1",
            () -> new ToolTipCarrot(ModBlocks.CARROTR_CROP1.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> CARROTR2 = ITEMS.register("carrotr2",
            () -> new ToolTipCarrot(ModBlocks.CARROTR_CROP2.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> CARROTR3 = ITEMS.register("carrotr3",
            () -> new ToolTipCarrot(ModBlocks.CARROTR_CROP3.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> CARROTP1 = ITEMS.register("carrotp1",
            () -> new ToolTipCarrot(ModBlocks.CARROTP_CROP1.get(), new Item.Properties(), 6));
    public static final DeferredItem<Item> CARROTP2 = ITEMS.register("carrotp2",
            () -> new ToolTipCarrot(ModBlocks.CARROTP_CROP2.get(), new Item.Properties(), 6));
    public static final DeferredItem<Item> CARROTP3 = ITEMS.register("carrotp3",
            () -> new ToolTipCarrot(ModBlocks.CARROTP_CROP3.get(), new Item.Properties(), 6));
    /**
     * Wheat and beetroot have no big variant, so their tips run 1 small, 2 normal, 3 F, 4 R, 5 P.
     */
    public static final DeferredItem<Item> SMALL_WHEAT_SEEDS1 = ITEMS.register("small_wheat_seeds1",
            () -> new ToolTipWheatSeeds(ModBlocks.SMALL_WHEAT_CROP1.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> SMALL_WHEAT_SEEDS2 = ITEMS.register("small_wheat_seeds2",
            () -> new ToolTipWheatSeeds(ModBlocks.SMALL_WHEAT_CROP2.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> SMALL_WHEAT_SEEDS3 = ITEMS.register("small_wheat_seeds3",
            () -> new ToolTipWheatSeeds(ModBlocks.SMALL_WHEAT_CROP3.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> WHEAT_SEEDS1 = ITEMS.register("wheat_seeds1",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEAT_CROP1.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> WHEAT_SEEDS2 = ITEMS.register("wheat_seeds2",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEAT_CROP2.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> WHEAT_SEEDS3 = ITEMS.register("wheat_seeds3",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEAT_CROP3.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> WHEATF_SEEDS1 = ITEMS.register("wheatf_seeds1",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEATF_CROP1.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> WHEATF_SEEDS2 = ITEMS.register("wheatf_seeds2",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEATF_CROP2.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> WHEATF_SEEDS3 = ITEMS.register("wheatf_seeds3",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEATF_CROP3.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> WHEATR_SEEDS1 = ITEMS.register("wheatr_seeds1",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEATR_CROP1.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> WHEATR_SEEDS2 = ITEMS.register("wheatr_seeds2",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEATR_CROP2.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> WHEATR_SEEDS3 = ITEMS.register("wheatr_seeds3",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEATR_CROP3.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> WHEATP_SEEDS1 = ITEMS.register("wheatp_seeds1",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEATP_CROP1.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> WHEATP_SEEDS2 = ITEMS.register("wheatp_seeds2",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEATP_CROP2.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> WHEATP_SEEDS3 = ITEMS.register("wheatp_seeds3",
            () -> new ToolTipWheatSeeds(ModBlocks.WHEATP_CROP3.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> SMALL_BEETROOT_SEEDS1 = ITEMS.register("small_beetroot_seeds1",
            () -> new ToolTipBeetrootSeeds(ModBlocks.SMALL_BEETROOT_CROP1.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> SMALL_BEETROOT_SEEDS2 = ITEMS.register("small_beetroot_seeds2",
            () -> new ToolTipBeetrootSeeds(ModBlocks.SMALL_BEETROOT_CROP2.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> SMALL_BEETROOT_SEEDS3 = ITEMS.register("small_beetroot_seeds3",
            () -> new ToolTipBeetrootSeeds(ModBlocks.SMALL_BEETROOT_CROP3.get(), new Item.Properties(), 1));
    public static final DeferredItem<Item> BEETROOT_SEEDS1 = ITEMS.register("beetroot_seeds1",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOT_CROP1.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> BEETROOT_SEEDS2 = ITEMS.register("beetroot_seeds2",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOT_CROP2.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> BEETROOT_SEEDS3 = ITEMS.register("beetroot_seeds3",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOT_CROP3.get(), new Item.Properties(), 2));
    public static final DeferredItem<Item> BEETROOTF_SEEDS1 = ITEMS.register("beetrootf_seeds1",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOTF_CROP1.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> BEETROOTF_SEEDS2 = ITEMS.register("beetrootf_seeds2",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOTF_CROP2.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> BEETROOTF_SEEDS3 = ITEMS.register("beetrootf_seeds3",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOTF_CROP3.get(), new Item.Properties(), 3));
    public static final DeferredItem<Item> BEETROOTR_SEEDS1 = ITEMS.register("beetrootr_seeds1",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOTR_CROP1.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> BEETROOTR_SEEDS2 = ITEMS.register("beetrootr_seeds2",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOTR_CROP2.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> BEETROOTR_SEEDS3 = ITEMS.register("beetrootr_seeds3",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOTR_CROP3.get(), new Item.Properties(), 4));
    public static final DeferredItem<Item> BEETROOTP_SEEDS1 = ITEMS.register("beetrootp_seeds1",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOTP_CROP1.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> BEETROOTP_SEEDS2 = ITEMS.register("beetrootp_seeds2",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOTP_CROP2.get(), new Item.Properties(), 5));
    public static final DeferredItem<Item> BEETROOTP_SEEDS3 = ITEMS.register("beetrootp_seeds3",
            () -> new ToolTipBeetrootSeeds(ModBlocks.BEETROOTP_CROP3.get(), new Item.Properties(), 5));

    /**
     * Must be given the mod event bus while the mod is being constructed. Without it no item
     * exists and every DeferredItem.get() call fails.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
