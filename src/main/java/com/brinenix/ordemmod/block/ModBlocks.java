/*
 * Declares the blocks the mod adds and queues each one in a single NeoForge deferred register
 * under the "ordemmod" namespace. Each public constant is a DeferredBlock handle whose supplier
 * lambda builds the real block only when the register fires during the block registry event. Code
 * can hold the constants from class load on, but the block they wrap exists only after that event.
 * Most entries are crop blocks grouped by vegetable and by a name suffix. Each one copies a
 * vanilla block's properties and passes a ModItems entry, a boolean and an int straight to its own
 * constructor. register must be given the mod event bus, or no supplier ever runs.
 */
package com.brinenix.ordemmod.block;

import com.brinenix.ordemmod.block.custom.BeetrootCropBlock;
import com.brinenix.ordemmod.block.custom.CarrotCropBlock;
import com.brinenix.ordemmod.block.custom.ChickenNestBlock;
import com.brinenix.ordemmod.block.custom.PotatoCropBlock;
import com.brinenix.ordemmod.block.custom.TreantOneBlock;
import com.brinenix.ordemmod.block.custom.WheatCropBlock;
import com.brinenix.ordemmod.block.custom.WildChickenNestBlock;
import com.brinenix.ordemmod.block.custom.WildCropBlock;
import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state and is never instantiated by the code here. Its static fields are
 * initialised in source order when the class first loads, so BLOCKS exists before any register
 * call below uses it.
 */
public class ModBlocks {


    /**
     * Shared deferred register that every constant in this class adds to. The "ordemmod" namespace
     * becomes the first half of each block's registry id, so the first entry below is registered
     * as ordemmod:chicken_nest. Each name passed to register must be a valid lowercase resource
     * path and unique within this register, since NeoForge rejects a duplicate name with an
     * exception while this class is still initialising.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("ordemmod");
    /**
     * Nest block with hardness and blast resistance both 0.5 via strength(0.5F). noOcclusion stops
     * it from hiding the faces of the blocks next to it, which matters for a model that does not
     * fill the whole cube. It takes no vanilla template, so the other properties keep their
     * defaults.
     */
    public static final DeferredBlock<Block> CHICKEN_NEST = BLOCKS.register("chicken_nest",
            () -> new ChickenNestBlock(BlockBehaviour.Properties.of().strength(0.5F).noOcclusion()));

    /**
     * Same strength and noOcclusion as the plain nest, plus the plant map colour and grass sounds
     * for breaking, placing and stepping. Keep these two nests in step if the shared values
     * change.
     */
    public static final DeferredBlock<Block> WILD_CHICKEN_NEST = BLOCKS.register("wild_chicken_nest",
            () -> new WildChickenNestBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).strength(0.5F).noOcclusion().sound(SoundType.GRASS)));

    /**
     * ofFullCopy takes every property of the vanilla oak log, including hardness, sound and map
     * colour. Changes to the copied block's properties therefore carry over here without any edit
     * in this file.
     */
    public static final DeferredBlock<Block> TREANT_ONE_BLOCK = BLOCKS.register("treant_one_block",
            () -> new TreantOneBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG)));

    /**
     * Three wild crops share WildCropBlock and differ only in their template. This one copies the
     * sweet berry bush, while the carrot and beetroot wild crops below copy vanilla potatoes, so
     * the three can differ in hardness, sound and collision.
     */
    public static final DeferredBlock<Block> WILD_POTATO_CROP = BLOCKS.register("wild_potato_crop",
            () -> new WildCropBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SWEET_BERRY_BUSH)));
    /**
     * Copies vanilla potatoes rather than carrots, so it behaves like the potato template, not
     * like the CarrotCropBlock entries further down.
     */
    public static final DeferredBlock<Block> WILD_CARROT_CROP = BLOCKS.register("wild_carrot_crop",
            () -> new WildCropBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES)));
    /**
     * Also copies vanilla potatoes, not beetroots, unlike the BeetrootCropBlock entries.
     */
    public static final DeferredBlock<Block> WILD_BEETROOT_CROP = BLOCKS.register("wild_beetroot_crop",
            () -> new WildCropBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES)));

    /**
     * Each potato crop copies vanilla potatoes and passes one ModItems entry, a boolean and an int
     * to PotatoCropBlock. The ModItems field is read inside the lambda, so its value is taken when
     * the register runs the supplier, not when this class loads. Within every vegetable group the
     * pattern holds: entries whose name carries the f suffix pass 3, all others pass 5, and only
     * the r suffix passes true.
     */
    public static final DeferredBlock<Block> SMALL_POTATO_CROP1 = BLOCKS.register("small_potato_crop1",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.SMALL_POTATO1,
                    false,5
            ));
    /**
     * Second of the small potato set. It differs from the first only in its registry name and the
     * ModItems entry it passes.
     */
    public static final DeferredBlock<Block> SMALL_POTATO_CROP2 = BLOCKS.register("small_potato_crop2",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.SMALL_POTATO2,
                    false,5
            ));
    /**
     * Third small potato entry. The numbered entries of a set share the same boolean and int.
     */
    public static final DeferredBlock<Block> SMALL_POTATO_CROP3 = BLOCKS.register("small_potato_crop3",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.SMALL_POTATO3,
                    false,5
            ));
    /**
     * Plain potato set, the same as the small set apart from its item references.
     */
    public static final DeferredBlock<Block> POTATO_CROP1 = BLOCKS.register("potato_crop1",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATO1,
                    false,5
            ));
    public static final DeferredBlock<Block> POTATO_CROP2 = BLOCKS.register("potato_crop2",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATO2,
                    false,5
            ));
    public static final DeferredBlock<Block> POTATO_CROP3 = BLOCKS.register("potato_crop3",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATO3,
                    false,5
            ));
    /**
     * Big potato set. Only potatoes and carrots have a big_ set; wheat and beetroot go straight
     * from the plain set to the f set.
     */
    public static final DeferredBlock<Block> BIG_POTATO_CROP1 = BLOCKS.register("big_potato_crop1",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.BIG_POTATO1,
                    false,5
            ));
    public static final DeferredBlock<Block> BIG_POTATO_CROP2 = BLOCKS.register("big_potato_crop2",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.BIG_POTATO2,
                    false,5
            ));
    public static final DeferredBlock<Block> BIG_POTATO_CROP3 = BLOCKS.register("big_potato_crop3",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.BIG_POTATO3,
                    false,5
            ));
    /**
     * The f sets are the only entries in any group that pass 3 instead of 5 as the final
     * constructor argument. The boolean stays false.
     */
    public static final DeferredBlock<Block> POTATOF_CROP1 = BLOCKS.register("potatof_crop1",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATOF1,
                    false,3
            ));
    public static final DeferredBlock<Block> POTATOF_CROP2 = BLOCKS.register("potatof_crop2",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATOF2,
                    false,3
            ));
    public static final DeferredBlock<Block> POTATOF_CROP3 = BLOCKS.register("potatof_crop3",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATOF3,
                    false,3
            ));
    /**
     * The r sets are the only entries in any group that pass true. Their int stays at 5, like
     * every other set except f.
     */
    public static final DeferredBlock<Block> POTATOR_CROP1 = BLOCKS.register("potator_crop1",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATOR1,
                    true,5
            ));
    public static final DeferredBlock<Block> POTATOR_CROP2 = BLOCKS.register("potator_crop2",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATOR2,
                    true,5
            ));
    public static final DeferredBlock<Block> POTATOR_CROP3 = BLOCKS.register("potator_crop3",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATOR3,
                    true,5
            ));
    /**
     * The p set passes the same false and 5 as the small, plain and big sets. It differs from them
     * only in its item references and registry names.
     */
    public static final DeferredBlock<Block> POTATOP_CROP1 = BLOCKS.register("potatop_crop1",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATOP1,
                    false,5
            ));
    public static final DeferredBlock<Block> POTATOP_CROP2 = BLOCKS.register("potatop_crop2",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATOP2,
                    false,5
            ));
    public static final DeferredBlock<Block> POTATOP_CROP3 = BLOCKS.register("potatop_crop3",
            () -> new PotatoCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.POTATOES),
                    ModItems.POTATOP3,
                    false,5
            ));
    /**
     * Carrot crops copy vanilla carrots and are built by CarrotCropBlock, and apart from that they
     * repeat the potato layout. There are small, plain, big, f, r and p sets, three numbered
     * entries each, with the same boolean and int per suffix.
     */
    public static final DeferredBlock<Block> SMALL_CARROT_CROP1 = BLOCKS.register("small_carrot_crop1",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.SMALL_CARROT1,
                    false,5
            ));
    public static final DeferredBlock<Block> SMALL_CARROT_CROP2 = BLOCKS.register("small_carrot_crop2",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.SMALL_CARROT2,
                    false,5
            ));
    public static final DeferredBlock<Block> SMALL_CARROT_CROP3 = BLOCKS.register("small_carrot_crop3",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.SMALL_CARROT3,
                    false,5
            ));
    public static final DeferredBlock<Block> CARROT_CROP1 = BLOCKS.register("carrot_crop1",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROT1,
                    false,5
            ));
    public static final DeferredBlock<Block> CARROT_CROP2 = BLOCKS.register("carrot_crop2",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROT2,
                    false,5
            ));
    public static final DeferredBlock<Block> CARROT_CROP3 = BLOCKS.register("carrot_crop3",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROT3,
                    false,5
            ));
    public static final DeferredBlock<Block> BIG_CARROT_CROP1 = BLOCKS.register("big_carrot_crop1",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.BIG_CARROT1,
                    false,5
            ));
    public static final DeferredBlock<Block> BIG_CARROT_CROP2 = BLOCKS.register("big_carrot_crop2",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.BIG_CARROT2,
                    false,5
            ));
    public static final DeferredBlock<Block> BIG_CARROT_CROP3 = BLOCKS.register("big_carrot_crop3",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.BIG_CARROT3,
                    false,5
            ));
    /**
     * Carrot f set passes 3, matching the f sets of the other three vegetables.
     */
    public static final DeferredBlock<Block> CARROTF_CROP1 = BLOCKS.register("carrotf_crop1",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROTF1,
                    false,3
            ));
    public static final DeferredBlock<Block> CARROTF_CROP2 = BLOCKS.register("carrotf_crop2",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROTF2,
                    false,3
            ));
    public static final DeferredBlock<Block> CARROTF_CROP3 = BLOCKS.register("carrotf_crop3",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROTF3,
                    false,3
            ));
    /**
     * Carrot r set, the only carrot entries that pass true.
     */
    public static final DeferredBlock<Block> CARROTR_CROP1 = BLOCKS.register("carrotr_crop1",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROTR1,
                    true,5
            ));
    public static final DeferredBlock<Block> CARROTR_CROP2 = BLOCKS.register("carrotr_crop2",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROTR2,
                    true,5
            ));
    public static final DeferredBlock<Block> CARROTR_CROP3 = BLOCKS.register("carrotr_crop3",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROTR3,
                    true,5
            ));
    /**
     * Carrot p set passes false and 5, like the small, plain and big carrot sets.
     */
    public static final DeferredBlock<Block> CARROTP_CROP1 = BLOCKS.register("carrotp_crop1",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROTP1,
                    false,5
            ));
    public static final DeferredBlock<Block> CARROTP_CROP2 = BLOCKS.register("carrotp_crop2",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROTP2,
                    false,5
            ));
    public static final DeferredBlock<Block> CARROTP_CROP3 = BLOCKS.register("carrotp_crop3",
            () -> new CarrotCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CARROTS),
                    ModItems.CARROTP3,
                    false,5
            ));

    /**
     * Wheat crops copy vanilla wheat and are built by WheatCropBlock. Unlike the root crops, they
     * pass seed items from ModItems, and there is no big set, so the group has fifteen entries
     * instead of eighteen.
     */
    public static final DeferredBlock<Block> SMALL_WHEAT_CROP1 = BLOCKS.register("small_wheat_crop1",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.SMALL_WHEAT_SEEDS1,
                    false,5
            ));
    public static final DeferredBlock<Block> SMALL_WHEAT_CROP2 = BLOCKS.register("small_wheat_crop2",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.SMALL_WHEAT_SEEDS2,
                    false,5
            ));
    public static final DeferredBlock<Block> SMALL_WHEAT_CROP3 = BLOCKS.register("small_wheat_crop3",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.SMALL_WHEAT_SEEDS3,
                    false,5
            ));
    /**
     * Plain wheat set with false and 5, like the small set above it.
     */
    public static final DeferredBlock<Block> WHEAT_CROP1 = BLOCKS.register("wheat_crop1",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEAT_SEEDS1,
                    false,5
            ));
    public static final DeferredBlock<Block> WHEAT_CROP2 = BLOCKS.register("wheat_crop2",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEAT_SEEDS2,
                    false,5
            ));
    public static final DeferredBlock<Block> WHEAT_CROP3 = BLOCKS.register("wheat_crop3",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEAT_SEEDS3,
                    false,5
            ));
    /**
     * Wheat f set passes 3, like every f set.
     */
    public static final DeferredBlock<Block> WHEATF_CROP1 = BLOCKS.register("wheatf_crop1",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEATF_SEEDS1,
                    false,3
            ));
    public static final DeferredBlock<Block> WHEATF_CROP2 = BLOCKS.register("wheatf_crop2",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEATF_SEEDS2,
                    false,3
            ));
    public static final DeferredBlock<Block> WHEATF_CROP3 = BLOCKS.register("wheatf_crop3",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEATF_SEEDS3,
                    false,3
            ));
    /**
     * Wheat r set, the only wheat entries that pass true.
     */
    public static final DeferredBlock<Block> WHEATR_CROP1 = BLOCKS.register("wheatr_crop1",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEATR_SEEDS1,
                    true,5
            ));
    public static final DeferredBlock<Block> WHEATR_CROP2 = BLOCKS.register("wheatr_crop2",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEATR_SEEDS2,
                    true,5
            ));
    public static final DeferredBlock<Block> WHEATR_CROP3 = BLOCKS.register("wheatr_crop3",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEATR_SEEDS3,
                    true,5
            ));
    /**
     * Wheat p set passes false and 5.
     */
    public static final DeferredBlock<Block> WHEATP_CROP1 = BLOCKS.register("wheatp_crop1",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEATP_SEEDS1,
                    false,5
            ));
    public static final DeferredBlock<Block> WHEATP_CROP2 = BLOCKS.register("wheatp_crop2",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEATP_SEEDS2,
                    false,5
            ));
    public static final DeferredBlock<Block> WHEATP_CROP3 = BLOCKS.register("wheatp_crop3",
            () -> new WheatCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
                    ModItems.WHEATP_SEEDS3,
                    false,5
            ));
    /**
     * Beetroot crops copy vanilla beetroots and are built by BeetrootCropBlock. Like wheat, they
     * pass seed items and have no big set, giving small, plain, f, r and p sets of three each.
     */
    public static final DeferredBlock<Block> SMALL_BEETROOT_CROP1 = BLOCKS.register("small_beetroot_crop1",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.SMALL_BEETROOT_SEEDS1,
                    false,5
            ));
    public static final DeferredBlock<Block> SMALL_BEETROOT_CROP2 = BLOCKS.register("small_beetroot_crop2",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.SMALL_BEETROOT_SEEDS2,
                    false,5
            ));
    public static final DeferredBlock<Block> SMALL_BEETROOT_CROP3 = BLOCKS.register("small_beetroot_crop3",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.SMALL_BEETROOT_SEEDS3,
                    false,5
            ));
    public static final DeferredBlock<Block> BEETROOT_CROP1 = BLOCKS.register("beetroot_crop1",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOT_SEEDS1,
                    false,5
            ));
    public static final DeferredBlock<Block> BEETROOT_CROP2 = BLOCKS.register("beetroot_crop2",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOT_SEEDS2,
                    false,5
            ));
    public static final DeferredBlock<Block> BEETROOT_CROP3 = BLOCKS.register("beetroot_crop3",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOT_SEEDS3,
                    false,5
            ));
    /**
     * Beetroot f set passes 3.
     */
    public static final DeferredBlock<Block> BEETROOTF_CROP1 = BLOCKS.register("beetrootf_crop1",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOTF_SEEDS1,
                    false,3
            ));
    public static final DeferredBlock<Block> BEETROOTF_CROP2 = BLOCKS.register("beetrootf_crop2",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOTF_SEEDS2,
                    false,3
            ));
    public static final DeferredBlock<Block> BEETROOTF_CROP3 = BLOCKS.register("beetrootf_crop3",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOTF_SEEDS3,
                    false,3
            ));
    /**
     * Beetroot r set, the only beetroot entries that pass true.
     */
    public static final DeferredBlock<Block> BEETROOTR_CROP1 = BLOCKS.register("beetrootr_crop1",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOTR_SEEDS1,
                    true,5
            ));
    public static final DeferredBlock<Block> BEETROOTR_CROP2 = BLOCKS.register("beetrootr_crop2",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOTR_SEEDS2,
                    true,5
            ));
    public static final DeferredBlock<Block> BEETROOTR_CROP3 = BLOCKS.register("beetrootr_crop3",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOTR_SEEDS3,
                    true,5
            ));
    /**
     * Beetroot p set, the last group. It passes false and 5 like the small and plain beetroot
     * sets.
     */
    public static final DeferredBlock<Block> BEETROOTP_CROP1 = BLOCKS.register("beetrootp_crop1",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOTP_SEEDS1,
                    false,5
            ));
    public static final DeferredBlock<Block> BEETROOTP_CROP2 = BLOCKS.register("beetrootp_crop2",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOTP_SEEDS2,
                    false,5
            ));
    public static final DeferredBlock<Block> BEETROOTP_CROP3 = BLOCKS.register("beetrootp_crop3",
            () -> new BeetrootCropBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BEETROOTS),
                    ModItems.BEETROOTP_SEEDS3,
                    false,5
            ));
    /**
     * Attaches the register to the given bus so that it takes part in the block registry event. It
     * should be called once, with the mod's own event bus, during mod construction. If it is never
     * called, no supplier above runs and a get on any of the handles fails because the block was
     * never registered.
     */
    public static void register(IEventBus eventBus) {
        // This is the only point where the queued suppliers are handed to the bus. Entries added
        // to BLOCKS after the registry event has fired would not be registered.
        BLOCKS.register(eventBus);
    }


}
