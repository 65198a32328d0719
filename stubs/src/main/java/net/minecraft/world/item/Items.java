// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /**
     * Foods such as this one are plain items here with no food component, so they cannot be eaten,
     * unlike Minecraft's.
     */
    public static final Item APPLE = plain("apple");
    public static final Item BEEF = plain("beef");
    public static final Item BEETROOT = plain("beetroot");
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item BREAD = plain("bread");
    public static final Item BROWN_WOOL = plain("brown_wool");
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds", new ItemNameBlockItem(Blocks.BEETROOTS, new Item.Properties()));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item CARROT = register("carrot", new ItemNameBlockItem(Blocks.CARROTS, new Item.Properties()));
    public static final Item CHICKEN = plain("chicken");
    public static final Item COOKED_SALMON = plain("cooked_salmon");
    public static final Item EMERALD = plain("emerald");
    public static final Item ENCHANTED_GOLDEN_APPLE = plain("enchanted_golden_apple");
    public static final Item FEATHER = plain("feather");
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)));
    public static final Item GOLDEN_APPLE = plain("golden_apple");
    public static final Item GOLDEN_CARROT = plain("golden_carrot");
    public static final Item GUNPOWDER = plain("gunpowder");
    public static final Item HONEYCOMB = plain("honeycomb");
    public static final Item KELP = plain("kelp");
    public static final Item LEAD = plain("lead");
    public static final Item LEATHER = plain("leather");
    /**
     * A plain item here, so it cannot be drunk to clear effects as Minecraft's milk bucket can;
     * the potions below are plain items too.
     */
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item MUTTON = plain("mutton");
    public static final Item OAK_LOG = register("oak_log", new BlockItem(Blocks.OAK_LOG, new Item.Properties()));
    public static final Item PORKCHOP = plain("porkchop");
    public static final Item POTATO = register("potato", new ItemNameBlockItem(Blocks.POTATOES, new Item.Properties()));
    public static final Item POTION = register("potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SALMON = plain("salmon");
    public static final Item SHEARS = register("shears", new ShearsItem(new Item.Properties().durability(238)));
    public static final Item SPLASH_POTION = register("splash_potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item STICK = plain("stick");
    public static final Item STRING = plain("string");
    public static final Item SUGAR = plain("sugar");
    public static final Item WHEAT = plain("wheat");
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new ItemNameBlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item WHITE_WOOL = plain("white_wool");

    private static Item plain(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
