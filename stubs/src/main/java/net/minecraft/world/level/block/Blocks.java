// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the flat world use, under minecraft ids.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().replaceable().noCollission()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F, 3600000.0F)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRASS)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().mapColor(MapColor.GRASS).strength(0.6F).sound(SoundType.GRASS)));
    public static final Block PODZOL = register("podzol", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRASS)));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.6F).sound(SoundType.GRASS)));
    public static final Block SAND = register("sand", new Block(Properties.of().mapColor(MapColor.SAND).strength(0.5F).sound(SoundType.SAND)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER,
            Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().liquid().strength(100.0F)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(Properties.of().mapColor(MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD)));
    /**
     * Minecraft's fence has side connection and waterlogging states; this one has none.
     */
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Properties.of().mapColor(MapColor.WOOD).strength(2.0F, 3.0F).noOcclusion().sound(SoundType.WOOD)));
    public static final Block SHORT_GRASS = register("short_grass", new Plant(plant().replaceable()));
    /**
     * Minecraft's tall grass is a two-block plant with upper and lower halves; here it is a single
     * block with no states.
     */
    public static final Block TALL_GRASS = register("tall_grass", new Plant(plant().replaceable()));
    /**
     * Minecraft's sweet berry bush has ages, grows berries and hurts entities; this one has no
     * states and no behaviour beyond needing soil.
     */
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new Plant(plant().randomTicks()));
    public static final Block WHEAT = register("wheat", new CropBlock(crop()));
    public static final Block CARROTS = register("carrots", new SeededCrop(crop(), () -> Items.CARROT));
    public static final Block POTATOES = register("potatoes", new SeededCrop(crop(), () -> Items.POTATO));
    public static final Block BEETROOTS = register("beetroots", new BeetrootBlock(crop()));
    // Only village farms place the stems here, so they stand as crops with the same ages.
    public static final Block MELON_STEM = register("melon_stem", new CropBlock(crop()));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", new CropBlock(crop()));
    public static final Block BEE_NEST = register("bee_nest", new BeehiveBlock(Properties.of().mapColor(MapColor.WOOD).strength(0.3F).sound(SoundType.WOOD)));
    public static final Block SPAWNER = register("spawner", new SpawnerBlock(Properties.of().mapColor(MapColor.STONE).strength(5.0F).noOcclusion()));

    private static Properties plant() {
        return Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS);
    }

    private static Properties crop() {
        return Properties.of().mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak().sound(SoundType.CROP);
    }

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }

    /** Grass and bushes: plants on soil with no behaviour of their own. */
    private static final class Plant extends BushBlock {
        Plant(Properties properties) {
            super(properties);
        }

        @Override
        protected MapCodec<? extends BushBlock> codec() {
            return MapCodec.unit(this);
        }
    }

    /** Carrots and potatoes: wheat-like crops planted from their produce. */
    private static final class SeededCrop extends CropBlock {
        private final Supplier<ItemLike> seed;

        SeededCrop(Properties properties, Supplier<ItemLike> seed) {
            super(properties);
            this.seed = seed;
        }

        @Override
        protected ItemLike getBaseSeedId() {
            return seed.get();
        }
    }
}
