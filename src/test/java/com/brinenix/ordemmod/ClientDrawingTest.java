/*
 * Each test calls Launcher.boot() for its own host, sets up entities, items or class progress on
 * the server side, then ticks so the client level holds copies of them. The client copy is then
 * drawn through the entity render dispatcher into a recording buffer, and the test inspects the
 * recorded draws, vertex labels, model bones, item model properties or screen blits. Helpers spawn
 * entities at offsets from the server player, find the client copy by entity id, and click the
 * class screen relative to its panel, which is located by the blit whose texture origin is (0, 0).
 * The only state shared between tests is the constant lead-knot texture.
 */
package com.brinenix.ordemmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.block.ModBlocks;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.custom.ChickenEntity;
import com.brinenix.ordemmod.entity.custom.CowTwoEntity;
import com.brinenix.ordemmod.entity.custom.SheepOneEntity;
import com.brinenix.ordemmod.entity.renderer.CowTwoRenderer;
import com.brinenix.ordemmod.item.ModItems;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tiers;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Launcher;

/** What the client draws of entities, held items, blocks and the class screens. */
class ClientDrawingTest {
    /**
     * The vanilla lead knot texture, used to pick out the tie layer's draw; the tied-player test
     * expects no draw with it before binding and one after.
     */
    private static final ResourceLocation KNOT = ResourceLocation.withDefaultNamespace("textures/entity/lead_knot.png");

    /**
     * Entities are spaced 3 blocks apart on x (0, 3, 6, ...) at 6 blocks on z, because the offset
     * is read from the list size before each add. For every client copy, any texture its renderer
     * names must appear in at least one recorded draw.
     */
    @Test
    void everyEntityTypeDrawsThroughItsRenderer() throws Exception {
        Host host = Launcher.boot();
        List<Entity> spawned = new ArrayList<>();
        for (var holder : ModEntityTypes.ENTITY_TYPES.getEntries()) {
            Entity entity = spawn(host, holder.get(), 3.0 * spawned.size(), 6.0);
            // In the air, so the thrown ones are still flying when drawn.
            entity.setPos(entity.getX(), entity.getY() + 8.0, entity.getZ());
            spawned.add(entity);
        }
        // The client copies are looked up only after this tick, once the spawns have reached the
        // client level.
        host.tick();

        EntityRenderDispatcher dispatcher = host.minecraft.getEntityRenderDispatcher();
        for (Entity entity : spawned) {
            Entity copy = host.clientLevel.getEntity(entity.getId());
            assertNotNull(copy, entity.getType().toString());
            MultiBufferSource.BufferSource drawn = draw(host, copy);
            // Renderers with no texture (the pouch shots) draw nothing by design.
            ResourceLocation texture = dispatcher.getRenderer(copy).getTextureLocation(copy);
            // A null texture passes without any draw; otherwise the failure message lists every
            // recorded draw.
            assertTrue(texture == null || !drawn.draws(texture).isEmpty(), copy + " " + drawn.draws());
        }
    }

    /**
     * Both animals share one renderer and model, so each bone read must come directly after its
     * own draw, because the second draw sets the bone again.
     */
    @Test
    void cowRootBoneScalesBySex() throws Exception {
        Host host = Launcher.boot();
        CowTwoEntity bull = spawn(host, ModEntityTypes.COW_TWO.get(), 4.0, 4.0);
        bull.setMale(true);
        CowTwoEntity cow = spawn(host, ModEntityTypes.COW_TWO.get(), -4.0, 4.0);
        cow.setMale(false);
        host.tick();

        CowTwoRenderer renderer = (CowTwoRenderer) host.minecraft.getEntityRenderDispatcher().getRenderer(copy(host, bull));
        draw(host, copy(host, bull));
        assertEquals(1.1F, renderer.getGeoModel().getBone("root").orElseThrow().getScaleY());
        draw(host, copy(host, cow));
        assertEquals(1.0F, renderer.getGeoModel().getBone("root").orElseThrow().getScaleY());
    }

    /**
     * The 0.4 push on z followed by three ticks builds up walk animation; the head yaw is then set
     * and one more tick sends it to the client.
     */
    @Test
    void cowHeadFollowsItsLookAndLegsSwingAsItWalks() throws Exception {
        Host host = Launcher.boot();
        // A calf never stops to graze, so its head always tracks.
        CowTwoEntity cow = spawn(host, ModEntityTypes.COW_TWO.get(), 4.0, 4.0);
        cow.setAge(-24000);
        cow.setDeltaMovement(0.0, 0.0, 0.4);
        host.tick(3);
        cow.setYHeadRot(40.0F);
        host.tick();

        CowTwoEntity seen = copy(host, cow);
        CowTwoRenderer renderer = (CowTwoRenderer) host.minecraft.getEntityRenderDispatcher().getRenderer(seen);
        draw(host, seen);
        // This is the expected head yaw, wrapped to [-180, 180). For example, a head at 40 and a
        // body at 10 give 30 degrees, about 0.5236 rad on the head bone.
        float netHeadYaw = Mth.wrapDegrees(seen.yHeadRot - seen.yBodyRot);
        // This guard keeps the bone check from passing trivially on an unturned head.
        assertTrue(Math.abs(netHeadYaw) > 1.0F, "head turned " + netHeadYaw);
        assertEquals(netHeadYaw * Mth.DEG_TO_RAD, renderer.getGeoModel().getBone("head").orElseThrow().getRotY(), 1.0E-5F);
        // The two front legs mirror each other: leg1 must equal this swing and leg2 its negation.
        // At walk position 0 the cosine is 1, so the swing is 1.4 times the walk speed.
        float swing = Mth.cos(seen.walkAnimation.position() * 0.6662F) * 1.4F * seen.walkAnimation.speed();
        assertTrue(Math.abs(swing) > 0.01F, "legs swing " + swing);
        assertEquals(swing, renderer.getGeoModel().getBone("leg1").orElseThrow().getRotX(), 1.0E-5F);
        assertEquals(-swing, renderer.getGeoModel().getBone("leg2").orElseThrow().getRotX(), 1.0E-5F);
    }

    /**
     * The y of the first vertex labelled "head" is compared before and after the chicken becomes a
     * baby; an adult head at 1.0 must give 0.6.
     */
    @Test
    void babyChickenDrawsAtSixTenths() throws Exception {
        Host host = Launcher.boot();
        ChickenEntity chicken = spawn(host, ModEntityTypes.CHICKEN.get(), 4.0, 4.0);
        host.tick();
        float adultHead = vertex(draw(host, copy(host, chicken)), "head").y;

        chicken.setAge(-24000);
        host.tick();
        float babyHead = vertex(draw(host, copy(host, chicken)), "head").y;

        // This keeps the ratio check from passing as 0 = 0.
        assertTrue(adultHead > 0.0F);
        assertEquals(0.6F * adultHead, babyHead, 1.0E-5F);
    }

    /**
     * The udder layer depends on sex as well as the full flag: both animals are full, but only the
     * female draws the udder texture.
     */
    @Test
    void udderAndWoolLayersFollowTheAnimal() throws Exception {
        Host host = Launcher.boot();
        ResourceLocation udder = ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/entity/cow_two_female_udder.png");
        CowTwoEntity cow = spawn(host, ModEntityTypes.COW_TWO.get(), 4.0, 4.0);
        cow.setMale(false);
        cow.setUdderFull(true);
        CowTwoEntity bull = spawn(host, ModEntityTypes.COW_TWO.get(), -4.0, 4.0);
        bull.setMale(true);
        bull.setUdderFull(true);
        host.tick();
        assertFalse(draw(host, copy(host, cow)).draws(udder).isEmpty());
        assertTrue(draw(host, copy(host, bull)).draws(udder).isEmpty());

        SheepOneEntity sheep = spawn(host, ModEntityTypes.SHEEP_ONE.get(), 0.5, 2.0);
        host.tick();
        // The fur texture path follows the sheep's own sex, because it is not set here.
        ResourceLocation fur = ResourceLocation.fromNamespaceAndPath("ordemmod",
                "textures/entity/sheep_one_" + (sheep.isMale() ? "male" : "female") + "_fur.png");
        // Only the first fur draw is checked, and its vertices must be labelled body then
        // rotation, in that order.
        assertEquals(List.of("body", "rotation"), labels(draw(host, copy(host, sheep)).draws(fur).get(0).vertices()));
        Play.hold(host, Items.SHEARS);
        host.interact(sheep, InteractionHand.MAIN_HAND);
        host.tick();
        // After shearing and a tick, no draw uses the fur texture.
        assertTrue(draw(host, copy(host, sheep)).draws(fur).isEmpty());
    }

    @Test
    void tiedPlayerGetsTheTieLayer() throws Exception {
        Host host = Launcher.boot();
        assertTrue(draw(host, host.localPlayer).draws(KNOT).isEmpty());

        // A second player strikes this one from behind with a shovel, then binds them with a lead.
        ServerPlayer captor = host.addPlayer("Captor", host.serverPlayer.getX(), host.serverPlayer.getY(), host.serverPlayer.getZ() - 1.0);
        captor.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new ShovelItem(Tiers.IRON, new Item.Properties())));
        captor.attack(host.serverPlayer);
        captor.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LEAD));
        captor.interactOn(host.serverPlayer, InteractionHand.MAIN_HAND);
        host.tick();

        // Both knots are expected in the first draw that uses the knot texture.
        MultiBufferSource.BufferSource drawn = draw(host, host.localPlayer);
        // One knot at each wrist.
        assertEquals(2, Collections.frequency(labels(drawn.draws(KNOT).get(0).vertices()), "knot"));
        // 24 rope segments: 25 steps of two vertices each.
        assertEquals(50, drawn.draws().stream().filter(d -> d.renderType().equals(RenderType.leash())).findFirst()
                .orElseThrow().vertices().size());
    }

    /**
     * The names are parsed as resource locations, so bare names like "pulling" fall in the default
     * namespace, while the halberd's property carries the mod namespace.
     */
    @Test
    void itemPropertiesAndBlockRenderTypes() throws Exception {
        Host host = Launcher.boot();
        Play.hold(host, ModItems.CUSTOM_BOW.get());
        assertEquals(0.0F, property(host, "pulling"));
        host.useItem(InteractionHand.MAIN_HAND);
        // After 10 ticks of use the bow reports a pull of 0.5. In the farmer test the same value
        // takes 5 ticks, and 15 ticks give exactly 1.0, so the pull stops at 1.
        host.tick(10);
        assertEquals(1.0F, property(host, "pulling"));
        assertEquals(0.5F, property(host, "pull"), 1.0E-6F);

        Play.hold(host, ModItems.HALBERD.get());
        host.useItem(InteractionHand.MAIN_HAND);
        host.tick();
        assertEquals(1.0F, property(host, "ordemmod:thrusting"));

        Play.hold(host, ModItems.METAL_SHIELD.get());
        assertEquals(0.0F, property(host, "blocking"));
        host.useItem(InteractionHand.MAIN_HAND);
        host.tick();
        assertEquals(1.0F, property(host, "blocking"));

        Play.hold(host, ModItems.CUSTOM_FISHING_ROD.get());
        assertEquals(0.0F, property(host, "cast"));
        host.useItem(InteractionHand.MAIN_HAND);
        host.tick();
        assertEquals(1.0F, property(host, "cast"));

        // Both nest blocks must be in the cutout layer.
        assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getRenderLayer(ModBlocks.CHICKEN_NEST.get()));
        assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getRenderLayer(ModBlocks.WILD_CHICKEN_NEST.get()));
    }

    @Test
    void farmerWithSkillThreeDrawsTheBowTwiceAsFast() throws Exception {
        Host host = Launcher.boot();
        Play.becomeFarmer(host);
        // A tick follows each click before the next step is taken or checked.
        host.runCommand("/classxp 600");
        clickPanel(host, 75, 147);
        host.tick();
        clickPanel(host, 75, 120);
        host.tick();

        Play.hold(host, ModItems.CUSTOM_BOW.get());
        host.useItem(InteractionHand.MAIN_HAND);
        host.tick(5);
        assertEquals(0.5F, property(host, "pull"), 1.0E-6F);
        host.tick(10);
        assertEquals(1.0F, property(host, "pull"));
    }

    @Test
    void classScreens() throws Exception {
        Host host = Launcher.boot();
        Play.becomeFarmer(host);
        host.runCommand("/classxp 1500");
        host.tick();
        // This is the same panel point as the first click in the bow test.
        clickPanel(host, 63 + 12, 135 + 12);
        host.tick();

        GuiGraphics drawn = host.minecraft.gameRenderer.render(0.0F);
        // The world behind is dimmed once, under the page.
        assertEquals(1, drawn.rects().stream().filter(r -> r.maxX() == host.minecraft.screen.width && r.maxY() == host.minecraft.screen.height).count());
        // Level 3 with 300 of 600 XP: the bar fills 129 * 0.5 px, one skill owned leaves 2 points.
        assertTrue(drawn.blits().stream().anyMatch(b -> b.u() == 50 && b.v() == 254 && b.width() == 64));
        assertTrue(drawn.blits().stream().anyMatch(b -> b.u() == 50 + 13 && b.v() == 260));
        assertTrue(drawn.blits().stream().anyMatch(b -> b.u() == 275 && b.v() == 3));
        assertFalse(drawn.blits().stream().anyMatch(b -> b.u() == 275 && b.v() == 30));
        // The panel is the blit taken from texture origin (0, 0); its screen position anchors the
        // hover point.
        GuiGraphics.Blit panel = drawn.blits().stream().filter(b -> b.u() == 0 && b.v() == 0).findFirst().orElseThrow();
        double scale = host.minecraft.getWindow().getGuiScale();
        // Mouse moves use window pixels, so GUI coordinates are multiplied by the GUI scale. For
        // example, at scale 2 a panel at (100, 50) gives (340, 330).
        host.minecraft.mouseHandler.onMove(0, (panel.x() + 70) * scale, (panel.y() + 115) * scale);
        assertEquals("screen.ordemmod.farmer.skill3", host.minecraft.gameRenderer.render(0.0F).tooltips().get(0).text());
    }

    @Test
    void stealthedPlayerDrawsTranslucent() throws Exception {
        Host host = Launcher.boot();
        becomeArcherWithStealth(host);
        Play.hold(host, ModItems.CUSTOM_BOW.get());
        MultiBufferSource.BufferSource seen = draw(host, host.localPlayer);
        // Before stealth, the first draw uses the opaque cutout type.
        assertEquals("entity_cutout_no_cull", seen.draws().get(0).renderType().name());

        // 40 still crouched ticks ask for stealth; the server counts its own 40 still ones from the
        // tick after the first, and its answer reaches the client a tick later.
        host.minecraft.keyboardHandler.keyPress(0, InputConstants.KEY_LSHIFT, 0, 1, 0);
        host.tick(40 + 2);

        seen = draw(host, host.localPlayer);
        MultiBufferSource.Draw body = seen.draws(host.localPlayer.getSkin().texture()).get(0);
        assertEquals("entity_translucent", body.renderType().name());
        // 0x26 is 38 of 255, which is 0.15 × 255 truncated, the same 15 % used for the bow.
        assertTrue(body.vertices().stream().allMatch(v -> v.alpha() == 0x26), body.toString());
        // The held bow is drawn with the shader colour at 15 %, then the colour is restored.
        MultiBufferSource.Draw bow = seen.draws().get(1);
        // The first space-separated word of the vertex label is the item id.
        assertEquals("ordemmod:custom_bow", bow.vertices().get(0).label.split(" ")[0]);
        assertEquals(0.15F, bow.shaderColor()[3], 1.0E-6F);
        // After drawing, the global shader alpha must be back at 1, so later draws are not faded.
        assertEquals(1.0F, RenderSystem.getShaderColor()[3]);
    }

    // ---- helpers ----

    private static <T extends Entity> T spawn(Host host, EntityType<T> type, double x, double z) {
        // The entity is placed at the server player's height, offset on x and z, with zero yaw and
        // pitch. The server entity is returned, so callers use copy to reach what the client
        // draws.
        T entity = type.create(host.level);
        entity.moveTo(host.serverPlayer.getX() + x, host.serverPlayer.getY(), host.serverPlayer.getZ() + z, 0.0F, 0.0F);
        host.level.addFreshEntity(entity);
        return entity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> T copy(Host host, T serverEntity) {
        // The cast is unchecked and the result is null until the client level knows the id, which
        // is why callers tick first.
        return (T) host.clientLevel.getEntity(serverEntity.getId());
    }

    /** Draws the client's copy the way the level renderer does, into a fresh recording buffer. */
    private static MultiBufferSource.BufferSource draw(Host host, Entity copy) {
        // The entity is drawn at the origin with partial tick 1.0, its own yaw and light sampled
        // at that tick. endBatch is called before returning so the draws are recorded when callers
        // read them.
        EntityRenderDispatcher dispatcher = host.minecraft.getEntityRenderDispatcher();
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        dispatcher.render(copy, 0.0, 0.0, 0.0, copy.getYRot(), 1.0F, new PoseStack(), buffers, dispatcher.getPackedLightCoords(copy, 1.0F));
        buffers.endBatch();
        return buffers;
    }

    private static BufferBuilder.Vertex vertex(MultiBufferSource.BufferSource drawn, String label) {
        // The search runs across draws in recording order and returns the first match; if none is
        // found it fails with a listing of all draws.
        return drawn.draws().stream().flatMap(d -> d.vertices().stream()).filter(v -> label.equals(v.label)).findFirst()
                .orElseThrow(() -> new AssertionError("No " + label + " in " + drawn.draws()));
    }

    private static List<String> labels(List<BufferBuilder.Vertex> vertices) {
        // Labels keep vertex order, so callers can check sequence and count duplicates.
        return vertices.stream().map(v -> v.label).toList();
    }

    /** The model property of the local player's held item, as the item renderer reads it. */
    private static float property(Host host, String name) {
        var stack = host.localPlayer.getMainHandItem();
        // The property function is called with the client level, the local player and seed 0.
        return ItemProperties.getProperty(stack, ResourceLocation.parse(name)).call(stack, host.clientLevel, host.localPlayer, 0);
    }

    /** Clicks the open screen at (dx, dy) from the top left of its panel. */
    private static void clickPanel(Host host, int dx, int dy) {
        // A frame is rendered before every click, so the offset always applies to the panel's
        // current position.
        GuiGraphics drawn = host.minecraft.gameRenderer.render(0.0F);
        GuiGraphics.Blit panel = drawn.blits().stream().filter(b -> b.u() == 0 && b.v() == 0).findFirst().orElseThrow();
        host.click(panel.x() + dx, panel.y() + dy);
    }

    /** Takes the Archer page's class, levels to 5 and buys skills 1, 4 and 5 (stealth). */
    private static void becomeArcherWithStealth(Host host) {
        Play.hold(host, ModItems.CLASSES_BOOK.get());
        host.useItem(InteractionHand.MAIN_HAND);
        Play.clickSprite(host, 185, 23);
        clickPanel(host, 200, 28);
        clickPanel(host, 200, 28);
        clickPanel(host, 116, 227);
        host.tick();
        // 2400 class XP is granted between the class pick and the skill purchases, with a tick on
        // each side.
        host.runCommand("/classxp 2400");
        host.tick();
        clickPanel(host, 144, 160);
        host.tick();
        clickPanel(host, 89, 139);
        host.tick();
        clickPanel(host, 89, 168);
        host.tick();
        // Escape closes the screen, and then the skills are checked on the server player's class
        // data, in order.
        host.minecraft.keyboardHandler.keyPress(0, InputConstants.KEY_ESCAPE, 0, 1, 0);
        assertEquals(List.of(1, 4, 5), PlayerClassData.get(host.serverPlayer).getArcherClass().getSkills());
    }
}
