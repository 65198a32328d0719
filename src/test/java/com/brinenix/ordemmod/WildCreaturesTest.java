/*
 * Boots a new host for each test, builds a small world with fill and setBlock, and spawns
 * creatures at fixed spots. Each test then advances ticks with tickUntil until a condition holds,
 * or fails once the limit is used up. Results are read from the server level, and also from
 * host.clientLevel after one more tick where the client copy must agree. The helpers at the end
 * all act on the Host passed in. stand, give and Play.hold each tick once after their change.
 * farmerWithSkills buys skills by clicking sprites drawn on the class book screen.
 */
package com.brinenix.ordemmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BooleanSupplier;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.block.ModBlocks;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.custom.BoomerangProjectileEntity;
import com.brinenix.ordemmod.entity.custom.BrownBearEntity;
import com.brinenix.ordemmod.entity.custom.CarpEntity;
import com.brinenix.ordemmod.entity.custom.LizardEntity;
import com.brinenix.ordemmod.entity.custom.NeedyEntity;
import com.brinenix.ordemmod.entity.custom.OreBeetleEntity;
import com.brinenix.ordemmod.entity.custom.PiranhaEntity;
import com.brinenix.ordemmod.entity.custom.SharkEntity;
import com.brinenix.ordemmod.entity.custom.TallTreantEntity;
import com.brinenix.ordemmod.entity.custom.TreantEntity;
import com.brinenix.ordemmod.entity.variant.OreBeetleVariant;
import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Launcher;

/** Wild creatures, projectiles and the farmer's pouches. */
class WildCreaturesTest {

    @Test
    void brownBear() throws Exception {
        Host host = Launcher.boot();
        stand(host, 60.5, 64, 0.5, 0, 0);
        // A six-block oak trunk at x 10, y 64 to 69; the nest at (11, 66, 0) sits against its
        // side.
        fill(host, 10, 64, 0, 10, 69, 0, Blocks.OAK_LOG);
        BlockPos nest = new BlockPos(11, 66, 0);
        host.level.setBlock(nest, Blocks.BEE_NEST.defaultBlockState(), Block.UPDATE_ALL);
        BeehiveBlockEntity hive = (BeehiveBlockEntity) host.level.getBlockEntity(nest);
        // Two bees are put in the hive, so breaking the nest releases exactly the two bees that
        // the size check below expects.
        for (int i = 0; i < 2; i++) hive.addOccupant(EntityType.BEE.create(host.level));
        BrownBearEntity bear = spawn(host, ModEntityTypes.BROWN_BEAR.get(), 16, 64, 0);

        // The bear must break the nest within 400 ticks, which leaves air at that spot.
        tickUntil(host, 400, () -> host.level.getBlockState(nest).isAir());

        List<Bee> bees = host.level.getEntitiesOfClass(Bee.class, new AABB(nest).inflate(3));
        assertEquals(2, bees.size());
        // Every released bee targets the bear.
        bees.forEach(bee -> assertEquals(bear, bee.getTarget()));
        int honey = host.level.getEntitiesOfClass(ItemEntity.class, new AABB(nest).inflate(2)).stream()
                .filter(i -> i.getItem().is(Items.HONEYCOMB)).mapToInt(i -> i.getItem().getCount()).sum();
        // Honeycomb within two blocks of the nest may total 2 or 3, so both counts are accepted.
        assertTrue(honey == 2 || honey == 3, "honeycomb " + honey);
    }

    // Food on the ground is eaten, also with a nest near whose stand spot no path reaches; a
    // player in reach makes the bear rear and strike 8 ticks later.
    @Test
    void bearEatsDroppedFoodAndRearsToStrike() throws Exception {
        Host host = Launcher.boot();
        stand(host, 60.5, 64, 0.5, 0, 0);
        // A nest by a trunk standing on a pillar: its stand spot is the pillar's top, no path climbs it.
        fill(host, -6, 64, -2, -2, 67, 2, Blocks.DIRT);
        // Four logs at x -5, y 68 to 71, standing on the dirt block; the nest at x -4, y 70 hangs
        // beside them.
        fill(host, -5, 68, 0, -5, 71, 0, Blocks.OAK_LOG);
        BlockPos nest = new BlockPos(-4, 70, 0);
        host.level.setBlock(nest, Blocks.BEE_NEST.defaultBlockState(), Block.UPDATE_ALL);
        BrownBearEntity bear = spawn(host, ModEntityTypes.BROWN_BEAR.get(), 0, 64, 0);
        // Wheat lies nearer the bear (x 3.5) than the porkchop (x 5.5). Only the pork must be
        // gone, so the bear chooses food by its kind, not by distance.
        ItemEntity wheat = drop(host, new ItemStack(Items.WHEAT), 3.5, 64, 0.5);
        ItemEntity pork = drop(host, new ItemStack(Items.PORKCHOP), 5.5, 64, 0.5);

        tickUntil(host, 200, pork::isRemoved);
        assertFalse(wheat.isRemoved());
        // Gone, the nest no longer draws the bear back every two seconds during the strike below.
        host.level.setBlock(nest, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);

        // The player stands two blocks along x from the bear, within its reach.
        stand(host, bear.getX() + 2, 64, bear.getZ(), 90, 0);
        float health = host.serverPlayer.getHealth();
        // Standing becomes true on the server first. The client copy is read only after one more
        // tick, so the check sees the synced state.
        tickUntil(host, 200, bear::isStanding);
        BrownBearEntity seen = (BrownBearEntity) host.clientLevel.getEntity(bear.getId());
        host.tick();
        assertTrue(seen.isStanding());
        // While standing, the client bear's box is 2.0 high.
        assertEquals(2.0F, seen.getBbHeight());
        assertEquals(health, host.serverPlayer.getHealth());
        host.tick(7);
        // The rear itself deals no damage. After 1 + 7 = 8 ticks from the stand beginning, the
        // strike has taken 4 health.
        assertEquals(health - 4.0F, host.serverPlayer.getHealth());
        stand(host, 60.5, 64, 0.5, 0, 0);
        // With the player moved far away, the stand has ended within 11 ticks.
        host.tick(11);
        assertFalse(seen.isStanding());
    }

    @Test
    void carp() throws Exception {
        Host host = Launcher.boot();
        // The water volume covers x -3..3, y 60..63, z 4..10; the carp spawn inside it at y 62.
        fill(host, -3, 60, 4, 3, 63, 10, Blocks.WATER);
        // A farmer with 600 XP buys skills 1 and 2. The next test shows that without skill 2 the
        // carp refuses food.
        farmerWithSkills(host, 600, 1, 2);
        CarpEntity first = spawn(host, ModEntityTypes.CARP.get(), 0, 62, 6);
        CarpEntity second = spawn(host, ModEntityTypes.CARP.get(), 1, 62, 6);
        Play.hold(host, Items.BREAD);
        // Two bread, one for each carp.
        host.serverPlayer.getInventory().getSelected().setCount(2);
        int xp = PlayerClassData.get(host.serverPlayer).getFarmerClass().getXp();

        host.interact(first, InteractionHand.MAIN_HAND);
        host.interact(second, InteractionHand.MAIN_HAND);
        assertTrue(first.isInLove() && second.isInLove());
        // Feeding both carp adds 10 farmer XP in total.
        assertEquals(xp + 10, PlayerClassData.get(host.serverPlayer).getFarmerClass().getXp());

        // Breeding must reach four carp. The five extra ticks then check that no more appear, and
        // two of the four must be babies.
        tickUntil(host, 300, () -> carps(host).size() == 4);
        host.tick(5);
        assertEquals(4, carps(host).size());
        assertEquals(2, carps(host).stream().filter(CarpEntity::isBaby).count());
        // Breeding sets the parents' age to 6000 and it counts down each tick, so a value above
        // 5990 means they bred fewer than 10 ticks ago.
        assertTrue(first.getAge() > 6000 - 10 && second.getAge() > 6000 - 10);

        Play.hold(host, Items.BUCKET);
        CarpEntity baby = carps(host).stream().filter(CarpEntity::isBaby).findFirst().orElseThrow();
        host.interact(baby, InteractionHand.MAIN_HAND);
        assertTrue(baby.isRemoved());
        ItemStack bucket = host.serverPlayer.getMainHandItem();
        assertTrue(bucket.is(ModItems.CARP_BUCKET.get()));
        // Bucketing a baby removes it and keeps a negative Age in the bucket's custom data, so it
        // is still a baby.
        assertTrue(bucket.get(DataComponents.CUSTOM_DATA).copyTag().getInt("Age") < 0);
    }

    // Without farmer skill 2 the carp takes no food.
    @Test
    void carpRefusesFoodWithoutFarmerSkillTwo() throws Exception {
        Host host = Launcher.boot();
        fill(host, -3, 60, 4, 3, 63, 10, Blocks.WATER);
        // Only skill 1 is bought here.
        farmerWithSkills(host, 600, 1);
        CarpEntity carp = spawn(host, ModEntityTypes.CARP.get(), 0, 62, 6);
        Play.hold(host, Items.KELP);

        host.interact(carp, InteractionHand.MAIN_HAND);

        assertFalse(carp.isInLove());
        // The kelp stack is still 1, so nothing was used up.
        assertEquals(1, host.serverPlayer.getMainHandItem().getCount());
    }

    @Test
    void piranha() throws Exception {
        Host host = Launcher.boot();
        fill(host, -3, 60, 4, 3, 63, 10, Blocks.WATER);
        PiranhaEntity piranha = spawn(host, ModEntityTypes.PIRANHA.get(), 0, 61, 8);
        // On dry land at y 64 beside the pool, the player is not targeted for 60 ticks.
        stand(host, 5.5, 64, 7.5, 0, 0);
        host.tick(60);
        assertNull(piranha.getTarget());

        // Once the player stands in the water at y 62, the piranha targets them and a bite takes 2
        // health.
        stand(host, 0.5, 62, 5.5, 0, 0);
        float health = host.serverPlayer.getHealth();
        tickUntil(host, 200, () -> host.serverPlayer.getHealth() < health);
        assertEquals(host.serverPlayer, piranha.getTarget());
        assertEquals(health - 2.0F, host.serverPlayer.getHealth());

        // A second piranha, placed on dry land, must lose health. By then its air supply is at or
        // below -20, and within another 400 ticks it dies.
        PiranhaEntity beached = spawn(host, ModEntityTypes.PIRANHA.get(), 40, 64, -40);
        tickUntil(host, 400, () -> beached.getHealth() < 6.0F);
        assertTrue(beached.getAirSupply() <= -20, "air " + beached.getAirSupply());
        tickUntil(host, 400, () -> !beached.isAlive());
    }

    @Test
    void tallTreant() throws Exception {
        Host host = Launcher.boot();
        stand(host, 0.5, 64, 0.5, 0, 0);
        TallTreantEntity treant = spawn(host, ModEntityTypes.TALL_TREANT.get(), 0, 64, 4);

        tickUntil(host, 200, treant::hasAttacked);
        // A single attack takes 12 of the player's 20 health.
        assertEquals(20.0F - 12.0F, host.serverPlayer.getHealth());
        // After attacking, its box is 1.0 high.
        assertEquals(1.0F, treant.getBbHeight());
        host.tick();
        double x = treant.getX(), z = treant.getZ();
        stand(host, 6.5, 64, 6.5, 0, 0);
        host.tick(100);
        // With the player 6 blocks off for 100 ticks, its x and z stay the same and the player
        // takes no more damage.
        assertEquals(x, treant.getX());
        assertEquals(z, treant.getZ());
        assertEquals(20.0F - 12.0F, host.serverPlayer.getHealth());

        Play.hold(host, ModItems.HALBERD.get());
        // Hits repeat with 11 ticks between them until it dies. The drops are then counted within
        // 40 blocks: 3 oak logs and 2 rotten crumbs.
        while (treant.isAlive()) {
            host.attack(treant);
            host.tick(11);
        }
        assertEquals(3, dropped(host, Items.OAK_LOG));
        assertEquals(2, dropped(host, ModItems.ROTTEN_CRUMB.get()));
    }

    @Test
    void boomerang() throws Exception {
        Host host = Launcher.boot();
        stand(host, 0.5, 64, 0.5, 0, 0);
        Mob zombie = spawn(host, EntityType.ZOMBIE, 0, 64, 4);
        Play.hold(host, ModItems.BOOMERANG.get());

        host.useItem(InteractionHand.MAIN_HAND);
        // The thrown boomerang leaves the hand empty while it flies.
        assertTrue(host.serverPlayer.getMainHandItem().isEmpty());
        tickUntil(host, 20, () -> zombie.getHealth() < 20.0F);
        // A hit deals 6 damage and gives Slowness with amplifier 1.
        assertEquals(20.0F - 6.0F, zombie.getHealth());
        MobEffectInstance slow = zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
        assertEquals(1, slow.getAmplifier());

        BoomerangProjectileEntity boomerang = boomerangs(host).get(0);
        // Once it is stuck, standing on its spot picks it up within 40 ticks. It comes back with a
        // damage value of 1.
        tickUntil(host, 200, boomerang::isStuck);
        stand(host, boomerang.getX(), 64, boomerang.getZ(), 0, 0);
        tickUntil(host, 40, boomerang::isRemoved);
        ItemStack back = host.serverPlayer.getInventory().items.stream().filter(s -> s.is(ModItems.BOOMERANG.get())).findFirst().orElseThrow();
        assertEquals(1, back.getDamageValue());
    }

    // A side face bounces it back, a top face holds it; one thrown at its last use breaks.
    @Test
    void boomerangBouncesOffWallsAndBreaksWhenWornOut() throws Exception {
        Host host = Launcher.boot();
        stand(host, 0.5, 64, 0.5, 0, 0);
        // A dirt wall at z 5, x -3..3, y 64..67, across the throw of a player facing yaw 0, which
        // is toward +z.
        fill(host, -3, 64, 5, 3, 67, 5, Blocks.DIRT);
        Play.hold(host, ModItems.BOOMERANG.get());
        host.useItem(InteractionHand.MAIN_HAND);
        BoomerangProjectileEntity boomerang = boomerangs(host).get(0);

        // The z velocity turns negative within 10 ticks, meaning the side face sent it back. It
        // then sticks on the near side, below z 5.
        tickUntil(host, 10, () -> boomerang.getDeltaMovement().z < 0);
        tickUntil(host, 200, boomerang::isStuck);
        assertTrue(boomerang.getZ() < 5.0);

        ItemStack worn = new ItemStack(ModItems.BOOMERANG.get());
        // One use left: the damage is one below the maximum.
        worn.setDamageValue(worn.getMaxDamage() - 1);
        host.serverPlayer.getInventory().items.set(host.serverPlayer.getInventory().selected, worn);
        host.tick();
        host.useItem(InteractionHand.MAIN_HAND);
        BoomerangProjectileEntity last = boomerangs(host).get(1);
        // Thrown at its last use, it is removed within 10 ticks. Twenty ticks later no boomerang
        // is in the inventory, so none came back.
        tickUntil(host, 10, last::isRemoved);
        host.tick(20);
        assertEquals(0, host.serverPlayer.getInventory().items.stream().filter(s -> s.is(ModItems.BOOMERANG.get())).count());
    }

    @Test
    void acidPotion() throws Exception {
        Host host = Launcher.boot();
        stand(host, 0.5, 64, 0.5, 0, 0);
        LizardEntity lizard = spawn(host, ModEntityTypes.LIZARD.get(), 0, 64, 2);
        Play.hold(host, ModItems.HALBERD.get());
        while (lizard.isAlive()) {
            host.attack(lizard);
            host.tick(11);
        }
        // The player steps onto each dropped stomach to pick it up.
        for (ItemEntity dropped : host.level.getEntitiesOfClass(ItemEntity.class, host.serverPlayer.getBoundingBox().inflate(10),
                i -> i.getItem().is(ModItems.LIZARD_STOMACH.get()))) {
            stand(host, dropped.getX(), 64, dropped.getZ(), 0, 0);
        }
        tickUntil(host, 60, () -> host.serverPlayer.getInventory().items.stream().anyMatch(s -> s.is(ModItems.LIZARD_STOMACH.get())));

        ItemStack awkward = new ItemStack(Items.POTION);
        awkward.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.of(Potions.AWKWARD), Optional.empty(), List.of()));
        ItemStack stomach = host.serverPlayer.getInventory().getItem(slotOf(host, ModItems.LIZARD_STOMACH.get()));
        // Three brewing checks follow. A stomach into an awkward potion gives acid, and gunpowder
        // into acid gives splash acid. Gunpowder into a plain awkward potion still gives an
        // ordinary potion item.
        ItemStack acid = host.server.potionBrewing.mix(stomach, awkward);
        assertTrue(acid.is(ModItems.ACID_POTION.get()));
        ItemStack splash = host.server.potionBrewing.mix(new ItemStack(Items.GUNPOWDER), acid);
        assertTrue(splash.is(ModItems.SPLASH_ACID_POTION.get()));
        assertTrue(host.server.potionBrewing.mix(new ItemStack(Items.GUNPOWDER), awkward).is(Items.POTION));

        // xRot 60 tilts the view downward, so the throw lands close to the player.
        stand(host, 0.5, 64, 0.5, 0, 60);
        Mob near = spawn(host, EntityType.ZOMBIE, 0, 64, 3);
        // A chestplate with 240 durability, built here so that its damage can be read afterwards.
        ItemStack chest = new ItemStack(new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(240)));
        near.setItemSlot(EquipmentSlot.CHEST, chest);
        Mob far = spawn(host, EntityType.ZOMBIE, 0, 64, 12);
        ItemStack shield = new ItemStack(ModItems.METAL_SHIELD.get());
        host.serverPlayer.setItemSlot(EquipmentSlot.OFFHAND, shield);
        Play.hold(host, ModItems.SPLASH_ACID_POTION.get());
        float health = host.serverPlayer.getHealth();

        host.useItem(InteractionHand.MAIN_HAND);
        tickUntil(host, 40, () -> near.getHealth() < 20.0F);

        // The near zombie loses 4 health and its chestplate takes 160 damage. The player loses 4
        // and the offhand shield takes 160. The zombie at z 12 is untouched.
        assertEquals(16.0F, near.getHealth());
        assertEquals(160, chest.getDamageValue());
        assertEquals(health - 4.0F, host.serverPlayer.getHealth());
        assertEquals(160, shield.getDamageValue());
        assertEquals(20.0F, far.getHealth());
    }

    @Test
    void growthPouch() throws Exception {
        Host host = Launcher.boot();
        // The farmer gets 2400 XP and buys skills 1, 3, 6, 7 and 8.
        farmerWithSkills(host, 2400, 1, 3, 6, 7, 8);
        // A 7 by 5 bed of potato crops, 35 plants, at x -2..4 and z 1..5.
        for (int x = -2; x <= 4; x++) {
            for (int z = 1; z <= 5; z++) plantedPotato(host, x, z);
        }
        int pouch = give(host, new ItemStack(ModItems.GROWTH_POUCH.get()));
        int boneMeal = give(host, new ItemStack(Items.BONE_MEAL, 21));

        // Button 0 on the bone meal slot, then button 1 on the pouch. The bone meal slot is empty
        // afterwards, so the 21 bone meal went into the pouch.
        host.clickSlot(boneMeal, 0);
        host.clickSlot(pouch, 1);
        assertTrue(host.serverPlayer.getInventory().getItem(boneMeal).isEmpty());
        Play.hold(host, ModItems.GROWTH_POUCH.get());
        stand(host, 0.5, 64, 0.5, 0, 30);

        host.useItem(InteractionHand.MAIN_HAND);
        // With these skills one use fires 9 shots, and the cooldown is 15 ticks.
        assertEquals(9, shots(host, ModEntityTypes.BONEMEAL_ENTITY.get()));
        assertCooldown(host, ModItems.GROWTH_POUCH.get(), 15);
        host.tick(40);
        // The changed blocks include at least one potato crop whose age rose above 0.
        assertTrue(host.level.getChangedBlocks().values().stream()
                .anyMatch(s -> s.is(ModBlocks.POTATO_CROP1.get()) && ((CropBlock) s.getBlock()).getAge(s) > 0));

        // The spread is centred on the aim: over 20 volleys the mean sideways (x) direction is about 0.
        List<Double> sideways = new ArrayList<>();
        for (int volley = 0; volley < 20; volley++) {
            host.useItem(InteractionHand.MAIN_HAND);
            // Only entities with tickCount 0 belong to the volley just fired; earlier shots have
            // already ticked.
            host.level.getEntities().stream().filter(e -> e.getType() == ModEntityTypes.BONEMEAL_ENTITY.get() && e.tickCount == 0)
                    .forEach(e -> sideways.add(e.getDeltaMovement().normalize().x));
            // 21 ticks between uses outlast the 15-tick cooldown, so every use fires.
            host.tick(21);
        }
        double mean = sideways.stream().mapToDouble(Double::doubleValue).average().orElseThrow();
        // 20 volleys of 9 shots each give 180 directions.
        assertEquals(180, sideways.size());
        // With yaw 0 the aim is along +z, so the mean x of the unit directions must stay within
        // 0.08 of zero.
        assertTrue(Math.abs(mean) < 0.08, "mean sideways " + mean);
    }

    // One shot and the long cooldown without the farmer's skills; an empty pouch does nothing.
    @Test
    void pouchesShootOnceWithoutSkillsAndNotAtAllEmpty() throws Exception {
        Host host = Launcher.boot();
        int growth = give(host, new ItemStack(ModItems.GROWTH_POUCH.get()));
        give(host, new ItemStack(ModItems.SEED_POUCH.get()));
        Play.hold(host, ModItems.SEED_POUCH.get());
        host.useItem(InteractionHand.MAIN_HAND);
        host.tick(10);
        // Using the empty seed pouch starts no cooldown.
        assertFalse(host.serverPlayer.getCooldowns().isOnCooldown(ModItems.SEED_POUCH.get()));

        int boneMeal = give(host, new ItemStack(Items.BONE_MEAL));
        host.clickSlot(boneMeal, 0);
        host.clickSlot(growth, 1);
        Play.hold(host, ModItems.GROWTH_POUCH.get());
        host.useItem(InteractionHand.MAIN_HAND);
        // With one bone meal loaded and no skills, a use fires 1 shot and the cooldown is 25
        // ticks.
        assertEquals(1, shots(host, ModEntityTypes.BONEMEAL_ENTITY.get()));
        assertCooldown(host, ModItems.GROWTH_POUCH.get(), 25);
    }

    @Test
    void seedPouch() throws Exception {
        Host host = Launcher.boot();
        // Farmland at y 63 covering x -1..1, z 1..6.
        fill(host, -1, 63, 1, 1, 63, 6, Blocks.FARMLAND);
        int pouch = give(host, new ItemStack(ModItems.SEED_POUCH.get()));
        int potato = give(host, new ItemStack(ModItems.POTATO1.get(), 5));
        int wheat = give(host, new ItemStack(ModItems.WHEAT_SEEDS1.get(), 5));

        // The first two clicks move all 5 potatoes into the pouch and empty their slot. The wheat
        // seeds are not taken: after clicking the pouch and then their own slot, that slot again
        // holds all 5.
        host.clickSlot(potato, 0);
        host.clickSlot(pouch, 1);
        host.clickSlot(wheat, 0);
        host.clickSlot(pouch, 1);
        host.clickSlot(wheat, 0);
        assertTrue(host.serverPlayer.getInventory().getItem(potato).isEmpty());
        assertEquals(5, host.serverPlayer.getInventory().getItem(wheat).getCount());

        Play.hold(host, ModItems.SEED_POUCH.get());
        stand(host, 0.5, 64, 0.5, 0, 30);
        host.useItem(InteractionHand.MAIN_HAND);
        // One use fires one shot. Once it is gone, exactly one potato crop has been placed.
        assertEquals(1, shots(host, ModEntityTypes.SEED_POUCH_ENTITY.get()));
        tickUntil(host, 60, () -> shots(host, ModEntityTypes.SEED_POUCH_ENTITY.get()) == 0);
        assertEquals(1, host.level.getChangedBlocks().values().stream().filter(s -> s.is(ModBlocks.POTATO_CROP1.get())).count());
    }

    @Test
    void oreBeetleVariantsAndSpawnRule() throws Exception {
        Host host = Launcher.boot();
        EntityType<OreBeetleEntity> beetle = ModEntityTypes.ORE_BEETLE.get();
        // A sand floor at y 62 with a tunnel above it at y 63..64, walled by dirt at z -1 and 1
        // and roofed at y 65, for x 0..10. Inside, light drops from 9 at x 4 to 8 at x 5.
        fill(host, 0, 62, 0, 10, 62, 0, Blocks.SAND);
        fill(host, 0, 63, 0, 10, 63, 0, Blocks.AIR);
        fill(host, 0, 65, -1, 10, 65, 1, Blocks.DIRT);
        fill(host, 0, 63, -1, 10, 64, -1, Blocks.DIRT);
        fill(host, 0, 63, 1, 10, 64, 1, Blocks.DIRT);
        BlockPos lit9 = new BlockPos(4, 63, 0);
        assertEquals(9, host.level.getRawBrightness(lit9, 0));
        // Light 9 passes the beetle's rule, while light 8 at the next block fails.
        assertTrue(canSpawn(host, beetle, lit9));
        assertEquals(8, host.level.getRawBrightness(lit9.offset(1, 0, 0), 0));
        assertFalse(canSpawn(host, beetle, lit9.offset(1, 0, 0)));
        fill(host, 20, 61, 0, 20, 61, 0, Blocks.SAND);
        fill(host, 20, 62, 0, 20, 63, 0, Blocks.AIR);
        // A lone sand block at x 20 with two air blocks above fails, and so does the spot at (30,
        // 64, 0).
        assertFalse(canSpawn(host, beetle, new BlockPos(20, 62, 0)));
        assertFalse(canSpawn(host, beetle, new BlockPos(30, 64, 0)));

        Set<OreBeetleVariant> seen = EnumSet.noneOf(OreBeetleVariant.class);
        // Up to 100 beetles are spawned until three variants have been seen. Each variant is read
        // from the client copy after a tick, so every variant must also reach the client.
        for (int i = 0; i < 100 && seen.size() < 3; i++) {
            OreBeetleEntity spawned = spawn(host, beetle, 30, 64, 30);
            host.tick();
            seen.add(((OreBeetleEntity) host.clientLevel.getEntity(spawned.getId())).getVariant());
        }
        assertEquals(EnumSet.allOf(OreBeetleVariant.class), seen);
    }

    // The needy needs light above 8 and a sturdy floor, and then passes 1 roll in 20.
    @Test
    void needySpawnRule() throws Exception {
        Host host = Launcher.boot();
        EntityType<NeedyEntity> needy = ModEntityTypes.NEEDY.get();
        // A dirt roof at y 66 with walls at z -1 and 1 leaves light 8 at (6, 64, 0) beneath it.
        fill(host, 0, 66, -1, 20, 66, 1, Blocks.DIRT);
        fill(host, 0, 64, -1, 20, 65, -1, Blocks.DIRT);
        fill(host, 0, 64, 1, 20, 65, 1, Blocks.DIRT);
        BlockPos dark = new BlockPos(6, 64, 0);
        assertEquals(8, host.level.getRawBrightness(dark, 0));
        BlockPos open = new BlockPos(30, 64, 0);
        int passed = 0;
        // 400 rolls at 1 in 20 give about 20 passes, and the bounds 1 to 59 leave room for chance.
        // The dark spot and the spot three blocks up in the open never pass.
        for (int i = 0; i < 400; i++) {
            assertFalse(canSpawn(host, needy, dark));
            assertFalse(canSpawn(host, needy, open.offset(0, 3, 0)));
            if (canSpawn(host, needy, open)) passed++;
        }
        assertTrue(passed > 0 && passed < 60, "passed " + passed);
    }

    // Shark, lizard, treant and needy live in the world: the shark bites swimmers, the small
    // treant keeps striking, the lizard climbs a trunk and clings to it.
    @Test
    void sharkLizardTreantAndNeedyLive() throws Exception {
        Host host = Launcher.boot();
        fill(host, -3, 60, 4, 3, 63, 14, Blocks.WATER);
        SharkEntity shark = spawn(host, ModEntityTypes.SHARK.get(), 0, 61, 10);
        stand(host, 0.5, 62, 6.5, 0, 0);
        float health = host.serverPlayer.getHealth();
        tickUntil(host, 200, () -> host.serverPlayer.getHealth() < health);
        // A bite takes 5 health.
        assertEquals(health - 5.0F, host.serverPlayer.getHealth());

        stand(host, 20.5, 64, 0.5, 0, 0);
        TreantEntity treant = spawn(host, ModEntityTypes.TREANT.get(), 20, 64, 4);
        float now = host.serverPlayer.getHealth();
        // Two strikes of 4 must bring the player at least 8 below where they stood.
        tickUntil(host, 200, () -> host.serverPlayer.getHealth() <= now - 4.0F * 2);

        // An oak trunk at x 40 from y 64 to 70, and a step of dirt at x 45, z -2..2, lying between
        // the trunk and the lizard at x 48.
        fill(host, 40, 64, 0, 40, 70, 0, Blocks.OAK_LOG);
        fill(host, 45, 64, -2, 45, 64, 2, Blocks.DIRT);
        LizardEntity lizard = spawn(host, ModEntityTypes.LIZARD.get(), 48, 64, 0);
        NeedyEntity needy = spawn(host, ModEntityTypes.NEEDY.get(), 50, 64, 0);
        // A one-element array lets the lambda keep the highest value between calls.
        double[] fastest = {0};
        tickUntil(host, 600, () -> {
            // The horizontal distance moved since the last tick (xo, zo) is recorded while x is
            // above 43, which covers crossing the step. The loop ends once the lizard is above y
            // 68 and attached to a face.
            if (lizard.getX() > 43) fastest[0] = Math.max(fastest[0], Math.hypot(lizard.getX() - lizard.xo, lizard.getZ() - lizard.zo));
            return lizard.getY() > 68 && lizard.getAttachedDirection() != null;
        });
        // Bumping the step on the way is no climb: nothing pulls the lizard through the air.
        assertTrue(fastest[0] < 0.6, "fastest " + fastest[0]);
        // The client copy reports the same attached direction as the server.
        assertEquals(lizard.getAttachedDirection(), ((LizardEntity) host.clientLevel.getEntity(lizard.getId())).getAttachedDirection());
        assertTrue(needy.isAlive() && treant.isAlive() && shark.isAlive());
    }

    // ---- what the tests set up, as world generation or a builder would ----

    private static <T extends Entity> T spawn(Host host, EntityType<T> type, int x, int y, int z) {
        // A null result means the spawn failed; assertNotNull turns that into a test failure.
        T entity = type.spawn(host.level, ItemStack.EMPTY, null, new BlockPos(x, y, z), MobSpawnType.NATURAL, true, false);
        assertNotNull(entity);
        return entity;
    }

    private static void fill(Host host, int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        // The box is inclusive on both ends.
        for (BlockPos pos : BlockPos.betweenClosed(x1, y1, z1, x2, y2, z2)) {
            host.level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /** Puts the stack into the player's inventory, as picking it up does; returns its slot. */
    private static int give(Host host, ItemStack stack) {
        // The item is read before add, because add can move the stack's count into the inventory
        // and leave the passed stack empty.
        Item item = stack.getItem();
        host.serverPlayer.getInventory().add(stack);
        host.tick();
        // Returns the first slot holding that item, which may be an older stack and not the one
        // just added.
        return slotOf(host, item);
    }

    private static BlockPos plantedPotato(Host host, int x, int z) {
        BlockPos crop = new BlockPos(x, 64, z);
        // The farmland below is set before the crop on top of it.
        host.level.setBlock(crop.below(), Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
        host.level.setBlock(crop, ModBlocks.POTATO_CROP1.get().defaultBlockState(), Block.UPDATE_ALL);
        return crop;
    }

    private static long shots(Host host, EntityType<?> type) {
        // Counts living entities of that type anywhere in the level.
        return host.level.getEntities().stream().filter(e -> e.getType() == type && e.isAlive()).count();
    }

    /** Once the use ends the item cools down for the given ticks, the one it ended in counted. */
    private static void assertCooldown(Host host, Item item, int ticks) {
        // Worked for 15 ticks: after the cooldown is first seen, 13 more ticks must leave it
        // running, and 1 more must end it. Those 14 ticks plus the tick it started in make 15.
        tickUntil(host, 10, () -> host.serverPlayer.getCooldowns().isOnCooldown(item));
        host.tick(ticks - 2);
        assertTrue(host.serverPlayer.getCooldowns().isOnCooldown(item));
        host.tick();
        assertFalse(host.serverPlayer.getCooldowns().isOnCooldown(item));
    }

    private static boolean canSpawn(Host host, EntityType<?> type, BlockPos pos) {
        // Runs the registered placement rule for a natural spawn with the level's random, so
        // repeated calls can differ.
        return SpawnPlacements.checkSpawnRules(type, host.level, MobSpawnType.NATURAL, pos, host.level.random);
    }

    private static ItemEntity drop(Host host, ItemStack stack, double x, double y, double z) {
        ItemEntity item = new ItemEntity(host.level, x, y, z, stack);
        host.level.addFreshEntity(item);
        return item;
    }

    /** The player walks (here: steps) to the spot and looks the given way. */
    private static void stand(Host host, double x, double y, double z, float yRot, float xRot) {
        host.localPlayer.moveTo(x, y, z, yRot, xRot);
        // The position is set on the local player; the tick after it lets the move take effect
        // before the caller goes on.
        host.tick();
    }

    private static void tickUntil(Host host, int limit, BooleanSupplier done) {
        // The condition is checked before each tick, so one that is already true costs no tick.
        // The final check fails the test once the limit is used up.
        for (int i = 0; i < limit && !done.getAsBoolean(); i++) host.tick();
        assertTrue(done.getAsBoolean(), "not within " + limit + " ticks");
    }

    private static List<BoomerangProjectileEntity> boomerangs(Host host) {
        // Searches within 80 blocks of the server player's box.
        return host.level.getEntitiesOfClass(BoomerangProjectileEntity.class, host.serverPlayer.getBoundingBox().inflate(80));
    }

    private static List<CarpEntity> carps(Host host) {
        return host.level.getEntitiesOfClass(CarpEntity.class, host.serverPlayer.getBoundingBox().inflate(40));
    }

    private static int dropped(Host host, Item item) {
        // Sums stack counts of matching item entities within 40 blocks of the server player.
        return host.level.getEntitiesOfClass(ItemEntity.class, host.serverPlayer.getBoundingBox().inflate(40)).stream()
                .filter(i -> i.getItem().is(item)).mapToInt(i -> i.getItem().getCount()).sum();
    }

    private static int slotOf(Host host, Item item) {
        // Only the main item list is searched, not armour or the offhand.
        var items = host.serverPlayer.getInventory().items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).is(item)) return i;
        }
        throw new AssertionError("no " + item);
    }

    /** A farmer given the XP, buying the skills on the farmer page of the class book. */
    private static void farmerWithSkills(Host host, int xp, int... skills) {
        Play.becomeFarmer(host);
        host.runCommand("/classxp " + xp);
        host.tick();
        // Each skill number indexes its icon's offset from the panel's top-left corner. Index 0 is
        // empty, so skill numbers start at 1.
        int[][] icons = {{}, {63, 135}, {91, 134}, {63, 108}, {92, 108}, {120, 107}, {63, 81}, {92, 81}, {121, 81}, {149, 80}};
        for (int skill : skills) {
            // The panel is found again before each click as the sprite drawn from texture (0, 0),
            // and the click lands 12 pixels right of and below the icon's offset.
            var panel = host.minecraft.gameRenderer.render(0.0F).blits().stream().filter(b -> b.u() == 0 && b.v() == 0).findFirst().orElseThrow();
            host.click(panel.x() + icons[skill][0] + 12, panel.y() + icons[skill][1] + 12);
            host.tick();
        }
        // The bought skill count must equal the number of skills asked for, so a purchase that
        // failed shows up here.
        assertEquals(skills.length, PlayerClassData.get(host.serverPlayer).getFarmerClass().getSkills().size());
    }
}
