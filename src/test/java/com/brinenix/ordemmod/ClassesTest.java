package com.brinenix.ordemmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.ClassWithSkills;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.component.ModDataComponents;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.custom.CowOneEntity;
import com.brinenix.ordemmod.entity.custom.CustomHorse;
import com.brinenix.ordemmod.event.HalberdCameraHandler;
import com.brinenix.ordemmod.item.ModItems;
import com.brinenix.ordemmod.screen.ArcherScreen;
import com.brinenix.ordemmod.screen.ClassBookScreen;
import com.brinenix.ordemmod.screen.FarmerScreen;
import com.brinenix.ordemmod.screen.WarriorScreen;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Launcher;

/** RPG classes, their XP and skills, and the warrior, archer and farmer abilities. */
class ClassesTest {

    @Test
    void classBook() throws Exception {
        Host host = Launcher.boot();
        assertEquals(1, books(host.serverPlayer));

        openBook(host);
        assertInstanceOf(ClassBookScreen.class, host.minecraft.screen);
        Play.clickSprite(host, 185, 23);
        assertInstanceOf(FarmerScreen.class, host.minecraft.screen);
        clickPanel(host, 200, 27);
        assertInstanceOf(WarriorScreen.class, host.minecraft.screen);
        clickPanel(host, 200, 27);
        assertInstanceOf(ArcherScreen.class, host.minecraft.screen);
        for (Class<?> back : List.of(WarriorScreen.class, FarmerScreen.class, ClassBookScreen.class)) {
            clickPanel(host, 33, 27);
            assertInstanceOf(back, host.minecraft.screen);
        }

        // Death drops the book; the respawned player is handed a new one.
        die(host);
        host.respawn();
        assertEquals(1, books(host.serverPlayer));
    }

    /** The class is saved with the player and kept through death; the book comes on the first login only. */
    @Test
    void classOutlivesDeathAndLogin() throws Exception {
        Host host = Launcher.boot();
        Play.becomeFarmer(host);
        host.runCommand("/classxp 50");

        host.logIn(host.serverPlayer.getGameProfile(), host.logOut(host.serverPlayer));
        assertEquals(1, books(host.serverPlayer));
        assertEquals(RPGClass.FARMER, PlayerClassData.get(host.localPlayer).getRPGClass());
        assertEquals(50, PlayerClassData.get(host.localPlayer).getFarmerClass().getXp());

        die(host);
        host.respawn();
        assertEquals(RPGClass.FARMER, PlayerClassData.get(host.localPlayer).getRPGClass());
        assertEquals(50, PlayerClassData.get(host.localPlayer).getFarmerClass().getXp());
        host.logIn(host.serverPlayer.getGameProfile(), host.logOut(host.serverPlayer));
        assertEquals(1, books(host.serverPlayer));
    }

    @Test
    void chooseClass() throws Exception {
        Host host = Launcher.boot();
        Play.becomeFarmer(host);

        assertEquals(RPGClass.FARMER, PlayerClassData.get(host.serverPlayer).getRPGClass());
        assertEquals(RPGClass.FARMER, PlayerClassData.get(host.localPlayer).getRPGClass());
        // The open page now offers leaving (u 227, v 222) instead of choosing.
        assertTrue(sprite(host, 227, 222));
        assertFalse(sprite(host, 227, 235));
    }

    @Test
    void leaveClass() throws Exception {
        Host host = Launcher.boot();
        Play.becomeFarmer(host);
        host.runCommand("/classxp 1300");
        learn(host, 1);
        assertEquals(List.of(1), PlayerClassData.get(host.serverPlayer).getFarmerClass().getSkills());

        Play.clickSprite(host, 227, 222);

        for (Player player : List.of(host.serverPlayer, host.localPlayer)) {
            PlayerClassData data = PlayerClassData.get(player);
            assertEquals(RPGClass.NONE, data.getRPGClass());
            assertProgress(data.getFarmerClass(), 1, 0, List.of());
        }
        assertTrue(sprite(host, 227, 235));
    }

    @Test
    void classXp() throws Exception {
        Host host = Launcher.boot();
        Play.becomeFarmer(host);

        host.runCommand("/classxp 600");

        assertProgress(PlayerClassData.get(host.serverPlayer).getFarmerClass(), 2, 0, List.of());
        assertProgress(PlayerClassData.get(host.localPlayer).getFarmerClass(), 2, 0, List.of());
    }

    /** Surplus XP carries over, and each class stops at its own top level. */
    @Test
    void xpCarriesOverUpToEachClassCap() throws Exception {
        Host host = Launcher.boot();
        Play.becomeFarmer(host);
        host.runCommand("/classxp 1300");
        assertProgress(PlayerClassData.get(host.localPlayer).getFarmerClass(), 3, 100, List.of());
        host.runCommand("/classxp 100000");
        assertEquals(9, PlayerClassData.get(host.localPlayer).getFarmerClass().getLevel());

        Play.clickSprite(host, 227, 222);
        choose(host, WarriorScreen.class);
        host.runCommand("/classxp 100000");
        assertEquals(8, PlayerClassData.get(host.localPlayer).getWarriorClass().getLevel());

        Play.clickSprite(host, 227, 222);
        choose(host, ArcherScreen.class);
        host.runCommand("/classxp 100000");
        assertEquals(8, PlayerClassData.get(host.localPlayer).getArcherClass().getLevel());
    }

    @Test
    void buySkill() throws Exception {
        Host host = Launcher.boot();
        Play.becomeFarmer(host);
        host.runCommand("/classxp 1200");

        learn(host, 4);
        assertEquals(List.of(), PlayerClassData.get(host.serverPlayer).getFarmerClass().getSkills());
        learn(host, 1, 3, 4);
        assertEquals(List.of(1, 3, 4), PlayerClassData.get(host.serverPlayer).getFarmerClass().getSkills());
        assertEquals(List.of(1, 3, 4), PlayerClassData.get(host.localPlayer).getFarmerClass().getSkills());
        // Three levels, three skills: no point left for skill 2.
        learn(host, 2);
        assertEquals(List.of(1, 3, 4), PlayerClassData.get(host.serverPlayer).getFarmerClass().getSkills());
    }

    /** Archer skills 8 and 9 exclude each other. */
    @Test
    void archerSkillsEightAndNineExcludeEachOther() throws Exception {
        Host host = Launcher.boot();
        choose(host, ArcherScreen.class);
        host.runCommand("/classxp 4200");
        learn(host, 1, 4, 7, 8, 9);
        assertEquals(List.of(1, 4, 7, 8), PlayerClassData.get(host.serverPlayer).getArcherClass().getSkills());
    }

    /** XP from the archer's arrow hits and from the farmer's fishing and breeding. */
    @Test
    void archerAndFarmerXpSources() throws Exception {
        Host host = Launcher.boot();
        become(host, ArcherScreen.class, 1);
        ServerPlayer target = host.addPlayer("Target", 0.5, host.serverPlayer.getY(), 5.5);
        hold(host, ModItems.CUSTOM_BOW.get());
        host.useItem(InteractionHand.MAIN_HAND);
        host.tick(20);
        host.releaseUseItem();
        host.tick(10);
        assertTrue(target.getHealth() < target.getMaxHealth());
        assertEquals(5, PlayerClassData.get(host.localPlayer).getArcherClass().getXp());

        host = Launcher.boot();
        become(host, FarmerScreen.class, 1);
        // A pond in front of the player; the bobber goes under when a fish bites.
        for (BlockPos pos : BlockPos.betweenClosed(-3, 62, 2, 3, 63, 9)) host.level.setBlock(pos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        hold(host, ModItems.CUSTOM_FISHING_ROD.get());
        host.useItem(InteractionHand.MAIN_HAND);
        host.tick(40);
        for (int i = 0; i < 1000 && host.serverPlayer.fishing.getY() > 63.6; i++) host.tick();
        host.useItem(InteractionHand.MAIN_HAND);
        // One catch from the fishing loot: 5 XP a drop.
        assertEquals(5, PlayerClassData.get(host.localPlayer).getFarmerClass().getXp());

        CowOneEntity cow = spawn(host, ModEntityTypes.COW_ONE.get(), -4.5, 0.5);
        hold(host, Items.WHEAT);
        host.interact(cow, InteractionHand.MAIN_HAND);
        assertTrue(cow.isInLove());
        assertEquals(15, PlayerClassData.get(host.localPlayer).getFarmerClass().getXp());
        // Feeding a cow already in love gives nothing more.
        host.interact(cow, InteractionHand.MAIN_HAND);
        assertEquals(15, PlayerClassData.get(host.localPlayer).getFarmerClass().getXp());
    }

    /** XP from damage the warrior's shield blocks and the armour absorbs. */
    @Test
    void warriorXpFromShieldAndArmour() throws Exception {
        Host host = Launcher.boot();
        become(host, WarriorScreen.class, 1);
        ServerPlayer foe = foe(host, ModItems.IRON_MACE.get());
        hold(host, ModItems.METAL_SHIELD.get());
        raiseShield(host);
        foe.attack(host.serverPlayer);
        // The shield takes all 9 of the mace's damage.
        assertEquals(9, PlayerClassData.get(host.serverPlayer).getWarriorClass().getXp());

        host.tick(100);
        for (ArmorItem.Type type : ArmorItem.Type.values()) wear(host, type);
        foe.attack(host.serverPlayer);
        // 9 damage against 15 iron armour points leaves 5.22: 3 absorbed.
        assertEquals(12, PlayerClassData.get(host.serverPlayer).getWarriorClass().getXp());
        // A fall goes through armour: nothing absorbed, no XP.
        fall(host, 12);
        assertTrue(host.serverPlayer.getHealth() < 20.0F - 5.22F);
        assertEquals(12, PlayerClassData.get(host.serverPlayer).getWarriorClass().getXp());
    }

    @Test
    void warriorPassivesAndEquipmentWeight() throws Exception {
        Host host = Launcher.boot();
        become(host, WarriorScreen.class, 4, 1, 2, 3, 4);
        ServerPlayer player = host.serverPlayer;
        assertEquals(28.0F, player.getMaxHealth());
        assertTrue(player.hasEffect(MobEffects.REGENERATION));
        assertEquals(2.0, player.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        assertEquals(0.1, player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), 1e-9);

        wear(host, ArmorItem.Type.CHESTPLATE);
        assertEquals(0.1 * 0.9, speed(host), 1e-9);
        hold(host, ModItems.HALBERD.get());
        assertEquals(0.1 * 0.9 * 0.8, speed(host), 1e-9);
        hold(host, ModItems.METAL_SHIELD.get());
        assertEquals(0.1 * 0.9 * 0.85, speed(host), 1e-9);

        learnMore(host, WarriorScreen.class, 1800, 5, 6, 7);
        hold(host, ModItems.IRON_MACE.get());
        assertEquals(0.1, speed(host), 1e-9);
        hold(host, ModItems.METAL_SHIELD.get());
        assertEquals(0.1, speed(host), 1e-9);
    }

    /** Leaving the warrior class takes its bonuses away and lowers health to the new maximum. */
    @Test
    void leavingWarriorDropsItsBonuses() throws Exception {
        Host host = Launcher.boot();
        become(host, WarriorScreen.class, 2, 1, 2);
        host.tick(400);
        assertEquals(28.0F, host.serverPlayer.getHealth());
        openPage(host, WarriorScreen.class);
        Play.clickSprite(host, 227, 222);
        assertEquals(20.0F, host.serverPlayer.getMaxHealth());
        assertEquals(20.0F, host.serverPlayer.getHealth());
        assertFalse(host.serverPlayer.hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void metalShield() throws Exception {
        Host host = Launcher.boot();
        become(host, WarriorScreen.class, 4, 1, 2, 5);
        Item axe = new Item(new Item.Properties()) {
            @Override
            public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
                return true;
            }
        };
        ServerPlayer foe = foe(host, axe);
        hold(host, ModItems.METAL_SHIELD.get());
        raiseShield(host);
        foe.attack(host.serverPlayer);
        // Without skill 6 an axe knocks the shield down like any other.
        assertFalse(host.serverPlayer.isBlocking());
        host.tick(100);

        learnMore(host, WarriorScreen.class, 0, 6);
        hold(host, ModItems.METAL_SHIELD.get());
        raiseShield(host);
        foe.attack(host.serverPlayer);
        assertTrue(host.serverPlayer.isBlocking());

        foe.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.IRON_MACE.get()));
        host.tick(20);
        foe.attack(host.serverPlayer);
        assertFalse(host.serverPlayer.isBlocking());
        assertTrue(host.serverPlayer.getCooldowns().isOnCooldown(ModItems.METAL_SHIELD.get()));
    }

    /** A warrior earns 5 XP for each 1200 ticks on a tamed horse that is not fully tame. */
    @Test
    void warriorXpFromRiding() throws Exception {
        Host host = Launcher.boot();
        become(host, WarriorScreen.class, 1);
        CustomHorse horse = spawn(host, ModEntityTypes.CUSTOM_HORSE.get(), 2.5, 0.5);
        // An untamed horse throws its rider off until it accepts them.
        while (!horse.isTamed()) {
            if (!host.serverPlayer.isPassenger()) host.interact(horse, InteractionHand.MAIN_HAND);
            host.tick();
        }
        int xp = PlayerClassData.get(host.serverPlayer).getWarriorClass().getXp();
        host.tick(1199);
        assertEquals(xp, PlayerClassData.get(host.serverPlayer).getWarriorClass().getXp());
        host.tick();
        assertEquals(xp + 5, PlayerClassData.get(host.serverPlayer).getWarriorClass().getXp());
    }

    @Test
    void halberdCamera() throws Exception {
        Host host = Launcher.boot();
        become(host, WarriorScreen.class, 1);
        hold(host, ModItems.HALBERD.get());
        CustomHorse horse = spawn(host, ModEntityTypes.CUSTOM_HORSE.get(), 0.5, 0.5);
        CowOneEntity cow = spawn(host, ModEntityTypes.COW_ONE.get(), -0.5, 3.0);
        host.interact(horse, InteractionHand.MAIN_HAND);
        host.tick(2);
        assertInstanceOf(CustomHorse.class, host.localPlayer.getVehicle());
        host.localPlayer.setXRot(40.0F);

        // The camera eases a tenth of the way to 0.5 to the right each frame (-X, facing +Z).
        float offset = HalberdCameraHandler.getCurrentOffsetX();
        host.minecraft.gameRenderer.render(1.0F);
        assertEquals(null, host.minecraft.crosshairPickEntity);
        for (int frame = 0; frame < 40; frame++) {
            offset += (0.5F - offset) * 0.1F;
            host.minecraft.gameRenderer.render(1.0F);
        }
        Vec3 eye = host.localPlayer.getEyePosition();
        Vec3 camera = host.minecraft.gameRenderer.getMainCamera().getPosition();
        assertEquals(eye.x - offset, camera.x, 0.01);
        assertEquals(eye.z, camera.z, 1e-6);
        // Aim follows the shifted camera: the cow beside the player's own line of sight is picked.
        assertEquals(cow.getId(), host.minecraft.crosshairPickEntity.getId());
        // Past attack reach (3), though within block reach (4.5), the cow is not picked.
        cow.moveTo(-0.5, cow.getY(), 3.8, 0.0F, 0.0F);
        host.tick();
        host.minecraft.gameRenderer.render(1.0F);
        assertEquals(null, host.minecraft.crosshairPickEntity);

        // Off the horse the camera eases back.
        key(host, InputConstants.KEY_LSHIFT, true);
        host.tick();
        key(host, InputConstants.KEY_LSHIFT, false);
        for (int frame = 0; frame < 100; frame++) host.minecraft.gameRenderer.render(1.0F);
        assertTrue(Math.abs(HalberdCameraHandler.getCurrentOffsetX()) < 0.01F);
    }

    @Test
    void climb() throws Exception {
        Host host = Launcher.boot();
        become(host, ArcherScreen.class, 1, 1);
        BlockPos feet = host.serverPlayer.blockPosition();
        for (int y = 0; y < 10; y++) host.level.setBlock(feet.offset(1, y, 0), Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
        double start = host.localPlayer.getY();

        key(host, InputConstants.KEY_LSHIFT, true);
        key(host, 32, true);
        host.tick(10);
        double climbed = host.localPlayer.getY();
        assertTrue(climbed > start + 1.5, "climbed to " + climbed);
        assertTrue(host.serverPlayer.getPersistentData().getBoolean("ordemmod_is_climbing"));

        // Without jump the archer clings to the wall.
        key(host, 32, false);
        host.tick(10);
        double clinging = host.localPlayer.getY();
        host.tick(10);
        assertEquals(clinging, host.localPlayer.getY());
        assertTrue(host.serverPlayer.getPersistentData().getBoolean("ordemmod_is_clinging"));

        key(host, InputConstants.KEY_LSHIFT, false);
        host.tick(20);
        assertEquals(start, host.localPlayer.getY(), 1e-9);
        assertFalse(host.serverPlayer.getPersistentData().getBoolean("ordemmod_is_climbing"));
    }

    @Test
    void fallReduction() throws Exception {
        Host host = Launcher.boot();
        become(host, ArcherScreen.class, 2, 1, 2);
        fall(host, 12);
        // A 12-block fall counts as 7: 4 damage.
        assertEquals(16.0F, host.serverPlayer.getHealth());

        host = Launcher.boot();
        become(host, ArcherScreen.class, 2, 1);
        fall(host, 12);
        assertEquals(11.0F, host.serverPlayer.getHealth());
    }

    @Test
    void bowMovement() throws Exception {
        Host host = Launcher.boot();
        become(host, ArcherScreen.class, 2, 1);
        hold(host, ModItems.CUSTOM_BOW.get());
        double walking = walk(host);
        host.useItem(InteractionHand.MAIN_HAND);
        double drawingUnskilled = walk(host);
        host.releaseUseItem();
        assertTrue(drawingUnskilled < walking / 2, drawingUnskilled + " vs " + walking);

        learnMore(host, ArcherScreen.class, 0, 3);
        hold(host, ModItems.CUSTOM_BOW.get());
        host.useItem(InteractionHand.MAIN_HAND);
        assertEquals(walking, walk(host), 1e-6);
    }

    @Test
    void dash() throws Exception {
        Host host = Launcher.boot();
        become(host, ArcherScreen.class, 2, 1, 4);
        double y = host.localPlayer.getY();
        dashKey(host);
        assertEquals(0.4, host.serverPlayer.getDeltaMovement().y, 1e-9);
        assertEquals(y + 0.4, host.localPlayer.getY(), 1e-9);

        host.tick(98);
        y = host.localPlayer.getY();
        dashKey(host);
        assertEquals(y, host.localPlayer.getY(), 1e-9);
        dashKey(host);
        assertEquals(y + 0.4, host.localPlayer.getY(), 1e-9);
    }

    @Test
    void stealth() throws Exception {
        Host host = Launcher.boot();
        become(host, ArcherScreen.class, 3, 1, 4, 5);
        // Stealth comes after 40 ticks crouched and still.
        key(host, InputConstants.KEY_LSHIFT, true);
        host.tick(38);
        assertFalse(host.serverPlayer.hasEffect(MobEffects.INVISIBILITY));
        host.tick(4);
        assertTrue(host.serverPlayer.hasEffect(MobEffects.INVISIBILITY));
        assertTrue(host.localPlayer.getPersistentData().getBoolean("ordemmod_stealth_local"));

        // Moving ends it.
        key(host, 87, true);
        host.tick(2);
        key(host, 87, false);
        key(host, InputConstants.KEY_LSHIFT, false);
        assertFalse(host.serverPlayer.hasEffect(MobEffects.INVISIBILITY));
        assertFalse(host.localPlayer.getPersistentData().getBoolean("ordemmod_stealth_local"));
    }

    @Test
    void nightVision() throws Exception {
        Host host = Launcher.boot();
        become(host, ArcherScreen.class, 3, 1, 4, 6);
        tap(host, 86);
        // 600 ticks of night vision, then 1200 ticks of cooldown from the press.
        host.tick(590);
        assertTrue(host.serverPlayer.hasEffect(MobEffects.NIGHT_VISION));
        host.tick(110);
        assertFalse(host.serverPlayer.hasEffect(MobEffects.NIGHT_VISION));
        tap(host, 86);
        assertFalse(host.serverPlayer.hasEffect(MobEffects.NIGHT_VISION));
        host.tick(498);
        tap(host, 86);
        assertTrue(host.serverPlayer.hasEffect(MobEffects.NIGHT_VISION));
    }

    @Test
    void dagger() throws Exception {
        Host host = Launcher.boot();
        become(host, ArcherScreen.class, 4, 1, 4, 5, 7);
        ServerPlayer victim = host.addPlayer("Victim", 0.5, host.serverPlayer.getY(), 2.0);
        hold(host, ModItems.DAGGER.get());
        key(host, InputConstants.KEY_LSHIFT, true);
        host.tick(45);
        assertTrue(host.serverPlayer.hasEffect(MobEffects.INVISIBILITY));
        int xp = PlayerClassData.get(host.serverPlayer).getArcherClass().getXp();

        host.useItem(InteractionHand.MAIN_HAND);
        host.tick(21);
        key(host, InputConstants.KEY_LSHIFT, false);
        assertFalse(victim.isAlive());
        assertEquals(xp + 10, PlayerClassData.get(host.serverPlayer).getArcherClass().getXp());
        // A full charge lets go by itself; the dagger stays in hand for the next strikes.
        host.useItem(InteractionHand.MAIN_HAND);
        host.tick(21);
        assertEquals(ModItems.DAGGER.get(), host.serverPlayer.getMainHandItem().getItem());
    }

    @Test
    void farmer() throws Exception {
        Host host = Launcher.boot();
        become(host, FarmerScreen.class, 4, 1, 3, 6, 7);
        // A calf has 48000 ticks to grow; with skill 7 feeding takes a quarter of that off.
        CowOneEntity calf = spawn(host, ModEntityTypes.COW_ONE.get(), -2.5, 0.5);
        hold(host, Items.WHEAT);
        calf.setBaby(true);
        host.interact(calf, InteractionHand.MAIN_HAND);
        assertEquals(-36000, calf.getAge());

        hold(host, ModItems.SMALL_POTATO1.get());
        ItemStack egg = new ItemStack(ModItems.GENETIC_EGG.get());
        egg.set(ModDataComponents.CHICKEN_DNA.get(), new ModDataComponents.ChickenDNA(1, 1, 1, 1, 5, 1));
        host.serverPlayer.getInventory().items.set(7, egg);
        host.tick();
        tap(host, 69);
        assertEquals(List.of("tooltip.ordemmod.hold_shift"), tooltip(host, ModItems.SMALL_POTATO1.get()));
        key(host, InputConstants.KEY_LSHIFT, true);
        assertEquals(List.of("tooltip.ordemmod.potato.tip.1"), tooltip(host, ModItems.SMALL_POTATO1.get()));
        // Lineage size p 5 is medium.
        assertEquals(List.of("tooltip.ordemmod.genetic_egg.medium"), tooltip(host, ModItems.GENETIC_EGG.get()));
        key(host, InputConstants.KEY_LSHIFT, false);
        tap(host, InputConstants.KEY_ESCAPE);

        CustomHorse horse = spawn(host, ModEntityTypes.CUSTOM_HORSE.get(), 2.5, 0.5);
        List<String> stats = horseScreen(host, horse);
        assertEquals(List.of(
                String.valueOf((int) Math.ceil(horse.getHealth())),
                String.valueOf((int) Math.round(horse.getAttributeValue(Attributes.MOVEMENT_SPEED) * 296.3)),
                String.valueOf((int) Math.round(horse.getAttributeValue(Attributes.JUMP_STRENGTH) * 100.0))), stats);
    }

    /** Without the skills a farmer grows calves by a tenth, reads no crop or egg and sees no horse stats. */
    @Test
    void farmerWithoutTheSkills() throws Exception {
        Host host = Launcher.boot();
        become(host, FarmerScreen.class, 1);
        CowOneEntity calf = spawn(host, ModEntityTypes.COW_ONE.get(), -2.5, 0.5);
        hold(host, Items.WHEAT);
        calf.setBaby(true);
        host.interact(calf, InteractionHand.MAIN_HAND);
        // A tenth of the 48000 ticks.
        assertEquals(-43200, calf.getAge());

        hold(host, ModItems.SMALL_POTATO1.get());
        host.serverPlayer.getInventory().items.set(7, new ItemStack(ModItems.GENETIC_EGG.get()));
        host.tick();
        tap(host, 69);
        assertEquals(List.of("tooltip.ordemmod.potato.hidden"), tooltip(host, ModItems.SMALL_POTATO1.get()));
        assertEquals(List.of("tooltip.ordemmod.genetic_egg.unknown"), tooltip(host, ModItems.GENETIC_EGG.get()));
        tap(host, InputConstants.KEY_ESCAPE);

        assertEquals(List.of(), horseScreen(host, spawn(host, ModEntityTypes.CUSTOM_HORSE.get(), 2.5, 0.5)));
    }

    // ---- helpers: the class book as the player uses it ----

    /** Skill icon corners on each class page, from the pages' own layout. */
    private static final Map<Class<?>, int[][]> SKILL_SPOTS = Map.of(
            FarmerScreen.class, new int[][] {{63, 135}, {91, 134}, {63, 108}, {92, 108}, {120, 107}, {63, 81}, {92, 81}, {121, 81}, {149, 80}},
            WarriorScreen.class, new int[][] {{104, 157}, {104, 126}, {72, 125}, {134, 125}, {104, 95}, {72, 94}, {134, 94}, {103, 63}},
            ArcherScreen.class, new int[][] {{132, 148}, {159, 147}, {131, 118}, {77, 127}, {76, 155}, {48, 126}, {104, 97}, {77, 64}, {130, 64}});

    /** Takes the class on its page, levels it with /classxp, buys the skills and closes the book. */
    private static void become(Host host, Class<?> page, int level, int... skills) {
        choose(host, page);
        if (level > 1) host.runCommand("/classxp " + (level - 1) * 600);
        learn(host, skills);
        tap(host, InputConstants.KEY_ESCAPE);
    }

    /** Opens the class page again, gains the XP and buys more skills, then closes the book. */
    private static void learnMore(Host host, Class<?> page, int xp, int... skills) {
        openPage(host, page);
        if (xp > 0) host.runCommand("/classxp " + xp);
        learn(host, skills);
        tap(host, InputConstants.KEY_ESCAPE);
    }

    /** Picks the item from the inventory into a free hotbar slot (or where it already is) and selects it. */
    private static void hold(Host host, ItemLike item) {
        var items = host.serverPlayer.getInventory().items;
        int slot = 0;
        while (slot < 8 && !items.get(slot).is(item.asItem()) && !items.get(slot).isEmpty()) slot++;
        if (!items.get(slot).is(item.asItem())) items.set(slot, new ItemStack(item));
        host.localPlayer.getInventory().selected = slot;
        host.tick();
    }

    /** Puts on an iron armour piece by right-clicking it. */
    private static void wear(Host host, ArmorItem.Type type) {
        hold(host, new ArmorItem(ArmorMaterials.IRON, type, new Item.Properties()));
        host.useItem(InteractionHand.MAIN_HAND);
        host.tick();
    }

    private static double speed(Host host) {
        return host.serverPlayer.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    /** Another player two blocks in front, facing this one, with a weapon. */
    private static ServerPlayer foe(Host host, Item weapon) {
        ServerPlayer foe = host.addPlayer("Foe", 0.5, host.serverPlayer.getY(), 2.5);
        foe.setYRot(180.0F);
        foe.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(weapon));
        host.tick(20);
        return foe;
    }

    private static void raiseShield(Host host) {
        host.useItem(InteractionHand.MAIN_HAND);
        host.tick(10);
        assertTrue(host.serverPlayer.isBlocking());
    }

    /** Drops from the given height in the air above where the player stands, until landed. */
    private static void fall(Host host, int blocks) {
        host.localPlayer.moveTo(host.localPlayer.getX(), host.localPlayer.getY() + blocks, host.localPlayer.getZ(), 0.0F, 0.0F);
        host.tick(60);
    }

    /** Walks forward for 20 ticks from standing and says how far the player got. */
    private static double walk(Host host) {
        double z = host.localPlayer.getZ();
        key(host, 87, true);
        host.tick(20);
        key(host, 87, false);
        double walked = host.localPlayer.getZ() - z;
        host.tick(20);
        return walked;
    }

    /** The dash key is the middle mouse button. */
    private static void dashKey(Host host) {
        host.minecraft.mouseHandler.onPress(0, 2, 1, 0);
        host.minecraft.mouseHandler.onPress(0, 2, 0, 0);
        host.tick();
    }

    private static void key(Host host, int code, boolean down) {
        host.minecraft.keyboardHandler.keyPress(0, code, 0, down ? 1 : 0, 0);
    }

    /** Presses and lets go of a key, then one tick passes. */
    private static void tap(Host host, int code) {
        key(host, code, true);
        key(host, code, false);
        host.tick();
    }

    private static <T extends Entity> T spawn(Host host, EntityType<T> type, double x, double z) {
        T entity = type.create(host.level);
        entity.moveTo(x, host.serverPlayer.getY(), z, 0.0F, 0.0F);
        host.level.addFreshEntity(entity);
        host.tick();
        return entity;
    }

    /** The lines the item adds to its tooltip (after its name), hovering its hotbar slot in the open inventory. */
    private static List<String> tooltip(Host host, ItemLike item) {
        int slot = 0;
        while (!host.localPlayer.getInventory().items.get(slot).is(item.asItem())) slot++;
        GuiGraphics.Blit panel = host.minecraft.gameRenderer.render(0.0F).blits().get(0);
        double scale = host.minecraft.getWindow().getGuiScale();
        host.minecraft.mouseHandler.onMove(0, (panel.x() + 8 + slot * 18 + 8) * scale, (panel.y() + 142 + 8) * scale);
        return host.minecraft.gameRenderer.render(0.0F).tooltips().stream().skip(1).map(GuiGraphics.Text::text).toList();
    }

    /** Rides the horse with an empty hand and opens its inventory; returns the stat numbers drawn beside the icons. */
    private static List<String> horseScreen(Host host, CustomHorse horse) {
        host.serverPlayer.getInventory().items.set(8, ItemStack.EMPTY);
        host.localPlayer.getInventory().selected = 8;
        host.tick();
        host.interact(horse, InteractionHand.MAIN_HAND);
        tap(host, 69);
        assertInstanceOf(HorseInventoryScreen.class, host.minecraft.screen);
        GuiGraphics drawn = host.minecraft.gameRenderer.render(0.0F);
        List<GuiGraphics.Blit> icons = drawn.blits().stream().filter(b -> b.texture().getPath().startsWith("textures/icon/horse_")).toList();
        return drawn.texts().stream()
                .filter(t -> icons.stream().anyMatch(icon -> t.x() == icon.x() + icon.width() + 2))
                .map(GuiGraphics.Text::text).toList();
    }

    private static int books(Player player) {
        return player.getInventory().items.stream().filter(s -> s.is(ModItems.CLASSES_BOOK.get())).mapToInt(ItemStack::getCount).sum();
    }

    private static void openBook(Host host) {
        Play.hold(host, ModItems.CLASSES_BOOK.get());
        host.useItem(InteractionHand.MAIN_HAND);
    }

    /** Opens the book at the given class page, turning pages with the right arrow. */
    private static void openPage(Host host, Class<?> page) {
        openBook(host);
        Play.clickSprite(host, 185, 23);
        while (!page.isInstance(host.minecraft.screen)) clickPanel(host, 200, 27);
    }

    /** Takes the class of the page with its choose button. */
    private static void choose(Host host, Class<?> page) {
        openPage(host, page);
        Play.clickSprite(host, 227, 235);
    }

    /** Clicks the skill icons on the open class page, in order. */
    private static void learn(Host host, int... ids) {
        for (int id : ids) {
            int[] spot = SKILL_SPOTS.get(host.minecraft.screen.getClass())[id - 1];
            clickPanel(host, spot[0] + 10, spot[1] + 10);
        }
    }

    /** Clicks at a point of the open page, measured from the page's top-left corner. */
    private static void clickPanel(Host host, int dx, int dy) {
        GuiGraphics.Blit page = host.minecraft.gameRenderer.render(0.0F).blits().stream()
                .filter(b -> b.u() == 0 && b.v() == 0).findFirst().orElseThrow();
        host.click(page.x() + dx, page.y() + dy);
    }

    private static boolean sprite(Host host, int u, int v) {
        return host.minecraft.gameRenderer.render(0.0F).blits().stream().anyMatch(b -> b.u() == u && b.v() == v);
    }

    private static void assertProgress(ClassWithSkills cls, int level, int xp, List<Integer> skills) {
        assertEquals(level, cls.getLevel());
        assertEquals(xp, cls.getXp());
        assertEquals(skills, cls.getSkills());
    }

    /** Another player beats this one to death with an iron mace. */
    private static void die(Host host) {
        ServerPlayer foe = host.addPlayer("Foe", host.serverPlayer.getX() + 1, host.serverPlayer.getY(), host.serverPlayer.getZ());
        foe.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.IRON_MACE.get()));
        host.tick();
        while (host.serverPlayer.isAlive()) {
            foe.attack(host.serverPlayer);
            host.tick(11);
        }
    }
}

