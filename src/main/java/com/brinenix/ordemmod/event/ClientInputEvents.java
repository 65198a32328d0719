/*
 * Handles client-side input for Archer abilities and for captured players. Each client tick first
 * resets every cooldown and ability flag when the local player object changes, then counts down
 * cooldowns. For Archers it checks the dash, climb, stealth and night-vision abilities, each gated
 * by a skill id. The climbing and stealth flags remember what was last sent, so those payloads go
 * to the server only on a change of state. Separately, attack presses while the capture state is
 * "TIED" are cancelled and turned into rate-limited struggle requests.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.data.CaptureData;
import com.brinenix.ordemmod.network.ClimbPayload;
import com.brinenix.ordemmod.network.DashPayload;
import com.brinenix.ordemmod.network.NightVisionPayload;
import com.brinenix.ordemmod.network.StealthPayload;
import com.brinenix.ordemmod.network.StruggleCapturePayload;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "ordemmod", value = Dist.CLIENT)
public class ClientInputEvents {

    /**
     * Translation keys for the key names and their category in the controls menu.
     */
    public static final String KEY_CATEGORY = "key.category.ordemmod.ordem";
    public static final String KEY_DASH = "key.ordemmod.dash";
    public static final String KEY_CLIMB = "key.ordemmod.climb";
    public static final String KEY_NIGHT_VISION = "key.ordemmod.night_vision";

    /**
     * Climbing works only against blocks in the ordemmod:climbable_blocks tag.
     */
    private static final TagKey<Block> CLIMBABLE_BLOCKS = BlockTags.create(ResourceLocation.fromNamespaceAndPath("ordemmod", "climbable_blocks"));

    public static final KeyMapping DASH_KEY = new KeyMapping(
            KEY_DASH, KeyConflictContext.IN_GAME, InputConstants.Type.MOUSE, 2, KEY_CATEGORY
    );
    public static final KeyMapping CLIMB_KEY = new KeyMapping(
            KEY_CLIMB, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 340, KEY_CATEGORY
    );
    public static final KeyMapping NIGHT_VISION_KEY = new KeyMapping(KEY_NIGHT_VISION,
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 86, KEY_CATEGORY);

    /**
     * Decremented once per client tick; 100 ticks is five seconds at the standard 20 ticks per
     * second.
     */
    private static int dashCooldownTimer = 0;
    private static final int MAX_COOLDOWN_TICKS = 100;
    private static int nvCooldownTimer = 0;
    /**
     * 1200 ticks gives a one-minute night-vision cooldown.
     */
    private static final int MAX_NV_COOLDOWN_TICKS = 1200;
    /**
     * Last climb state sent to the server; a ClimbPayload is sent only when this or wasClinging
     * changes.
     */
    private static boolean wasClimbing = false;
    private static boolean wasClinging = false;
    /**
     * Consecutive ticks spent crouched and still, capped at 1000 so it cannot grow without bound.
     */
    private static int sneakTimer = 0;
    private static boolean isStealthActive = false;
    /**
     * Player the static state belongs to; a new object after respawn or rejoining triggers a full
     * reset.
     */
    private static LocalPlayer abilityPlayer;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;

        // Se o player mudou (ex: morreu e renasceu),
        // limpe todos os timers e estados de habilidades
        if (player != abilityPlayer) {
            abilityPlayer = player;
            sneakTimer = 0;
            isStealthActive = false;
            wasClimbing = false;
            wasClinging = false;
            dashCooldownTimer = 0;
            nvCooldownTimer = 0;
        }

        // The reset above also runs when the player becomes null, so leaving a world clears all
        // state.
        if (player == null) return;

        if (dashCooldownTimer > 0) dashCooldownTimer--;
        if (nvCooldownTimer > 0) nvCooldownTimer--;

        PlayerClassData classData = PlayerClassData.get(player);

        // Leaving the Archer class while stealthed sends a single stealth-off payload, then skips
        // all ability checks.
        if (classData == null || classData.getRPGClass() != RPGClass.ARCHER) {
            sneakTimer = 0;
            if (isStealthActive) {
                isStealthActive = false;
                PacketDistributor.sendToServer(new StealthPayload(false));
            }
            return;
        }

        // consumeClick runs before the skill check, so a press is consumed and discarded even
        // without skill 4.
        if (DASH_KEY.consumeClick() && classData.getArcherClass().getSkills().contains(4)) {
            executeDashLogic(player);
        }

        boolean isTryingToClimb = CLIMB_KEY.isDown() && classData.getArcherClass().getSkills().contains(1) && isTouchingClimbableBlock(player);

        if (isTryingToClimb) {
            executeClimbLogic(player);
        } else if (wasClimbing) {
            PacketDistributor.sendToServer(new ClimbPayload(false, false));
            wasClimbing = false;
        }

        handleStealthLogic(player, classData);

        // The click is also consumed during the cooldown, so presses in that minute are dropped
        // and not queued.
        if (NIGHT_VISION_KEY.consumeClick() && classData.getArcherClass().getSkills().contains(6)) {
            if (nvCooldownTimer <= 0) {
                nvCooldownTimer = MAX_NV_COOLDOWN_TICKS;
                PacketDistributor.sendToServer(new NightVisionPayload(true));
            }
        }
    }

    /**
     * The dash uses WASD input rotated by the player's yaw, or the look direction when no movement
     * key is held. The horizontal speed is 0.8 and the upward boost is always 0.4. Only the
     * horizontal part goes to the server.
     */
    private static void executeDashLogic(LocalPlayer player) {
        if (dashCooldownTimer > 0) return;
        dashCooldownTimer = MAX_COOLDOWN_TICKS;
        float moveForward = player.input.forwardImpulse;
        float moveStrafing = player.input.leftImpulse;
        double dashPower = 0.8;

        double dashX, dashZ;
        // Looking straight along +x gives dashX 0.8, dashZ 0; looking straight down gives almost
        // no horizontal dash.
        if (moveForward == 0 && moveStrafing == 0) {
            Vec3 look = player.getLookAngle();
            dashX = look.x * dashPower;
            dashZ = look.z * dashPower;
        } else {
            // Normalizing keeps diagonal input such as (1, 0, 1) from going faster than 0.8.
            Vec3 dashDir = new Vec3(moveStrafing, 0, moveForward).yRot((float) -Math.toRadians(player.getYRot())).normalize();
            dashX = dashDir.x * dashPower;
            dashZ = dashDir.z * dashPower;
        }
        player.setDeltaMovement(dashX, 0.4, dashZ);
        PacketDistributor.sendToServer(new DashPayload(dashX, dashZ));
    }

    /**
     * Holding jump climbs at 0.2 per tick; otherwise vertical speed is zeroed so the player clings
     * in place.
     */
    private static void executeClimbLogic(LocalPlayer player) {
        boolean isJumping = Minecraft.getInstance().options.keyJump.isDown();
        boolean shouldCling = !isJumping;
        Vec3 motion = player.getDeltaMovement();
        double vy = shouldCling ? 0.0 : 0.2;
        player.setDeltaMovement(motion.x, vy, motion.z);
        // Sends only when climbing starts or when switching between rising and clinging.
        if (!wasClimbing || wasClinging != shouldCling) {
            PacketDistributor.sendToServer(new ClimbPayload(true, shouldCling));
            wasClimbing = true;
            wasClinging = shouldCling;
        }
    }

    /**
     * Stealth turns on after 40 ticks (two seconds) crouched without movement input. Any movement,
     * standing up or lacking skill 5 resets the timer and sends stealth-off once.
     */
    private static void handleStealthLogic(LocalPlayer player, PlayerClassData classData) {
        boolean canStealth = classData.getArcherClass().getSkills().contains(5);
        boolean isStationary = player.input.forwardImpulse == 0 && player.input.leftImpulse == 0;

        if (canStealth && player.isCrouching() && isStationary) {
            if (sneakTimer < 1000) sneakTimer++;

            if (sneakTimer >= 40 && !isStealthActive) {
                isStealthActive = true;
                PacketDistributor.sendToServer(new StealthPayload(true));
            }
        } else {
            sneakTimer = 0;
            if (isStealthActive) {
                isStealthActive = false;
                PacketDistributor.sendToServer(new StealthPayload(false));
            }
        }
    }

    /**
     * At foot and head height this checks only the four side neighbours, skipping the centre and
     * the diagonals, which makes eight checks. One block above the head it checks all nine
     * positions. It returns at the first climbable block.
     */
    private static boolean isTouchingClimbableBlock(LocalPlayer player) {
        BlockPos pos = player.blockPosition();
        BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();

        for (int y = 0; y <= 1; y++) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {

                    if (x == 0 && z == 0) continue;
                    if (Math.abs(x) == 1 && Math.abs(z) == 1) continue;

                    mp.set(pos.getX() + x, pos.getY() + y, pos.getZ() + z);
                    if (isClimbable(player.level().getBlockState(mp))) {
                        return true;
                    }
                }
            }
        }

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                mp.set(pos.getX() + x, pos.getY() + 2, pos.getZ() + z);
                if (isClimbable(player.level().getBlockState(mp))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isClimbable(BlockState state) {
        return state.is(CLIMBABLE_BLOCKS);
    }

    // --- INTERCEPTADOR DE MOUSE ---
    private static long lastLocalStruggleTime = 0;

    /**
     * While tied, every attack is cancelled. When riding another player there is no arm swing and
     * no request is sent. Otherwise the arm swings and a struggle request is sent at most once per
     * 500 ms of wall-clock time. For example, clicks at 0, 300 and 600 ms send at 0 and 600.
     */
    @SubscribeEvent
    public static void onPlayerLeftClick(InputEvent.InteractionKeyMappingTriggered event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        if (event.isAttack()) {
            CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);

            if (data.state().equals("TIED")) {
                event.setCanceled(true);

                // Verifica se o jogador está sentado em outro jogador no momento
                if (player.getVehicle() instanceof Player) {
                    // Desliga a animação do braço
                    event.setSwingHand(false);
                } else {
                    // Caso contrário, mantém a animação do braço
                    event.setSwingHand(true);

                    // Envia a tentativa de se soltar ao servidor, no máximo a cada 500 ms
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastLocalStruggleTime >= 500) {
                        lastLocalStruggleTime = currentTime;
                        PacketDistributor.sendToServer(new StruggleCapturePayload());
                    }
                }
            }
        }
    }
}
