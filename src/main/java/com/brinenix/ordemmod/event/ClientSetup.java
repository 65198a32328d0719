/*
 * Registers this mod's client-only rendering pieces: item property values that item models read to
 * pick alternate looks, cutout rendering for the two nest blocks, renderers for the mod's entity
 * types, an extra layer on the player renderer, and three key mappings. The item property and
 * render-layer calls run inside enqueueWork, so they happen on the main thread. The halberd's
 * thrusting, the metal shield's blocking and the custom bow's pulling values share one rule: 1
 * only while the holder is actively using that exact stack object, compared by reference, and 0
 * otherwise.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.block.ModBlocks;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.layer.CaptureTieLayer;
import com.brinenix.ordemmod.entity.renderer.AcidPotionRenderer;
import com.brinenix.ordemmod.entity.renderer.BoneMealRenderer;
import com.brinenix.ordemmod.entity.renderer.BoomerangProjectileRenderer;
import com.brinenix.ordemmod.entity.renderer.BrownBearRenderer;
import com.brinenix.ordemmod.entity.renderer.CarpRenderer;
import com.brinenix.ordemmod.entity.renderer.ChickenOneRenderer;
import com.brinenix.ordemmod.entity.renderer.ChickenRenderer;
import com.brinenix.ordemmod.entity.renderer.CowIcyRenderer;
import com.brinenix.ordemmod.entity.renderer.CowOneRenderer;
import com.brinenix.ordemmod.entity.renderer.CowThreeRenderer;
import com.brinenix.ordemmod.entity.renderer.CowTwoRenderer;
import com.brinenix.ordemmod.entity.renderer.CustomDonkeyRenderer;
import com.brinenix.ordemmod.entity.renderer.CustomHorseRenderer;
import com.brinenix.ordemmod.entity.renderer.CustomMuleRenderer;
import com.brinenix.ordemmod.entity.renderer.CustomOcelotRenderer;
import com.brinenix.ordemmod.entity.renderer.CustomWolfRenderer;
import com.brinenix.ordemmod.entity.renderer.InfectedCorpseRenderer;
import com.brinenix.ordemmod.entity.renderer.LizardRenderer;
import com.brinenix.ordemmod.entity.renderer.NeedyRenderer;
import com.brinenix.ordemmod.entity.renderer.OreBeetleRenderer;
import com.brinenix.ordemmod.entity.renderer.PigFourRenderer;
import com.brinenix.ordemmod.entity.renderer.PigOneRenderer;
import com.brinenix.ordemmod.entity.renderer.PigThreeRenderer;
import com.brinenix.ordemmod.entity.renderer.PigTwoRenderer;
import com.brinenix.ordemmod.entity.renderer.PiranhaRenderer;
import com.brinenix.ordemmod.entity.renderer.PlayerCorpseRenderer;
import com.brinenix.ordemmod.entity.renderer.SeedPouchRenderer;
import com.brinenix.ordemmod.entity.renderer.SharkRenderer;
import com.brinenix.ordemmod.entity.renderer.SheepFourRenderer;
import com.brinenix.ordemmod.entity.renderer.SheepIcyRenderer;
import com.brinenix.ordemmod.entity.renderer.SheepOneRenderer;
import com.brinenix.ordemmod.entity.renderer.SheepThreeRenderer;
import com.brinenix.ordemmod.entity.renderer.SheepTwoRenderer;
import com.brinenix.ordemmod.entity.renderer.TallTreantRenderer;
import com.brinenix.ordemmod.entity.renderer.TreantRenderer;
import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * Subscribed only on the client distribution, so a dedicated server never registers these handlers
 * or touches the client renderer classes they reference.
 */
@EventBusSubscriber(modid = "ordemmod", value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Client setup events run in parallel across mods, which is why the registrations below are
     * not made directly in this method.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The item property registry and the block render-type map are plain shared tables, so
        // writing to them from the parallel setup thread could race with other mods; enqueueWork
        // defers the whole block to the main thread.
        event.enqueueWork(() -> {
            // Custom fishing rod
            ItemProperties.register(
                ModItems.CUSTOM_FISHING_ROD.get(),
                ResourceLocation.withDefaultNamespace("cast"),
                (stack, level, entity, seed) -> {
                    // Reads 1 for the rod in a hand of a player with an active fishing hook,
                    // otherwise 0. Holders that are not players, such as a Drowned, always read 0.
                    if (entity instanceof Player player && player.fishing != null
                            && (player.getMainHandItem() == stack || player.getOffhandItem() == stack)) {
                        return 1.0F;
                    }
                    return 0.0F;
                }
            );

            // Nest render layers
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.CHICKEN_NEST.get(), RenderType.cutout());
            // Cutout drops texture pixels with zero alpha instead of drawing them opaque, and does
            // this without the depth sorting that translucent rendering needs.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.WILD_CHICKEN_NEST.get(), RenderType.cutout());

            // Halberd thrusting animation
            ItemProperties.register(
                ModItems.HALBERD.get(),
                ResourceLocation.fromNamespaceAndPath("ordemmod", "thrusting"),
                (stack, level, entity, seed) ->
                    entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F
            );

            // Blocking
            ItemProperties.register(
                ModItems.METAL_SHIELD.get(),
                ResourceLocation.withDefaultNamespace("blocking"),
                (stack, level, entity, seed) ->
                    entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F
            );

            // Custom bow — pulling
            ItemProperties.register(
                ModItems.CUSTOM_BOW.get(),
                ResourceLocation.withDefaultNamespace("pulling"),
                (stack, level, entity, seed) ->
                    entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F
            );

            // Custom bow — pull progress (0.0 to 1.0)
            ItemProperties.register(
                ModItems.CUSTOM_BOW.get(),
                ResourceLocation.withDefaultNamespace("pull"),
                (stack, level, entity, seed) -> {
                    // Only player holders get a draw value, because the draw time below comes from
                    // the player's remaining use ticks; any other holder reads 0.
                    if (entity instanceof Player player && entity.getUseItem() == stack) {
                        // Elapsed draw ticks are the stack's full use duration minus the ticks
                        // still remaining, and dividing by 20 makes one second of drawing a full
                        // pull: after 10 ticks pull is 0.5, after 20 ticks it is 1.0.
                        float pull = (stack.getUseDuration(player) - player.getUseItemRemainingTicks()) / 20.0F;
                        // The class data attached to this player decides the speed bonus below;
                        // the null check on the farmer class keeps players without one at normal
                        // speed.
                        PlayerClassData data = PlayerClassData.get(player);
                        // Farmers with skill 3 draw the bow twice as fast
                        if (data.getRPGClass() == RPGClass.FARMER
                                && data.getFarmerClass() != null
                                && data.getFarmerClass().getSkills().contains(3)) {
                            // Doubling halves the time to full draw: 10 ticks give 0.5, which
                            // becomes 1.0, so a full pull takes 10 ticks instead of 20.
                            pull *= 2.0F;
                        }
                        // Holding past full draw keeps growing the raw value, so it is capped: 30
                        // ticks give 1.5 without the bonus, which reads as 1.0 for the model.
                        return Math.min(pull, 1.0F);
                    }
                    return 0.0F;
                }
            );
        });
    }

    /**
     * Maps each listed entity type to a factory that the game calls with a renderer context when
     * it builds its entity renderers; the factory's renderer then draws every entity of that type.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.NEEDY.get(),        NeedyRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.TREANT.get(),       TreantRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.TALL_TREANT.get(),  TallTreantRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BROWN_BEAR.get(),   BrownBearRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SHARK.get(),        SharkRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.PIRANHA.get(),      PiranhaRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CARP.get(),         CarpRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ORE_BEETLE.get(),   OreBeetleRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CHICKEN_ONE.get(),  ChickenOneRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CHICKEN.get(),    ChickenRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.LIZARD.get(),       LizardRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.PIG_FOUR.get(),     PigFourRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.PIG_THREE.get(),    PigThreeRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.PIG_TWO.get(),      PigTwoRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.PIG_ONE.get(),      PigOneRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SHEEP_FOUR.get(),  SheepFourRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SHEEP_THREE.get(), SheepThreeRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SHEEP_TWO.get(),   SheepTwoRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SHEEP_ONE.get(),   SheepOneRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SHEEP_ICY.get(),   SheepIcyRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.COW_THREE.get(), CowThreeRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.COW_TWO.get(), CowTwoRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.COW_ONE.get(), CowOneRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.COW_ICY.get(), CowIcyRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CUSTOM_HORSE.get(), CustomHorseRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CUSTOM_DONKEY.get(), CustomDonkeyRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CUSTOM_MULE.get(), CustomMuleRenderer::new);
        // Written as a lambda but equivalent to the constructor references used on the other
        // lines.
        event.registerEntityRenderer(ModEntityTypes.CUSTOM_WOLF.get(),   context -> new CustomWolfRenderer(context));
        event.registerEntityRenderer(ModEntityTypes.CUSTOM_OCELOT.get(), CustomOcelotRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ACID_POTION.get(), AcidPotionRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BOOMERANG.get(), BoomerangProjectileRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SEED_POUCH_ENTITY.get(), SeedPouchRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BONEMEAL_ENTITY.get(), BoneMealRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.INFECTED_CORPSE.get(), InfectedCorpseRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.PLAYER_CORPSE.get(), PlayerCorpseRenderer::new);
    }

    /**
     * Player renderers exist once per skin model, such as the wide and slim arm variants, so the
     * layer is added to each to show on every player whatever skin shape they use.
     */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (PlayerSkin.Model skinModel : event.getSkins()) {
            LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer =
                event.getSkin(skinModel);
            // A skin model with no renderer in this event yields null and is skipped, so the loop
            // does not fail on it.
            if (renderer != null) {
                // Each layer gets its own parent renderer, so it draws with the model of that skin
                // variant.
                renderer.addLayer(new CaptureTieLayer<>(renderer, event.getContext()));
            }
        }
    }

    /**
     * Registering the mappings here is what makes them appear in the controls screen and get their
     * bindings loaded; the mappings themselves are defined and read in ClientInputEvents.
     */
    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent event) {
        event.register(ClientInputEvents.DASH_KEY);
        event.register(ClientInputEvents.CLIMB_KEY);
        event.register(ClientInputEvents.NIGHT_VISION_KEY);
    }
}
