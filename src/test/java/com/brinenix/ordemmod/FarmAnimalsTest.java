/*
 * Drives the mod's farm animals through a booted Host and checks how they behave from the outside.
 * It covers chicken genetics, eggs and nests, milking, shearing, charges, pig foraging, horse
 * riding and breeding. Each test boots its own Host, advances time with tick calls and acts
 * through the player by item use, entity interaction, attacks, clicks and key presses. Shared
 * helpers do the setup: hold puts a stack in the selected hotbar slot before each use, spawn
 * re-rolls mobs until a predicate such as sex holds, and spawnChicken and newborn find new
 * entities by comparing against a list of entities taken beforehand. Results are read back from
 * entity getters, block state properties, player health and inventory.
 */
package com.brinenix.ordemmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.block.ModBlocks;
import com.brinenix.ordemmod.block.custom.ChickenNestBlock;
import com.brinenix.ordemmod.block.custom.WildChickenNestBlock;
import com.brinenix.ordemmod.component.ModDataComponents;
import com.brinenix.ordemmod.component.ModDataComponents.ChickenDNA;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.custom.ChickenEntity;
import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;
import com.brinenix.ordemmod.entity.custom.CowIcyEntity;
import com.brinenix.ordemmod.entity.custom.CowOneEntity;
import com.brinenix.ordemmod.entity.custom.CowThreeEntity;
import com.brinenix.ordemmod.entity.custom.CowTwoEntity;
import com.brinenix.ordemmod.entity.custom.CustomDonkey;
import com.brinenix.ordemmod.entity.custom.CustomHorse;
import com.brinenix.ordemmod.entity.custom.CustomMule;
import com.brinenix.ordemmod.entity.custom.PigFourEntity;
import com.brinenix.ordemmod.entity.custom.PigOneEntity;
import com.brinenix.ordemmod.entity.custom.PigTwoEntity;
import com.brinenix.ordemmod.entity.custom.SheepFourEntity;
import com.brinenix.ordemmod.entity.custom.SheepIcyEntity;
import com.brinenix.ordemmod.entity.custom.SheepOneEntity;
import com.brinenix.ordemmod.item.ModItems;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Launcher;

/** The farm animals. */
class FarmAnimalsTest {
    /**
     * Box spanning -100 to 100 on x and z and 0 to 100 on y; the chick and dropped-wool searches
     * use it, so they only count entities inside it.
     */
    private static final AABB AROUND = new AABB(-100, 0, -100, 100, 100, 100);
    /** Each gene the rounded mean of the parents' 111111 and 543396. */
    private static final int[] MEAN = {3, 3, 2, 2, 5, 4};

    /**
     * Breeds rooster 111111 with hen 543396 and checks the embryo she carries: each of the six
     * genes may sit at most one away from the parents' rounded mean, and the egg stays as data on
     * the hen rather than being spawned.
     */
    @Test
    void chickenGenetics() throws Exception {
        Host host = Launcher.boot();
        // Counted before breedChickens, whose rejected spawns are discarded, so the +2 below
        // counts only the kept rooster and hen.
        int before = host.level.getEntities().size();
        ChickenEntity hen = breedChickens(host);

        assertTrue(hen.hasEgg());
        ChickenDNA egg = hen.getEmbryoDNA();
        // Genes listed in the same H, S, V, M, P, O order as MEAN; e.g. the fifth gene averages 1
        // and 9 to 5, and the last averages 1 and 6 to 3.5, rounded up to 4.
        int[] genes = {egg.h(), egg.s(), egg.v(), egg.m(), egg.p(), egg.o()};
        // One gene in ten drifts by one.
        for (int i = 0; i < 6; i++) assertTrue(Math.abs(genes[i] - MEAN[i]) <= 1, egg.toString());
        assertEquals(before + 2, host.level.getEntities().size(), "the egg, not a chick");
        assertTrue(hen.getAge() > 5900, "parents rest 6000 ticks");
    }

    /**
     * Full nesting cycle with a placed nest: the hen lays when she sits, stops carrying the egg,
     * turns broody, and her eggs hatch into chicks with the embryo's exact DNA.
     */
    @Test
    void layingBroodingHatching() throws Exception {
        Host host = Launcher.boot();
        // The nest goes on top of the clicked ground, so it sits at y 64.
        BlockPos nest = placeNest(host, new BlockPos(6, 63, 3));
        ChickenEntity hen = breedChickens(host);
        // Captured before laying; each chick must later equal this DNA, so no gene drifts between
        // egg and chick.
        ChickenDNA dna = hen.getEmbryoDNA();
        // Up to 2000 ticks for the hen to walk to the nest and sit.
        for (int t = 0; t < 2000 && !hen.isSittingOnNest(); t++) host.tick();

        assertTrue(hen.isSittingOnNest());
        assertTrue(!hen.hasEgg() && hen.isBroody());
        // Her own O gene of 6 lays two eggs.
        assertEquals(2, host.level.getBlockState(nest).getValue(ChickenNestBlock.EGGS));
        // The tick she sat down was the first of the 6000.
        host.tick(5998);
        // The sitting tick plus 5998 makes 5999, one short of 6000, so no baby ChickenEntity may
        // exist yet; the single tick after completes the count.
        assertTrue(chicks(host).isEmpty());
        host.tick();
        List<ChickenEntity> chicks = chicks(host);
        assertEquals(2, chicks.size());
        for (ChickenEntity chick : chicks) {
            assertEquals(dna, new ChickenDNA(chick.getGeneH(), chick.getGeneS(), chick.getGeneV(), chick.getGeneM(), chick.getGeneP(), chick.getGeneO()));
        }
        // Hatching empties the nest block back to zero eggs.
        assertEquals(0, host.level.getBlockState(nest).getValue(ChickenNestBlock.EGGS));
    }

    /**
     * Puts a genetic egg and a wild egg into a nest by using them on it, then takes both back with
     * an empty hand, checking the order, the inventory slots and that the DNA survives the round
     * trip.
     */
    @Test
    void eggsIntoAndOutOfNest() throws Exception {
        Host host = Launcher.boot();
        BlockPos nest = placeNest(host, new BlockPos(2, 63, 0));
        // A stack of two, so leaving one proves that a single use took exactly one egg.
        ItemStack genetic = new ItemStack(ModItems.GENETIC_EGG.get(), 2);
        genetic.set(ModDataComponents.CHICKEN_DNA.get(), new ChickenDNA(1, 2, 3, 1, 2, 3));
        hold(host, genetic);
        // Used on the top face of the nest block itself, not on the ground below it.
        host.useItemOn(nest, Direction.UP, InteractionHand.MAIN_HAND);
        hold(host, new ItemStack(ModItems.WILD_EGG.get()));
        host.useItemOn(nest, Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals(2, host.level.getBlockState(nest).getValue(ChickenNestBlock.EGGS));
        assertEquals(1, genetic.getCount());

        // Only an empty hand takes eggs out, the last one put in first.
        hold(host, ItemStack.EMPTY);
        host.useItemOn(nest, Direction.UP, InteractionHand.MAIN_HAND);
        // The wild egg, put in last, comes out first into inventory slot 1; the genetic egg
        // follows into slot 2.
        assertTrue(host.serverPlayer.getInventory().items.get(1).is(ModItems.WILD_EGG.get()));
        host.useItemOn(nest, Direction.UP, InteractionHand.MAIN_HAND);
        ItemStack back = host.serverPlayer.getInventory().items.get(2);
        assertTrue(back.is(ModItems.GENETIC_EGG.get()));
        // The DNA component set on the stack at the start comes back unchanged on the returned
        // egg.
        assertEquals(new ChickenDNA(1, 2, 3, 1, 2, 3), back.get(ModDataComponents.CHICKEN_DNA.get()));
        assertEquals(0, host.level.getBlockState(nest).getValue(ChickenNestBlock.EGGS));
    }

    /**
     * Wild chickens breed on plain seeds without a placed nest: the hen makes her own wild nest
     * where she sits, the rooster flees the player and flutters upward, and one chick hatches 6000
     * ticks after she sits.
     */
    @Test
    void wildChickens() throws Exception {
        Host host = Launcher.boot();
        // spawn re-rolls until the predicate holds, giving here one male and one female.
        ChickenOneEntity rooster = spawn(host, ModEntityTypes.CHICKEN_ONE.get(), new BlockPos(4, 64, 4), ChickenOneEntity::isMale);
        ChickenOneEntity hen = spawn(host, ModEntityTypes.CHICKEN_ONE.get(), new BlockPos(5, 64, 4), c -> !c.isMale());
        // Two seeds, one per bird, which leaves the hand empty after both are fed.
        hold(host, new ItemStack(ModItems.SMALL_WHEAT_SEEDS1.get(), 2));
        host.interact(rooster, InteractionHand.MAIN_HAND);
        host.interact(hen, InteractionHand.MAIN_HAND);
        for (int t = 0; t < 300 && !hen.hasEgg(); t++) host.tick();
        assertTrue(hen.hasEgg());

        // Seeds gone from the hand, the player is someone to run from.
        boolean fled = false;
        boolean fluttered = false;
        for (int t = 0; t < 4000 && !hen.isSittingOnNest(); t++) {
            host.tick();
            // A single tick of fleeing is enough; the flag stays true once set.
            fled |= rooster.isFleeing();
        }
        // The wild nest is made at the hen's own position, so her block position once she sits is
        // the nest.
        BlockPos nest = hen.blockPosition();
        assertTrue(hen.isSittingOnNest());
        assertTrue(host.level.getBlockState(nest).is(ModBlocks.WILD_CHICKEN_NEST.get()));
        assertEquals(1, host.level.getBlockState(nest).getValue(WildChickenNestBlock.EGGS));
        // Entities before hatching, so the one new entity can be picked out a tick later.
        List<Entity> before = host.level.getEntities();
        for (int t = 0; t < 5998; t++) {
            host.tick();
            // An upward speed above 0.5 blocks per tick on any tick counts as a flutter.
            fluttered |= rooster.getDeltaMovement().y > 0.5;
        }
        assertEquals(before.size(), host.level.getEntities().size());
        host.tick();
        Entity chick = host.level.getEntities().stream().filter(e -> !before.contains(e)).findFirst().orElseThrow();
        // The chick may come out as either chicken class, so both are accepted.
        assertTrue(chick instanceof ChickenOneEntity || chick instanceof ChickenEntity);
        assertTrue(((Animal) chick).isBaby());
        assertEquals(0, host.level.getBlockState(nest).getValue(WildChickenNestBlock.EGGS));
        assertTrue(fled);
        assertTrue(fluttered);
    }

    /**
     * A spawn egg named "121314" sets the six genes from its six digits in order (H 1, S 2, V 1, M
     * 3, P 1, O 4), and the name is not kept as the chicken's custom name.
     */
    @Test
    void namedSpawnEgg() throws Exception {
        Host host = Launcher.boot();
        ChickenEntity chicken = spawnChicken(host, "121314", new BlockPos(2, 63, 2));
        assertEquals(List.of(1, 2, 1, 3, 1, 4), List.of(chicken.getGeneH(), chicken.getGeneS(), chicken.getGeneV(),
                chicken.getGeneM(), chicken.getGeneP(), chicken.getGeneO()));
        assertTrue(!chicken.hasCustomName());
    }

    /**
     * Grazing fills a cow's udder. Milking it without the Farmer skills empties the udder but
     * gives no milk and turns the cow on the player, who takes 3 damage within 10 ticks. With
     * skills 1, 3 and 4, the same milking fills the bucket and earns 10 farmer xp.
     */
    @Test
    void cowGrazingAndMilking() throws Exception {
        Host host = Launcher.boot();
        CowTwoEntity cow = spawn(host, ModEntityTypes.COW_TWO.get(), new BlockPos(3, 64, 3), c -> !c.isMale());
        graze(host, cow);
        hold(host, new ItemStack(Items.BUCKET));
        walkTo(host, cow);
        host.interact(cow, InteractionHand.MAIN_HAND);
        // The empty bucket is still in hand, so no milk was given.
        assertTrue(host.serverPlayer.getMainHandItem().is(Items.BUCKET));
        assertTrue(!cow.isUdderFull());
        assertEquals(host.serverPlayer, cow.getTarget());
        host.tick(10);
        assertEquals(20.0F - 3.0F, host.serverPlayer.getHealth());

        farmerWithSkills(host, 1, 3, 4);
        // The first attempt emptied the udder, so the cow must graze again before the second
        // milking.
        graze(host, cow);
        hold(host, new ItemStack(Items.BUCKET));
        walkTo(host, cow);
        host.interact(cow, InteractionHand.MAIN_HAND);
        assertTrue(host.serverPlayer.getMainHandItem().is(Items.MILK_BUCKET));
        assertTrue(!cow.isUdderFull());
        assertEquals(10, PlayerClassData.get(host.serverPlayer).getFarmerClass().getXp());
    }

    /**
     * Shears five sheep with skill 5, checks the wool yield and the wear on the shears, then waits
     * for the first sheep to regrow its wool.
     */
    @Test
    void sheepShearingAndRegrowth() throws Exception {
        Host host = Launcher.boot();
        farmerWithSkills(host, 1, 3, 4, 5);
        ItemStack shears = new ItemStack(Items.SHEARS);
        hold(host, shears);
        SheepOneEntity first = null;
        for (int i = 0; i < 5; i++) {
            // Spaced 3 blocks apart on x, so each interaction hits a separate sheep.
            SheepOneEntity sheep = spawn(host, ModEntityTypes.SHEEP_ONE.get(), new BlockPos(3 + 3 * i, 64, 3), x -> true);
            if (first == null) first = sheep;
            host.interact(sheep, InteractionHand.MAIN_HAND);
            assertTrue(sheep.isShorn());
        }
        // Skill 5: every sheep gives one to three wool, none is lost.
        int wool = host.level.getEntitiesOfClass(ItemEntity.class, AROUND, e -> e.getItem().is(Items.WHITE_WOOL)).stream()
                .mapToInt(e -> e.getItem().getCount()).sum();
        // Five sheep at one to three wool each bound the total between 5 and 15.
        assertTrue(wool >= 5 && wool <= 15, "wool " + wool);
        // One point of damage per shearing, five sheep in all.
        assertEquals(5, shears.getDamageValue());

        int meals = 0;
        boolean eating = false;
        for (int t = 0; t < 40000 && first.isShorn(); t++) {
            host.tick();
            // Counts rising edges of isEating, so a meal lasting many ticks counts once; regrowth
            // must come on exactly the third meal.
            if (first.isEating() && !eating) meals++;
            eating = first.isEating();
        }
        assertTrue(!first.isShorn());
        assertEquals(3, meals);
    }

    /**
     * Three charge attacks: a cow that charges and hits harder, a ram that takes aim before
     * ramming, and a ram stopped by a line of fence.
     */
    @Test
    void cowChargeAndRamAttack() throws Exception {
        Host host = Launcher.boot();
        CowThreeEntity cow = spawn(host, ModEntityTypes.COW_THREE.get(), new BlockPos(10, 64, 0), c -> true);
        // Hitting the animal is what starts it attacking the player.
        host.attack(cow);
        boolean charged = false;
        // Runs until the player first takes damage, for at most 200 ticks.
        for (int t = 0; t < 200 && host.serverPlayer.getHealth() >= 20.0F; t++) {
            host.tick();
            charged |= cow.isCharging();
        }
        assertTrue(charged);
        // Attack damage 4 at the full charge speed 1.2, times 2.
        assertEquals(20.0F - 4.0F * 1.2F * 2.0F, host.serverPlayer.getHealth(), 1.0E-4);
        cow.discard();
        host.serverPlayer.heal(20.0F);

        SheepFourEntity ram = spawn(host, ModEntityTypes.SHEEP_FOUR.get(), new BlockPos(4, 64, 0), c -> true);
        // The player is put 3.5 blocks from the ram along x, both on z 0.
        host.localPlayer.moveTo(0.5, 64, 0.5, 0, 0);
        host.attack(ram);
        boolean ramming = false;
        int t = 0;
        for (; t < 200 && host.serverPlayer.getHealth() >= 20.0F; t++) {
            host.tick();
            ramming |= ram.isRamming();
        }
        assertTrue(ramming);
        // 20 ticks is one second at the game's 20 ticks per second, so the hit must come later
        // than that.
        assertTrue(t > 20, "a second of aim first");
        assertEquals(20.0F - 3.0F, host.serverPlayer.getHealth());

        // A fence in the way ends the charge there, so this ram does not reach the player.
        ram.discard();
        host.serverPlayer.heal(20.0F);
        host.localPlayer.moveTo(0.5, 64, 0.5, 0, 0);
        // Five fence posts at x 2, from z -2 to 2, stand between the ram at x 4 and the player at
        // x 0.5.
        for (int z = -2; z <= 2; z++) host.level.setBlock(new BlockPos(2, 64, z), Blocks.OAK_FENCE.defaultBlockState(), Block.UPDATE_ALL);
        SheepFourEntity fenced = spawn(host, ModEntityTypes.SHEEP_FOUR.get(), new BlockPos(4, 64, 0), c -> true);
        host.attack(fenced);
        // Waits for the ram to start ramming and then to stop, and then 40 more ticks so that any
        // late hit would show in the health.
        for (t = 0; t < 100 && !fenced.isRamming(); t++) host.tick();
        for (t = 0; t < 100 && fenced.isRamming(); t++) host.tick();
        host.tick(40);
        assertEquals(20.0F, host.serverPlayer.getHealth());
    }

    /**
     * A pig first finds and eats dropped food, then raids a crop planted nearby, and finally
     * leaves a crop it can't reach.
     */
    @Test
    void pigCropRaidAndFoodPickup() throws Exception {
        Host host = Launcher.boot();
        PigFourEntity pig = spawn(host, ModEntityTypes.PIG_FOUR.get(), new BlockPos(3, 64, 3), p -> true);
        // Dropped at the player's spot, after which the player moves 10 blocks away, leaving the
        // pig as the only mob near the stack.
        ItemEntity carrots = host.serverPlayer.drop(new ItemStack(Items.CARROT, 3), false);
        host.localPlayer.moveTo(0.5, 64, -10.5, 0, 0);
        for (int t = 0; t < 400 && carrots.getItem().getCount() == 3; t++) host.tick();
        // The count falls by exactly one: the pig ate one carrot and left two.
        assertEquals(2, carrots.getItem().getCount());
        // A squared distance under 4 means within 2 blocks of the stack.
        assertTrue(pig.distanceToSqr(carrots) < 4.0);
        carrots.discard();

        // Planted within the 13-block square the pig searches from where it ate.
        BlockPos crop = pig.blockPosition().offset(5, 0, 0);
        host.level.setBlock(crop.below(), Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
        host.level.setBlock(crop, ModBlocks.CARROT_CROP1.get().defaultBlockState(), Block.UPDATE_ALL);
        // Done when the crop block turns to air, i.e. eaten, within 1000 ticks.
        for (int t = 0; t < 1000 && !host.level.getBlockState(crop).isAir(); t++) host.tick();
        assertTrue(host.level.getBlockState(crop).isAir());
        // A squared distance under 2 to the crop's bottom centre means the pig stood at the crop
        // when it ate.
        assertTrue(pig.distanceToSqr(crop.getX() + 0.5, crop.getY(), crop.getZ() + 0.5) < 2.0);

        // A crop on a ledge two blocks up, which no path reaches: the pig comes, gives up and roams.
        BlockPos ledge = pig.blockPosition().offset(4, 2, 0);
        host.level.setBlock(ledge.below(2), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        host.level.setBlock(ledge.below(), Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
        host.level.setBlock(ledge, ModBlocks.CARROT_CROP1.get().defaultBlockState(), Block.UPDATE_ALL);
        // Its next crop search comes within 400 ticks.
        host.tick(450);
        boolean roamed = false;
        for (int t = 0; t < 2500 && !roamed; t++) {
            host.tick();
            // Roaming means moving more than 4 blocks from the base of the column.
            roamed = pig.position().distanceTo(Vec3.atBottomCenterOf(ledge.below(2))) > 4.0;
        }
        assertTrue(roamed);
    }

    /**
     * Feeding raises a horse's tameness by 1 for a carrot and by 10 for a big golden carrot (1,
     * then 11). Ridden with a key held, the horse must move under its rider in at least one of up
     * to ten rides, and each ride ends with a buck that throws the rider.
     */
    @Test
    void equines() throws Exception {
        Host host = Launcher.boot();
        CustomHorse horse = spawn(host, ModEntityTypes.CUSTOM_HORSE.get(), new BlockPos(2, 64, 0), h -> true);
        hold(host, new ItemStack(Items.CARROT, 64));
        host.interact(horse, InteractionHand.MAIN_HAND);
        assertEquals(1, horse.getTameness());
        hold(host, new ItemStack(ModItems.BIG_GOLDEN_CARROT.get()));
        host.interact(horse, InteractionHand.MAIN_HAND);
        assertEquals(11, horse.getTameness());

        // Forward held: the horse goes where its rider steers until a buck throws them off.
        host.minecraft.keyboardHandler.keyPress(0, 87, 0, 1, 0);
        boolean steered = false;
        for (int ride = 0; ride < 10 && !steered; ride++) {
            // Mounts again after each throw until the horse is tamed and carrying the player.
            rideTamed(host, horse);
            Vec3 start = horse.position();
            for (int t = 0; t < 2000 && host.serverPlayer.isPassenger(); t++) {
                host.tick();
                // Moving more than one block from where the ride began counts as steered.
                steered |= horse.position().distanceTo(start) > 1.0;
            }
            // Thrown eight ticks into a buck, while the horse still rears, on the rider's screen too.
            assertTrue(!host.serverPlayer.isPassenger());
            // The thrown rider's client-side velocity, squared horizontally, must exceed 0.1.
            assertTrue(host.localPlayer.getDeltaMovement().horizontalDistanceSqr() > 0.1);
            assertTrue(horse.isStanding());
        }
        assertTrue(steered);
    }

    // The kick, a stubborn donkey and mule, horse and donkey giving a mule
    @Test
    void equineKickStubbornnessAndMule() throws Exception {
        // An untamed horse next to the player kicks for 7 damage within 40 ticks; calm then raises
        // its tameness to 50 before the later steps.
        Host host = Launcher.boot();
        CustomHorse horse = spawn(host, ModEntityTypes.CUSTOM_HORSE.get(), new BlockPos(2, 64, 0), h -> true);
        for (int t = 0; t < 40 && host.serverPlayer.getHealth() >= 20.0F; t++) host.tick();
        assertEquals(20.0F - 7.0F, host.serverPlayer.getHealth());
        host.serverPlayer.heal(20.0F);
        calm(host, horse);

        host.localPlayer.moveTo(0.5, 64, 10.5, 0, 0);
        // Donkey, then mule, each spawned at z 10 beside the moved player, ridden, and held at the
        // pressed key until it turns stubborn.
        for (EntityType<? extends AbstractHorse> type : List.of(ModEntityTypes.CUSTOM_DONKEY.get(), ModEntityTypes.CUSTOM_MULE.get())) {
            AbstractHorse beast = spawn(host, type, new BlockPos(0, 64, 10), h -> true);
            rideTamed(host, beast);
            host.minecraft.keyboardHandler.keyPress(0, 87, 0, 1, 0);
            for (int t = 0; t < 3000 && !stubborn(beast); t++) host.tick();
            assertTrue(stubborn(beast));
            double x = beast.getX();
            double z = beast.getZ();
            host.tick(20);
            // The summed absolute change in x and z over 20 ticks must be zero within 1.0E-9: a
            // stubborn beast stays put while the key is still held.
            assertEquals(0.0, Math.abs(beast.getX() - x) + Math.abs(beast.getZ() - z), 1.0E-9);
            // Action 0 releases the key before dismounting, so the next beast starts with the key
            // up.
            host.minecraft.keyboardHandler.keyPress(0, 87, 0, 0, 0);
            dismount(host);
            beast.discard();
        }

        // Two blocks east of the horse, so both animals stay close for the lure.
        CustomDonkey donkey = spawn(host, ModEntityTypes.CUSTOM_DONKEY.get(), horse.blockPosition().offset(2, 0, 0), h -> true);
        calm(host, donkey);
        // Each is ridden once so that both are tamed before breeding.
        rideTamed(host, horse);
        dismount(host);
        rideTamed(host, donkey);
        dismount(host);
        // Golden carrots lure both to the player, who feeds them and steps away.
        hold(host, new ItemStack(Items.GOLDEN_CARROT, 2));
        // The player stands at the midpoint of horse and donkey, and the 60 ticks give both time
        // to come to the player.
        host.localPlayer.moveTo((horse.getX() + donkey.getX()) / 2, 64, (horse.getZ() + donkey.getZ()) / 2, 0, 0);
        host.tick(60);
        host.interact(horse, InteractionHand.MAIN_HAND);
        host.interact(donkey, InteractionHand.MAIN_HAND);
        // 20 blocks east of the horse, so the player is away while the pair breed.
        host.localPlayer.moveTo(horse.getX() + 20, 64, horse.getZ(), 0, 0);
        // A horse and donkey pair must produce a CustomMule, or the cast fails.
        CustomMule mule = (CustomMule) newborn(host);
        assertTrue(mule.isBaby());
        // A newborn mule starts at tameness 40.
        assertEquals(40, mule.getTameness());
    }

    /**
     * Breeding rules for cows: a same-sex pair has no calf, pairs at x -80 now and then give an
     * icy calf, and 30 pairs at x 0 all give a plain COW_ONE calf.
     */
    @Test
    void breedingAndOffspringRules() throws Exception {
        Host host = Launcher.boot();
        // Two cows of one sex have no calf.
        CowOneEntity one = spawn(host, ModEntityTypes.COW_ONE.get(), new BlockPos(0, 64, 4), c -> !c.isMale());
        CowOneEntity other = spawn(host, ModEntityTypes.COW_ONE.get(), new BlockPos(1, 64, 4), c -> !c.isMale());
        hold(host, new ItemStack(Items.WHEAT, 2));
        host.interact(one, InteractionHand.MAIN_HAND);
        host.interact(other, InteractionHand.MAIN_HAND);
        // newborn waits 300 ticks and returns null when no ageable mob appears.
        assertNull(newborn(host));

        // In a snowy biome a milk cow's calf is now and then icy, on the plains never.
        assertTrue(breedUntil(host, ModEntityTypes.COW_ONE.get(), CowOneEntity::isMale, -80, Items.WHEAT, CowIcyEntity.class));
        for (int i = 0; i < 30; i++) {
            // breed spawns and discards a fresh pair each time, so the 30 rounds don't pile up
            // animals.
            assertInstanceOf(CowOneEntity.class, breed(host, ModEntityTypes.COW_ONE.get(), CowOneEntity::isMale, 0, Items.WHEAT));
        }
    }

    // The sheep's own snowy rule, and a pig line throwing back to the one before it
    @Test
    void icySheepAndPigThrowback() throws Exception {
        // Sheep pairs at x -80 must give a SheepIcyEntity lamb, and PigTwo pairs at x 0 a
        // PigOneEntity piglet, each within breedUntil's 300 tries.
        Host host = Launcher.boot();
        assertTrue(breedUntil(host, ModEntityTypes.SHEEP_ONE.get(), SheepOneEntity::isMale, -80, Items.WHEAT, SheepIcyEntity.class));
        assertTrue(breedUntil(host, ModEntityTypes.PIG_TWO.get(), PigTwoEntity::isMale, 0, Items.CARROT, PigOneEntity.class));
    }

    // ---- helpers ----

    /** A rooster 111111 and a hen 543396 from named spawn eggs, fed seeds until she carries an egg. */
    private static ChickenEntity breedChickens(Host host) {
        // Spawns from a named egg until the chicken is male, discarding females; the hen loop
        // below does the reverse, so the pair's genes are fixed and only their sexes are rolled.
        ChickenEntity rooster = null;
        while (rooster == null) {
            ChickenEntity chicken = spawnChicken(host, "111111", new BlockPos(3, 63, 3));
            if (chicken.isMale()) rooster = chicken;
            else chicken.discard();
        }
        ChickenEntity hen = null;
        while (hen == null) {
            ChickenEntity chicken = spawnChicken(host, "543396", new BlockPos(3, 63, 4));
            if (!chicken.isMale()) hen = chicken;
            else chicken.discard();
        }
        // One seed for each bird.
        hold(host, new ItemStack(ModItems.SMALL_WHEAT_SEEDS1.get(), 2));
        host.interact(rooster, InteractionHand.MAIN_HAND);
        host.interact(hen, InteractionHand.MAIN_HAND);
        // Up to 300 ticks for the hen to carry an egg; callers then assert hasEgg themselves.
        for (int t = 0; t < 300 && !hen.hasEgg(); t++) host.tick();
        // The egg goes to the hen only, not to the rooster.
        assertTrue(!rooster.hasEgg());
        return hen;
    }

    /** Uses a chicken spawn egg renamed to the genes on the ground. */
    private static ChickenEntity spawnChicken(Host host, String genes, BlockPos ground) {
        // The custom name on the spawn egg carries the genes into the spawned chicken.
        ItemStack egg = new ItemStack(ModItems.CHICKEN_SPAWN_EGG.get());
        egg.set(DataComponents.CUSTOM_NAME, Component.literal(genes));
        hold(host, egg);
        List<Entity> before = host.level.getEntities();
        host.useItemOn(ground, Direction.UP, InteractionHand.MAIN_HAND);
        // The new chicken is the first entity not in the earlier list; the cast expects the spawn
        // egg to have made a ChickenEntity.
        return (ChickenEntity) host.level.getEntities().stream().filter(e -> !before.contains(e)).findFirst().orElseThrow();
    }

    private static List<ChickenEntity> chicks(Host host) {
        // Counts only baby ChickenEntity inside AROUND; ChickenOneEntity chicks are not included.
        return host.level.getEntitiesOfClass(ChickenEntity.class, AROUND, ChickenEntity::isBaby);
    }

    /**
     * Uses a nest item on the top face of the ground, asserts that the nest appears one block up
     * and returns that position.
     */
    private static BlockPos placeNest(Host host, BlockPos ground) {
        hold(host, new ItemStack(ModItems.CHICKEN_NEST.get()));
        host.useItemOn(ground, Direction.UP, InteractionHand.MAIN_HAND);
        assertTrue(host.level.getBlockState(ground.above()).is(ModBlocks.CHICKEN_NEST.get()));
        return ground.above();
    }

    /** Waits for the cow to graze (the grass under it turns to dirt). */
    private static void graze(Host host, CowTwoEntity cow) {
        // Up to 40000 ticks for the udder to fill.
        for (int t = 0; t < 40000 && !cow.isUdderFull(); t++) host.tick();
        assertTrue(cow.isUdderFull());
        assertTrue(host.level.getBlockState(cow.blockPosition().below()).is(Blocks.DIRT));
    }

    /**
     * Icon offsets from the panel's top-left corner, indexed by skill id, with row 0 left empty.
     * Clicks land 12 pixels in from each offset; e.g. skill 3 is clicked at panel x plus 75 and
     * panel y plus 120.
     */
    private static final int[][] SKILL_ICONS = {{}, {63, 135}, {91, 134}, {63, 108}, {92, 108}, {120, 107}};

    /** Takes the Farmer class in the class book, earns a level per skill and buys them on its page. */
    private static void farmerWithSkills(Host host, int... skills) {
        Play.becomeFarmer(host);
        // 600 xp for each skill beyond the first; e.g. skills 1, 3, 4 and 5 give /classxp 1800.
        host.runCommand("/classxp " + 600 * (skills.length - 1));
        for (int id : skills) {
            // Renders a frame and takes the blit drawn from texture origin (u 0, v 0) as the
            // panel, read again for each click.
            GuiGraphics.Blit panel = host.minecraft.gameRenderer.render(0.0F).blits().stream()
                    .filter(b -> b.u() == 0 && b.v() == 0).findFirst().orElseThrow();
            host.click(panel.x() + SKILL_ICONS[id][0] + 12, panel.y() + SKILL_ICONS[id][1] + 12);
            host.tick();
        }
        // The skills must be owned in the same order they were clicked.
        assertEquals(Arrays.stream(skills).boxed().toList(), PlayerClassData.get(host.serverPlayer).getFarmerClass().getSkills());
        // Escape pressed and then released closes the book, after which no screen may remain open.
        host.minecraft.keyboardHandler.keyPress(0, InputConstants.KEY_ESCAPE, 0, 1, 0);
        host.minecraft.keyboardHandler.keyPress(0, InputConstants.KEY_ESCAPE, 0, 0, 0);
        assertNull(host.minecraft.screen);
    }

    /** Climbs on until the beast accepts the rider (each refusal makes it fonder), and stays on. */
    private static void rideTamed(Host host, AbstractHorse beast) {
        hold(host, ItemStack.EMPTY);
        // Up to 5000 ticks; the player climbs on again only when not riding, so a thrown rider
        // remounts on the next tick.
        for (int t = 0; t < 5000 && !(beast.isTamed() && host.serverPlayer.getVehicle() == beast); t++) {
            if (!host.serverPlayer.isPassenger()) host.interact(beast, InteractionHand.MAIN_HAND);
            host.tick();
        }
        assertEquals(beast, host.serverPlayer.getVehicle());
    }

    /**
     * Feeds five big golden carrots (10 tameness each): at 50 the beast kicks a player without a
     * class no more, and a kick would break off its following the player.
     */
    private static void calm(Host host, AbstractHorse beast) {
        // Five carrots, one used per interaction; e.g. a fresh horse at 0 goes to 50.
        hold(host, new ItemStack(ModItems.BIG_GOLDEN_CARROT.get(), 5));
        for (int i = 0; i < 5; i++) host.interact(beast, InteractionHand.MAIN_HAND);
    }

    /** Sneaks off the mount. */
    private static void dismount(Host host) {
        // The sneak key is pressed for one tick and then released for one tick.
        host.minecraft.keyboardHandler.keyPress(0, InputConstants.KEY_LSHIFT, 0, 1, 0);
        host.tick();
        host.minecraft.keyboardHandler.keyPress(0, InputConstants.KEY_LSHIFT, 0, 0, 0);
        host.tick();
    }

    private static boolean stubborn(AbstractHorse beast) {
        // Accepts only a donkey or a mule; any other type fails the cast.
        return beast instanceof CustomDonkey donkey ? donkey.isStubborn() : ((CustomMule) beast).isStubborn();
    }

    /** Breeds fresh pairs at x until a baby of the wanted class is born (a 1 in 10 roll). */
    private static <T extends Animal> boolean breedUntil(Host host, EntityType<T> type, Predicate<T> male, int x, Item food, Class<?> wanted) {
        // 300 tries at a 1 in 10 chance all fail with probability 0.9 to the power of 300, about
        // 2e-14.
        for (int i = 0; i < 300; i++) {
            if (wanted.isInstance(breed(host, type, male, x, food))) return true;
        }
        return false;
    }

    /** A fresh male and female of the type fed at x: the baby they have (all three are then removed). */
    private static <T extends Animal> AgeableMob breed(Host host, EntityType<T> type, Predicate<T> male, int x, Item food) {
        // Father at x and mother at x + 1, both at y 64 and z 0; the predicate picks the father's
        // sex and its negation the mother's.
        T father = spawn(host, type, new BlockPos(x, 64, 0), male);
        T mother = spawn(host, type, new BlockPos(x + 1, 64, 0), male.negate());
        // The player stands at z 2.5, just south of the pair and close enough to feed both.
        host.localPlayer.moveTo(x + 0.5, 64, 2.5, 0, 0);
        hold(host, new ItemStack(food, 2));
        host.interact(father, InteractionHand.MAIN_HAND);
        host.interact(mother, InteractionHand.MAIN_HAND);
        // Null only if no ageable mob appears within 300 ticks, and the asserts below then fail
        // the test.
        AgeableMob baby = newborn(host);
        assertNotNull(baby);
        assertTrue(baby.isBaby());
        father.discard();
        mother.discard();
        baby.discard();
        // Already discarded here; callers only check its class.
        return baby;
    }

    /** The first animal to appear within 300 ticks, if any. */
    private static AgeableMob newborn(Host host) {
        // Any AgeableMob missing from this list counts, whether born or spawned by other means.
        List<Entity> before = host.level.getEntities();
        for (int t = 0; t < 300; t++) {
            host.tick();
            for (Entity e : host.level.getEntities()) {
                if (!before.contains(e) && e instanceof AgeableMob baby) return baby;
            }
        }
        return null;
    }

    private static <T extends Mob> T spawn(Host host, EntityType<T> type, BlockPos pos, Predicate<T> wanted) {
        while (true) {
            // Spawned as if from a spawn egg and re-rolled until the predicate holds, so the
            // predicate must accept some outcome, such as one sex.
            T mob = type.spawn(host.level, ItemStack.EMPTY, null, pos, MobSpawnType.SPAWN_EGG, true, false);
            if (wanted.test(mob)) return mob;
            mob.discard();
        }
    }

    private static void walkTo(Host host, Entity target) {
        // 1.5 blocks east of the target at its height, with yaw 90 facing west, back toward it.
        host.localPlayer.moveTo(target.getX() + 1.5, target.getY(), target.getZ(), 90.0F, 0.0F);
        host.tick();
    }

    /** Puts the stack in the last hotbar slot and picks that slot. */
    private static void hold(Host host, ItemStack stack) {
        // Slot 8 is the last of the nine hotbar slots. The stack goes into the server player's
        // inventory while the client player's selected slot changes, and one tick runs before the
        // caller acts.
        host.serverPlayer.getInventory().items.set(8, stack);
        host.localPlayer.getInventory().selected = 8;
        host.tick();
    }
}
