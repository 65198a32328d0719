/*
 * Drives the capture system and the death corpse end to end through a booted Host: the client's
 * player acts on a second server player (or a captor acts on the client's player), and each test
 * checks the capture state on the server entity and on its client copy. The private helpers at the
 * bottom script each step: faint with a shovel hit from behind, tie with a lead, crouch-click with
 * an empty hand to carry, use the item to throw, and fall from height to die. The steps depend on
 * order: tying and carrying follow a faint, and throwing follows a carry. Every test boots its own
 * Host.
 */
package com.brinenix.ordemmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.entity.custom.InfectedCorpseEntity;
import com.brinenix.ordemmod.entity.custom.PlayerCorpseEntity;
import com.brinenix.ordemmod.item.ModItems;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Launcher;

/** Capture of players, and the corpse a death leaves. */
class CaptureTest {
    /**
     * Built directly and never registered, unlike CHESTPLATE below; each use wraps it in a new
     * stack.
     */
    private static final Item SHOVEL = new ShovelItem(Tiers.IRON, new Item.Properties());
    /**
     * Registered under the vanilla iron_chestplate id. corpseDecay expects the drawn armor texture
     * textures/models/armor/iron_chestplate.png, and every armor check compares against this item
     * with is(CHESTPLATE).
     */
    private static final Item CHESTPLATE = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("iron_chestplate"),
            new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties())).value();

    @Test
    void faint() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);

        // Both players look along +Z and the victim stands in front, so the hit lands on its back.
        faint(host, victim);

        assertEquals("FAINTED", state(victim));
        // The faint timer starts at 100 ticks.
        assertEquals(100, victim.getData(ModAttachmentTypes.CAPTURE_DATA).timer());
        assertTrue(victim.hasEffect(MobEffects.DARKNESS));
        // The client copy has already been told of the new state.
        assertEquals("FAINTED", state(copyOf(host, victim)));
        // Still FAINTED after 100 ticks; the 101st tick ends it on both sides.
        host.tick(100);
        assertEquals("FAINTED", state(victim));
        host.tick();
        assertEquals("NONE", state(victim));
        assertEquals("NONE", state(copyOf(host, victim)));
    }

    @Test
    void tie() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);
        faint(host, victim);

        tie(host, victim);

        assertEquals("TIED", state(victim));
        assertEquals("TIED", state(copyOf(host, victim)));
        // Tying uses up the lead in the hand.
        assertTrue(host.serverPlayer.getMainHandItem().isEmpty());
        // 1300 ticks is far past the faint's 100, and the victim stays tied.
        host.tick(1300);
        assertEquals("TIED", state(victim));
    }

    @Test
    void captureDebug() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);
        faint(host, victim);
        // Without a carried captive the command only answers that no player is being carried.
        assertEquals(List.of("Você não está carregando nenhum jogador!"), host.runCommand("/capturedebug"));

        pickUp(host, victim);

        // Once a captive is carried, the command reports that it printed its debug output to the
        // console.
        assertEquals(List.of("Debug impresso no console do IntelliJ!"), host.runCommand("/capturedebug"));
    }

    @Test
    void carry() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);
        faint(host, victim);

        pickUp(host, victim);

        // The carrier becomes the captive's vehicle on the server, and on the client the copy
        // rides the local player.
        assertSame(host.serverPlayer, victim.getVehicle());
        assertSame(host.localPlayer, copyOf(host, victim).getVehicle());
        // The captive's own crouch doesn't get it down.
        victim.setShiftKeyDown(true);
        host.tick(5);
        assertSame(host.serverPlayer, victim.getVehicle());
    }

    @Test
    void loot() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);
        victim.getInventory().setItem(0, new ItemStack(Items.APPLE, 5));
        faint(host, victim);
        selectEmpty(host);

        // A plain right click with an empty hand on a fainted player opens its inventory as a
        // chest menu.
        host.interact(victim, InteractionHand.MAIN_HAND);

        ChestMenu menu = (ChestMenu) host.serverPlayer.containerMenu;
        // 54 slots for the victim's side, a six-row chest, then the player's 27 main and 9 hotbar
        // slots.
        assertEquals(54 + 36, menu.slots.size());
        int emptyHotbar = host.serverPlayer.getInventory().selected;
        // Victim slot 0 is menu slot 0, so this picks up the 5 apples.
        menu.clicked(0, 0, host.serverPlayer);
        // The hotbar follows 54 + 27 menu slots; with hotbar slot 2 selected, the apples land in
        // menu slot 83.
        menu.clicked(54 + 27 + emptyHotbar, 0, host.serverPlayer);
        assertTrue(victim.getInventory().getItem(0).isEmpty());
        assertEquals(5, host.serverPlayer.getInventory().getItem(emptyHotbar).getCount());
    }

    @Test
    void throwCaptive() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);
        faint(host, victim);
        tie(host, victim);
        pickUp(host, victim);

        // pickUp left an empty hand selected, and using it throws the captive.
        host.useItem(InteractionHand.MAIN_HAND);

        assertFalse(victim.isPassenger());
        assertFalse(copyOf(host, victim).isPassenger());
        assertEquals("TIED", state(victim));
        assertEquals(-90.0F, victim.getYRot());
        // Both players face +Z, so a throw moves the captive towards higher Z over the next ticks.
        double z = victim.getZ();
        host.tick(3);
        assertTrue(victim.getZ() > z);
    }

    /** Only a shovel hit from behind faints: not one from the front, nor one with another weapon. */
    @Test
    void faintNeedsShovelFromBehind() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);
        // Yaw 180 turns the victim to face the attacker, so this hit comes from the front.
        victim.setYRot(180.0F);
        faint(host, victim);
        assertEquals("NONE", state(victim));

        victim.setYRot(0.0F);
        // Lets the attack cooldown refill, so the dagger hit is a full swing and only the weapon
        // differs.
        host.tick(20);
        Play.hold(host, ModItems.DAGGER.get());
        host.attack(victim);
        assertEquals("NONE", state(victim));
    }

    /** A fainted or tied player can't use items, hit or break blocks; once the faint ends it can. */
    @Test
    void captivesCannotAct() throws Exception {
        Host host = Launcher.boot();
        // Roles are reversed here: the client's player is the victim and the captor stands behind
        // it.
        ServerPlayer captor = captorBehind(host);
        captor.getInventory().setItem(0, new ItemStack(SHOVEL));
        // Slot 0 is the captor's selected slot, so it hits with the shovel.
        captor.attack(host.serverPlayer);
        Play.hold(host, ModItems.CLASSES_BOOK.get());

        host.useItem(InteractionHand.MAIN_HAND);
        // Used while fainted, the book opens no screen.
        assertNull(host.minecraft.screen);
        float health = captor.getHealth();
        host.tick(20);
        host.attack(captor);
        // A hit from the fainted player leaves the captor's health unchanged.
        assertEquals(health, captor.getHealth());
        BlockPos below = host.serverPlayer.blockPosition().below();
        assertFalse(host.level.playerDestroyBlock(host.serverPlayer, below));

        // 101 ticks end the faint, as in the faint test.
        host.tick(101);
        host.useItem(InteractionHand.MAIN_HAND);
        assertNotNull(host.minecraft.screen);
        // Closed again so the next check starts with no screen.
        host.minecraft.setScreen(null);

        // Tying the client's player starts a second period in which it can't act.
        captorTies(host, captor);
        host.useItem(InteractionHand.MAIN_HAND);
        assertNull(host.minecraft.screen);
        assertFalse(host.level.playerDestroyBlock(host.serverPlayer, below));
    }

    /** Right after a throw the thrower's clicks on the captive are swallowed, for four ticks. */
    @Test
    void throwSwallowsClicks() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);
        faint(host, victim);
        tie(host, victim);
        pickUp(host, victim);
        host.useItem(InteractionHand.MAIN_HAND);

        // Right after the throw this click opens no menu.
        host.interact(victim, InteractionHand.MAIN_HAND);
        assertNull(host.serverPlayer.containerMenu);
        // After four ticks the same click opens the captive's inventory.
        host.tick(4);
        host.interact(victim, InteractionHand.MAIN_HAND);
        assertNotNull(host.serverPlayer.containerMenu);
    }

    /** The captive's inventory closes once it is free; what was left in the spare slots drops at its feet. */
    @Test
    void lootMenuClosesWhenFree() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);
        // Inventory slot 20 lies in the main section, which maps to menu slots 54 to 80.
        host.serverPlayer.getInventory().setItem(20, new ItemStack(Items.APPLE, 3));
        faint(host, victim);
        selectEmpty(host);
        host.interact(victim, InteractionHand.MAIN_HAND);
        ChestMenu menu = (ChestMenu) host.serverPlayer.containerMenu;
        // 54 + 20 - 9 = 65, because main inventory slot 9 is menu slot 54; this picks up the 3
        // apples.
        menu.clicked(54 + 20 - 9, 0, host.serverPlayer);
        // Puts them into slot 45 on the victim's 54-slot side.
        menu.clicked(45, 0, host.serverPlayer);

        // The menu stays open for the 100 ticks of the faint.
        host.tick(100);
        assertSame(menu, host.serverPlayer.containerMenu);
        // The 101st tick frees the victim and closes the menu.
        host.tick();

        assertNull(host.serverPlayer.containerMenu);
        List<ItemEntity> dropped = host.level.getEntitiesOfClass(ItemEntity.class, victim.getBoundingBox().inflate(1));
        // The 3 apples from slot 45 lie as a dropped item beside the victim.
        assertEquals(3, dropped.get(0).getItem().getCount());
    }

    @Test
    void struggleFree() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer captor = captorBehind(host);
        captorTies(host, captor);

        // 100 struggles are needed: the victim is still tied before the 100th and free after the
        // loop.
        for (int click = 1; click <= 100; click++) {
            // The client sends one struggle per 500 ms at most.
            Thread.sleep(510);
            assertEquals("TIED", state(host.serverPlayer), "before click " + click);
            // Press, then release, of mouse button 0.
            host.minecraft.mouseHandler.onPress(0, 0, 1, 0);
            host.minecraft.mouseHandler.onPress(0, 0, 0, 0);
            // A tick lets the server handle the struggle before the next check.
            host.tick();
        }

        assertEquals("NONE", state(host.serverPlayer));
        assertEquals("NONE", state(host.localPlayer));
    }

    @Test
    void escape() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer captor = captorBehind(host);
        captorTies(host, captor);
        // The captor crouches with the hand the lead was used up from, which carries the client's
        // player.
        captor.setShiftKeyDown(true);
        host.tick();
        captor.interactOn(host.serverPlayer, InteractionHand.MAIN_HAND);
        host.tick();
        // The captor is now carrying the tied client's player.
        assertSame(captor, host.serverPlayer.getVehicle());
        Play.hold(host, ModItems.DAGGER.get());

        // Using a dagger while carried frees the captive on both sides and takes it off the
        // carrier.
        host.useItem(InteractionHand.MAIN_HAND);

        assertEquals("NONE", state(host.serverPlayer));
        assertEquals("NONE", state(host.localPlayer));
        assertFalse(host.serverPlayer.isPassenger());
    }

    @Test
    void stateSync() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);
        faint(host, victim);
        tie(host, victim);

        // Joining again, the client starts tracking the victim anew and is told it is tied.
        host.logIn(host.serverPlayer.getGameProfile(), host.logOut(host.serverPlayer));
        assertEquals("TIED", state(copyOf(host, victim)));

        // A carried captive who leaves comes back free, and off the carrier.
        pickUp(host, victim);
        // The carried victim leaves and comes back as a new ServerPlayer.
        ServerPlayer back = host.logIn(victim.getGameProfile(), host.logOut(victim));
        assertEquals("NONE", state(back));
        assertNull(host.serverPlayer.getFirstPassenger());

        // A tied player who dies is freed on every side, and respawns free.
        faint(host, back);
        tie(host, back);
        fallToDeath(host, back);
        assertEquals("NONE", state(back));
        assertEquals("NONE", state(copyOf(host, back)));
        // respawn gives a new ServerPlayer, which starts free.
        ServerPlayer reborn = back.respawn();
        assertEquals("NONE", state(reborn));
    }

    @Test
    void corpseOnDeath() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer dying = victimAhead(host);
        Inventory inventory = dying.getInventory();
        inventory.setItem(3, new ItemStack(Items.APPLE, 5));
        inventory.setItem(35, new ItemStack(Items.LEAD));
        // Armor index 2 is the chest slot.
        inventory.armor.set(2, new ItemStack(CHESTPLATE));
        inventory.offhand.set(0, new ItemStack(Items.BREAD));

        PlayerCorpseEntity corpse = fallToDeath(host, dying);

        // 45 slots: 0 to 35 mirror the inventory, 36 to 39 the armor and 40 the offhand, so armor
        // index 2 is slot 38.
        assertEquals(45, corpse.inventory.getContainerSize());
        assertEquals(5, corpse.inventory.getItem(3).getCount());
        assertTrue(corpse.inventory.getItem(35).is(Items.LEAD));
        assertTrue(corpse.inventory.getItem(38).is(CHESTPLATE));
        assertTrue(corpse.inventory.getItem(40).is(Items.BREAD));
        assertEquals(dying.getUUID(), corpse.getOwnerUUID().orElseThrow());
        // Each stack keeps its slot when the corpse's chunk is saved and loaded again.
        PlayerCorpseEntity reloaded = (PlayerCorpseEntity) host.reload(corpse);
        for (int slot : new int[] {3, 35, 38, 40}) {
            assertTrue(ItemStack.matches(corpse.inventory.getItem(slot), reloaded.inventory.getItem(slot)), "slot " + slot);
        }
        // Every stack moved into the corpse, none stayed with the player.
        for (int i = 0; i < inventory.getContainerSize(); i++) assertTrue(inventory.getItem(i).isEmpty());
        // No item entity lies within 5 blocks, so nothing dropped on the ground.
        assertTrue(host.level.getEntitiesOfClass(ItemEntity.class, dying.getBoundingBox().inflate(5)).isEmpty());
    }

    /** With keepInventory on, a death leaves no corpse and the player keeps the inventory. */
    @Test
    void noCorpseWithKeepInventory() throws Exception {
        Host host = Launcher.boot();
        host.level.getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(true, host.server);
        ServerPlayer dying = victimAhead(host);
        dying.getInventory().setItem(3, new ItemStack(Items.APPLE, 5));

        // With keepInventory on, corpseOf finds no corpse and returns null.
        assertNull(fallToDeath(host, dying));
        assertEquals(5, dying.getInventory().getItem(3).getCount());
    }

    @Test
    void corpseUse() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer dying = victimAhead(host);
        dying.getInventory().setItem(3, new ItemStack(Items.APPLE, 5));
        PlayerCorpseEntity corpse = fallToDeath(host, dying);
        selectEmpty(host);
        int hand = host.serverPlayer.getInventory().selected;

        // Opened like a chest: its 45 slots above the player's 36.
        host.interact(corpse, InteractionHand.MAIN_HAND);
        ChestMenu menu = (ChestMenu) host.serverPlayer.containerMenu;
        // As in loot, the menu adds 27 + 9 player slots, here after the corpse's 45.
        assertEquals(45 + 36, menu.slots.size());
        menu.clicked(3, 0, host.serverPlayer);
        // Hotbar slot h is menu slot 45 + 27 + h.
        menu.clicked(45 + 27 + hand, 0, host.serverPlayer);
        host.serverPlayer.closeContainer();
        assertTrue(corpse.inventory.getItem(3).isEmpty());

        // A rotten crumb infects it and is used up.
        Play.hold(host, ModItems.ROTTEN_CRUMB.get());
        // Used on the corpse, the crumb infects it and the stack of one is gone.
        host.interact(corpse, InteractionHand.MAIN_HAND);
        assertTrue(corpse.isInfected());
        assertTrue(host.serverPlayer.getMainHandItem().isEmpty());

        // Crouching with an empty hand carries it; a right click throws it ahead.
        pickUp(host, corpse);
        assertSame(host.serverPlayer, corpse.getVehicle());
        host.useItem(InteractionHand.MAIN_HAND);
        assertFalse(corpse.isPassenger());
        // The thrown corpse starts moving at 0.35 per tick along +Z, the way the thrower looks.
        assertEquals(0.35, corpse.getDeltaMovement().z, 1.0E-6);

        // Taking an item in hand drops it at the carrier's feet.
        host.tick(20);
        pickUp(host, corpse);
        assertSame(host.serverPlayer, corpse.getVehicle());
        // A held item in the selected slot makes the carrier drop the corpse.
        Play.hold(host, Items.APPLE);
        host.tick();
        assertFalse(corpse.isPassenger());
        // The corpse lands at the carrier's Z, not ahead of it.
        assertEquals(host.serverPlayer.getZ(), corpse.getZ(), 1.0E-6);
    }

    @Test
    void corpseDecay() throws Exception {
        Host host = Launcher.boot();
        // Three corpses four blocks apart along X, each wearing the chestplate, so their areas
        // don't overlap.
        ServerPlayer[] dying = {wearingChestplate(host, "Infected", 4.5), wearingChestplate(host, "Plain", 8.5), wearingChestplate(host, "Dark", 12.5)};
        // All three fall together; fallToDeath waits on the last of them.
        fallToDeath(host, dying);
        PlayerCorpseEntity infected = corpseOf(host, dying[0]);
        PlayerCorpseEntity plain = corpseOf(host, dying[1]);
        PlayerCorpseEntity dark = corpseOf(host, dying[2]);
        Play.hold(host, ModItems.ROTTEN_CRUMB.get());
        // Only the first corpse is infected.
        host.interact(infected, InteractionHand.MAIN_HAND);
        // Walls and a roof around one keep all light off it.
        BlockPos cell = dark.blockPosition();
        // Logs on the five sides other than below shut the light out of the dark corpse's cell.
        for (Direction side : List.of(Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST)) {
            host.level.setBlock(cell.relative(side), Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
        }

        // Ticks up to one tick before the infected corpse is 72000 ticks old.
        host.tick(72000 - infected.tickCount - 1);
        assertFalse(infected.isRemoved());
        // At 72000 ticks all three corpses decay together.
        host.tick();

        assertTrue(infected.isRemoved() && plain.isRemoved() && dark.isRemoved());
        // The infected corpse turns into an InfectedCorpseEntity that keeps its chestplate and
        // owner.
        InfectedCorpseEntity zombie = host.level.getEntitiesOfClass(InfectedCorpseEntity.class, infected.getBoundingBox().inflate(1)).get(0);
        assertTrue(zombie.getItemBySlot(EquipmentSlot.CHEST).is(CHESTPLATE));
        assertEquals(infected.getOwnerUUID(), zombie.getOwnerUUID());
        // The plain corpse turns into a zombie or a skeleton that wears the chestplate.
        Monster undead = host.level.getEntitiesOfClass(Monster.class, plain.getBoundingBox().inflate(1)).get(0);
        assertTrue(List.of(EntityType.ZOMBIE, EntityType.SKELETON).contains(undead.getType()));
        assertTrue(undead.getItemBySlot(EquipmentSlot.CHEST).is(CHESTPLATE));
        // The corpse kept in the dark leaves no mob at all.
        assertTrue(host.level.getEntitiesOfClass(Mob.class, dark.getBoundingBox().inflate(1)).isEmpty());
        // The infected one draws in its owner's skin and the chestplate.
        MultiBufferSource.BufferSource drawn = new MultiBufferSource.BufferSource();
        // Draws the client copy of the zombie to check its textures.
        render(host, host.clientLevel.getEntity(zombie.getId()), drawn);
        assertFalse(drawn.draws(DefaultPlayerSkin.get(dying[0].getUUID()).texture()).isEmpty());
        assertFalse(drawn.draws(ResourceLocation.withDefaultNamespace("textures/models/armor/iron_chestplate.png")).isEmpty());
    }

    @Test
    void drownedRod() throws Exception {
        Host host = Launcher.boot();
        // Created and equipped before it is added to the level.
        Drowned drowned = EntityType.DROWNED.create(host.level);
        ItemStack rod = new ItemStack(Items.FISHING_ROD);
        rod.setDamageValue(10);
        drowned.setItemInHand(InteractionHand.MAIN_HAND, rod);

        // Adding it swaps the vanilla rod for the mod's rod.
        host.level.addFreshEntity(drowned);

        ItemStack held = drowned.getMainHandItem();
        assertTrue(held.is(ModItems.CUSTOM_FISHING_ROD.get()));
        // The damage of 10 carries over to the new rod.
        assertEquals(10, held.getDamageValue());
    }

    @Test
    void capturePoses() throws Exception {
        Host host = Launcher.boot();
        ServerPlayer victim = victimAhead(host);
        faint(host, victim);

        // Fainted on the ground: arms over the head, the body laid flat.
        PlayerModel<?> model = render(host, copyOf(host, victim));
        // -3.2 radians raises the arms over the head.
        assertEquals(-3.2F, model.rightArm.xRot);
        // A head level with the legs means the body lies flat.
        assertEquals(0.0F, headAboveLegs(host, copyOf(host, victim)), 1.0E-4F);

        // Tied and carried: wrists knotted and roped, legs out; the carrier's arms hold it up.
        tie(host, victim);
        pickUp(host, victim);
        MultiBufferSource.BufferSource drawn = new MultiBufferSource.BufferSource();
        model = render(host, copyOf(host, victim), drawn);
        // The wrists hang forward at 0.5 and the legs stretch out at -1.8.
        assertEquals(0.5F, model.rightArm.xRot);
        assertEquals(-1.8F, model.rightLeg.xRot);
        // The rope is drawn with the leash render type, as 50 vertices.
        assertEquals(50, drawn.draws().stream().filter(d -> d.renderType() == RenderType.leash()).findFirst().orElseThrow().vertices().size());
        // The carrier's own arms are raised at -2.5 to hold the captive.
        assertEquals(-2.5F, render(host, host.localPlayer).rightArm.xRot);
        // The captive hangs head down while its carrier stands upright.
        assertTrue(headAboveLegs(host, copyOf(host, victim)) < 0.0F);
        assertTrue(headAboveLegs(host, host.localPlayer) > 0.0F);

        // Its corpse lies flat in its skin; draped over a carrier, its arms turn 90 degrees.
        host.useItem(InteractionHand.MAIN_HAND);
        PlayerCorpseEntity corpse = fallToDeath(host, victim);
        Entity copy = host.clientLevel.getEntity(corpse.getId());
        drawn = new MultiBufferSource.BufferSource();
        // The corpse's arms lie flat at 0.
        assertEquals(0.0F, render(host, copy, drawn).rightArm.xRot);
        assertFalse(drawn.draws(DefaultPlayerSkin.get(victim.getUUID()).texture()).isEmpty());
        assertEquals(0.0F, headAboveLegs(host, copy), 1.0E-4F);
        pickUp(host, corpse);
        // Carried, the corpse's arms turn to 90 degrees in radians, about 1.5708.
        assertEquals((float) Math.toRadians(90.0), render(host, copy).rightArm.xRot);
    }

    // ---- what the players do ----

    /** A second player two blocks in front of the client's player, both looking along +Z. */
    private static ServerPlayer victimAhead(Host host) {
        // Only Z differs, 2 blocks ahead, at the client player's height.
        return host.addPlayer("Victim", host.serverPlayer.getX(), host.serverPlayer.getY(), host.serverPlayer.getZ() + 2.0);
    }

    /** A second player two blocks behind the client's player, both looking along +Z. */
    private static ServerPlayer captorBehind(Host host) {
        // 2 blocks behind, so the captor hits the client's player from behind.
        return host.addPlayer("Captor", host.serverPlayer.getX(), host.serverPlayer.getY(), host.serverPlayer.getZ() - 2.0);
    }

    /** The other player faints the client's player with a shovel and ties it with a lead. */
    private static void captorTies(Host host, ServerPlayer captor) {
        // Slot 0 is the captor's selected slot, so each item is placed into its hand.
        captor.getInventory().setItem(0, new ItemStack(SHOVEL));
        captor.attack(host.serverPlayer);
        captor.getInventory().setItem(0, new ItemStack(Items.LEAD));
        captor.interactOn(host.serverPlayer, InteractionHand.MAIN_HAND);
        // A tick sends the new state to the client, which the next line checks.
        host.tick();
        assertEquals("TIED", state(host.localPlayer));
    }

    /** Drops the players from 30 blocks up and ticks until they have died; returns the first one's corpse, if any. */
    private static PlayerCorpseEntity fallToDeath(Host host, ServerPlayer... players) {
        // 30 blocks up, high enough for the fall to kill.
        for (ServerPlayer player : players) player.teleportTo(player.getX(), player.getY() + 30.0, player.getZ());
        // Stops after 200 ticks or once the last player is dying.
        for (int i = 0; i < 200 && !players[players.length - 1].isDeadOrDying(); i++) host.tick();
        // Each player must have died within those ticks.
        for (ServerPlayer player : players) assertTrue(player.isDeadOrDying());
        return corpseOf(host, players[0]);
    }

    private static PlayerCorpseEntity corpseOf(Host host, Player owner) {
        // The first corpse owned by this player, or null when there is none; a corpse without an
        // owner makes orElseThrow throw.
        return host.level.getEntities().stream().filter(e -> e instanceof PlayerCorpseEntity c && c.getOwnerUUID().orElseThrow().equals(owner.getUUID()))
                .map(PlayerCorpseEntity.class::cast).findFirst().orElse(null);
    }

    private static ServerPlayer wearingChestplate(Host host, String name, double x) {
        // Placed at the given X, 2 blocks ahead on Z.
        ServerPlayer player = host.addPlayer(name, x, host.serverPlayer.getY(), host.serverPlayer.getZ() + 2.0);
        // Armor index 2 is the chest slot.
        player.getInventory().armor.set(2, new ItemStack(CHESTPLATE));
        return player;
    }

    private static PlayerModel<?> render(Host host, Entity entity) {
        return render(host, entity, new MultiBufferSource.BufferSource());
    }

    private static PlayerModel<?> render(Host host, Entity entity, MultiBufferSource.BufferSource buffers) {
        EntityRenderDispatcher dispatcher = host.minecraft.getEntityRenderDispatcher();
        // Draws the entity at the origin, fully lit, at partial tick 1.
        dispatcher.render(entity, 0, 0, 0, entity.getYRot(), 1.0F, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
        // The renderer's model keeps the pose angles of the draw just made.
        return (PlayerModel<?>) ((LivingEntityRenderer<?, ?>) dispatcher.getRenderer(entity)).getModel();
    }

    /** How far the drawn head stands above the legs (their pivots in the skin's batch). */
    private static float headAboveLegs(Host host, Entity entity) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        render(host, entity, buffers);
        // Batch 0 is taken to be the skin's.
        List<BufferBuilder.Vertex> skin = buffers.draws().get(0).vertices();
        float head = skin.stream().filter(v -> v.label.equals("head")).findFirst().orElseThrow().y;
        // Compares the first head vertex with the first right_leg vertex; 0 means the body lies
        // flat, and below 0 that the head hangs below the legs.
        return head - skin.stream().filter(v -> v.label.equals("right_leg")).findFirst().orElseThrow().y;
    }

    private static void faint(Host host, Player victim) {
        // Holding the shovel only faints from behind; faintNeedsShovelFromBehind shows a front hit
        // does nothing.
        Play.hold(host, SHOVEL);
        host.attack(victim);
    }

    private static void tie(Host host, Player victim) {
        // Tying only takes effect on an already fainted player.
        Play.hold(host, Items.LEAD);
        host.interact(victim, InteractionHand.MAIN_HAND);
    }

    /** Crouches, right-clicks the entity with an empty hand, and stands up again. */
    private static void pickUp(Host host, Entity entity) {
        selectEmpty(host);
        // The crouch must reach the server before the click, so that the click carries.
        crouch(host, true);
        host.interact(entity, InteractionHand.MAIN_HAND);
        // Stands up again, so later interactions aren't made while crouching.
        crouch(host, false);
    }

    private static void crouch(Host host, boolean down) {
        // Action 1 presses left shift and 0 releases it.
        host.minecraft.keyboardHandler.keyPress(0, InputConstants.KEY_LSHIFT, 0, down ? 1 : 0, 0);
        // A tick sends the new crouch state to the server.
        host.tick();
    }

    private static void selectEmpty(Host host) {
        // Checks the server's inventory, then selects the slot on the client and ticks so the
        // server learns of the choice.
        for (int i = 0; i < 9; i++) {
            if (host.serverPlayer.getInventory().items.get(i).isEmpty()) {
                host.localPlayer.getInventory().selected = i;
                host.tick();
                return;
            }
        }
        // Fails the test when all nine hotbar slots are full.
        throw new AssertionError("no empty hotbar slot");
    }

    private static String state(Player player) {
        // The capture state read as a string, such as NONE, FAINTED or TIED.
        return player.getData(ModAttachmentTypes.CAPTURE_DATA).state();
    }

    private static Player copyOf(Host host, Entity entity) {
        // Looks up the client entity with the same id; the cast fails if it is no player.
        return (Player) host.clientLevel.getEntity(entity.getId());
    }
}
