/*
 * Player-capture mechanic driven by a per-player CaptureData attachment whose state is NONE,
 * FAINTED or TIED. A shovel hit landed while both players face roughly the same way faints the
 * victim, and right-clicking a fainted player with a lead ties them. An empty hand then picks up
 * an incapacitated player (when crouching) or opens their inventory, and an empty-hand right-click
 * while carrying throws them. Captured players cannot attack, break blocks or dismount, and a tied
 * player escapes by right-clicking with a sword or shears. Server ticks call CaptureData.tick and
 * broadcast state changes to trackers.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.data.CaptureData;
import com.brinenix.ordemmod.inventory.CaptureInventoryProvider;
import com.brinenix.ordemmod.network.EscapeCapturePayload;
import com.brinenix.ordemmod.network.SyncCaptureDataPayload;
import com.brinenix.ordemmod.network.ThrowCapturedPayload;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "ordemmod")
public class CaptureEventHandler {
    /**
     * Persistent-NBT key holding the game tick until which a player's interactions are swallowed
     * after a throw.
     */
    private static final String THROW_INTERACTION_UNTIL = "ordemmod_throw_interaction_until";

    /**
     * Opens a window of four game ticks: if marked at tick 100, interactions are consumed through
     * tick 103 and allowed again at 104, so follow-up interaction events from the same click do
     * nothing after a throw.
     */
    public static void markThrowInteraction(Player player) {
        player.getPersistentData()
                .putLong(THROW_INTERACTION_UNTIL, player.level().getGameTime() + 4);
    }

    private static boolean isThrowInteraction(Player player) {
        return player.getPersistentData().contains(THROW_INTERACTION_UNTIL)
                && player.level().getGameTime()
                < player.getPersistentData().getLong(THROW_INTERACTION_UNTIL);
    }

    /**
     * Cancels when the event supports it and reports SUCCESS for entity interactions, so the click
     * counts as handled; events that cannot be cancelled pass through untouched.
     */
    private static void consumeInteraction(PlayerInteractEvent event) {
        if (event instanceof ICancellableEvent cancellable) {
            cancellable.setCanceled(true);
        }

        if (event instanceof PlayerInteractEvent.EntityInteract entityInteract) {
            entityInteract.setCancellationResult(InteractionResult.SUCCESS);
        } else if (event instanceof PlayerInteractEvent.EntityInteractSpecific entityInteractSpecific) {
            entityInteractSpecific.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public static void onPlayerAttack(LivingDamageEvent.Pre event) {

        if (event.getEntity() instanceof Player victim && event.getSource().getEntity() instanceof Player attacker) {

            if (attacker.getMainHandItem().getItem() instanceof ShovelItem) {

                Vec3 attackerLook = attacker.getLookAngle();
                Vec3 victimLook = victim.getLookAngle();

                // A dot product above 0.5 means the two look directions are less than 60 degrees
                // apart, so both players face roughly the same way; identical directions give 1.0
                // and opposite ones give -1.0.
                if (attackerLook.dot(victimLook) > 0.5) {
                    // Faints the victim for 100 ticks and applies Darkness for the same 100 ticks;
                    // the new state is synced so clients see it at once.
                    victim.setData(ModAttachmentTypes.CAPTURE_DATA, new CaptureData("FAINTED", 100));
                    syncCaptureData(victim);
                    victim.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 1, false, false));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        Player player = event.getEntity();

        // Order matters: a pending throw window, then carrying someone or being captured, takes
        // precedence over acting on the target.
        if (isThrowInteraction(player)) {
            consumeInteraction(event);
            return;
        }

        if (player.getFirstPassenger() instanceof Player) {
            handleRightClickLogic(player, event);
            return;
        }

        if (!player.getData(ModAttachmentTypes.CAPTURE_DATA).state().equals("NONE")) {
            handleRightClickLogic(player, event);
            return;
        }

        if (event.getTarget() instanceof Player victim) {

            CaptureData data = victim.getData(ModAttachmentTypes.CAPTURE_DATA);
            boolean isIncapacitated = data.state().equals("FAINTED") || data.state().equals("TIED");

            if (data.state().equals("FAINTED") && player.getMainHandItem().is(Items.LEAD)) {
                // Tying replaces the faint with a 1200-tick TIED state and clears the struggle
                // counters stored in the victim's persistent data, so escape progress restarts.
                victim.setData(ModAttachmentTypes.CAPTURE_DATA, new CaptureData("TIED", 1200));

                victim.getPersistentData().remove("ordemmod_struggle_count");
                victim.getPersistentData().remove("ordemmod_last_struggle");

                syncCaptureData(victim);
                if (!player.isCreative()) player.getMainHandItem().shrink(1);

                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }

            // Only an empty hand on a fainted or tied player who is not already riding anything
            // counts: crouching mounts the victim on the player, and otherwise the server opens
            // the victim's capture inventory.
            if (player.getMainHandItem().isEmpty() && isIncapacitated && !victim.isPassenger()) {
                if (player.isCrouching()) {
                    victim.startRiding(player, true);
                } else {
                    if (player instanceof ServerPlayer serverPlayer) {
                        serverPlayer.openMenu(new CaptureInventoryProvider(victim));
                    }
                }
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        Player player = event.getEntity();

        if (isThrowInteraction(player)) {
            consumeInteraction(event);
            return;
        }

        if (player.getFirstPassenger() instanceof Player) {
            handleRightClickLogic(player, event);
            return;
        }

        if (!player.getData(ModAttachmentTypes.CAPTURE_DATA).state().equals("NONE")) {
            handleRightClickLogic(player, event);
            return;
        }

        if (event.getTarget() instanceof Player victim) {
            CaptureData data = victim.getData(ModAttachmentTypes.CAPTURE_DATA);

            // Any captured target blocks the position-specific interaction with a PASS result.
            if (!data.state().equals("NONE")) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.PASS);
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        handleRightClickLogic(event.getEntity(), event);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        handleRightClickLogic(event.getEntity(), event);
    }

    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        handleRightClickLogic(event.getEntity(), event);
    }

    /**
     * Shared by every right-click event, it handles throwing a carried player, escaping while tied
     * and blocking use while fainted; only main-hand events act.
     */
    private static void handleRightClickLogic(Player player, PlayerInteractEvent event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        if (isThrowInteraction(player)) {
            consumeInteraction(event);
            return;
        }

        // While a player is being carried, every main-hand right-click is consumed, and only an
        // empty hand throws.
        if (player.getFirstPassenger() instanceof Player victim) {

            if (player.getMainHandItem().isEmpty()) {
                markThrowInteraction(player);

                CaptureData oldData = victim.getData(ModAttachmentTypes.CAPTURE_DATA);

                // The victim is briefly set to NONE so that onEntityMount does not cancel the
                // dismount, and the previous state is restored after stopRiding.
                victim.setData(ModAttachmentTypes.CAPTURE_DATA, new CaptureData("NONE", 0));

                victim.stopRiding();

                victim.setData(ModAttachmentTypes.CAPTURE_DATA, oldData);

                victim.setYRot(player.getYRot() - 90.0F);

                Vec3 look = player.getLookAngle();
                double throwStrength = 0.35;
                double throwUpward = 0.20;

                // With a level look along +X, (1, 0, 0), the velocity is (0.35, 0.10, 0); looking
                // straight up, (0, 1, 0), gives (0, 0.30, 0).
                victim.setDeltaMovement(look.x * throwStrength, look.y * throwUpward + 0.10, look.z * throwStrength);
                // Flags the entity so the new velocity is sent to clients.
                victim.hurtMarked = true;

                // The client also runs this branch and notifies the server with a throw payload.
                if (player.level().isClientSide()) {
                    PacketDistributor.sendToServer(new ThrowCapturedPayload());
                }
            }

            consumeInteraction(event);
            return;
        }

        CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);
        if (data.state().equals("TIED")) {

            Item heldItem = player.getMainHandItem().getItem();

            // Only a sword or shears frees a tied player; any other right-click is cancelled where
            // the event allows it.
            boolean validTool = heldItem instanceof SwordItem || heldItem instanceof ShearsItem;

            if (!validTool) {
                if (event instanceof ICancellableEvent cancellableEvent) {
                    cancellableEvent.setCanceled(true);
                }
                return;
            }

            // The escape runs only on the client: it clears local state, pushes the player
            // opposite the carrier's facing (0.2 horizontally, 0.2 up) and sends an escape payload
            // to the server.
            if (player.level().isClientSide()) {
                player.setData(ModAttachmentTypes.CAPTURE_DATA, new CaptureData("NONE", 0));

                if (player.getVehicle() instanceof Player carrier) {
                    player.stopRiding();

                    Vec3 look = carrier.getLookAngle();
                    player.setDeltaMovement(-look.x * 0.2, 0.2, -look.z * 0.2);
                }

                PacketDistributor.sendToServer(new EscapeCapturePayload());
            }

        } else if (data.state().equals("FAINTED")) {
            if (event instanceof ICancellableEvent cancellableEvent) {
                cancellableEvent.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityMount(EntityMountEvent event) {
        // Server-only: cancels dismounts of fainted or tied riders.
        if (event.isDismounting() && event.getEntityMounting() instanceof Player victim) {

            if (victim.level().isClientSide()) return;

            CaptureData data = victim.getData(ModAttachmentTypes.CAPTURE_DATA);
            if (data.state().equals("FAINTED") || data.state().equals("TIED")) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);

        // Captured players and players carrying one cannot break blocks; onAttack applies the same
        // rule to attacks.
        if (!data.state().equals("NONE") || player.getFirstPassenger() instanceof Player) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);

        if (!data.state().equals("NONE") || player.getFirstPassenger() instanceof Player) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Timers advance only on the server, and clients learn of changes through the sync
        // payload.
        if (player.level().isClientSide()) return;

        CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);

        if (!data.state().equals("NONE")) {

            CaptureData newData = data.tick();

            // The same instance back from tick() means nothing changed, so the attachment write is
            // skipped.
            if (newData == data) return;

            player.setData(ModAttachmentTypes.CAPTURE_DATA, newData);

            // Only state changes are synced, not every timer step; reaching NONE also drops the
            // player from whatever they ride.
            if (!newData.state().equals(data.state())) {

                if (newData.state().equals("NONE") && player.isPassenger()) {
                    player.stopRiding();
                }

                syncCaptureData(player);
            }
        }
    }

    private static void syncCaptureData(Player victim) {
        // Runs only on the server level and sends the state and timer to the victim and every
        // player tracking them.
        if (victim.level() instanceof ServerLevel) {
            CaptureData data = victim.getData(ModAttachmentTypes.CAPTURE_DATA);

            SyncCaptureDataPayload payload = new SyncCaptureDataPayload(
                    victim.getUUID(),
                    data.state(),
                    data.timer()
            );

            PacketDistributor.sendToPlayersTrackingEntityAndSelf(victim, payload);
        }
    }
}
