/*
 * Server-side crouch stealth for archers with skill 5, with all state kept in the player's
 * persistent NBT. A client request sets a flag. Each post tick then counts consecutive ticks
 * without horizontal movement, and at 40, while the player is still crouching and the request
 * stands, grants invisibility and syncs it to the player and its trackers. Moving drops stealth
 * but keeps the request. Uncrouching, losing the skill, death, login, logout or a dimension change
 * clears everything.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.network.SyncStealthPayload;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "ordemmod")
public final class ArcherAbilityHandler {
    private static final String ACTIVE = "ordemmod_stealth_active";
    private static final String REQUESTED = "ordemmod_stealth_requested";
    private static final String STILL_TICKS = "ordemmod_stealth_still_ticks";
    private static final String LAST_X = "ordemmod_stealth_last_x";
    private static final String LAST_Z = "ordemmod_stealth_last_z";

    public static boolean hasSkill(Player player, int id) {
        PlayerClassData data = PlayerClassData.get(player);
        return data.getRPGClass() == RPGClass.ARCHER
                && data.getArcherClass() != null
                && data.getArcherClass().getSkills().contains(id);
    }

    /**
     * Needs both the flag and the effect, so invisibility from another source alone does not
     * count.
     */
    public static boolean isCamouflaged(Player player) {
        return player.getPersistentData().getBoolean(ACTIVE)
                && player.hasEffect(MobEffects.INVISIBILITY);
    }

    /**
     * False clears everything at once. True is ignored unless the player is alive, not spectating,
     * has skill 5 and is crouching, and it only records intent for onTick.
     */
    public static void requestStealth(ServerPlayer player, boolean requested) {
        if (!requested) {
            resetStealth(player);
            return;
        }
        if (!player.isAlive() || player.isSpectator() || !hasSkill(player, 5) || !player.isCrouching()) {
            return;
        }
        player.getPersistentData().putBoolean(REQUESTED, true);
    }

    /**
     * No-op when the flag already matches, so the effect is not reapplied and no packet is sent
     * every tick; the effect is hidden and lasts until it is removed here.
     */
    private static void setStealth(ServerPlayer player, boolean active) {
        CompoundTag tag = player.getPersistentData();
        if (tag.getBoolean(ACTIVE) == active) {
            return;
        }
        tag.putBoolean(ACTIVE, active);
        if (active) {
            player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 999999, 0, false, false, false));
        } else {
            player.removeEffect(MobEffects.INVISIBILITY);
        }
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new SyncStealthPayload(player.getUUID(), active));
    }

    public static void resetStealth(ServerPlayer player) {
        setStealth(player, false);
        CompoundTag tag = player.getPersistentData();
        tag.remove(REQUESTED);
        tag.remove(STILL_TICKS);
        tag.remove(LAST_X);
        tag.remove(LAST_Z);
    }

    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        CompoundTag tag = player.getPersistentData();
        boolean canStealth = player.isAlive() && !player.isSpectator()
                && hasSkill(player, 5) && player.isCrouching();
        if (!canStealth) {
            // Resets only if something is stored, which avoids a sync packet every tick for
            // players who never stealth.
            if (tag.contains(STILL_TICKS) || tag.getBoolean(ACTIVE) || tag.getBoolean(REQUESTED)) {
                resetStealth(player);
            }
            return;
        }

        double dx = player.getX() - tag.getDouble(LAST_X);
        double dz = player.getZ() - tag.getDouble(LAST_Z);
        // The first tick has no stored position and never counts; after that, horizontal movement
        // must stay under 0.001 blocks, since 1e-6 is the squared threshold.
        boolean still = tag.contains(LAST_X) && dx * dx + dz * dz < 1.0E-6;
        tag.putDouble(LAST_X, player.getX());
        tag.putDouble(LAST_Z, player.getZ());

        // Capped at 40: still ticks go from 39 to 40 and then stay at 40, and any movement resets
        // the count to 0.
        int ticks = still ? Math.min(40, tag.getInt(STILL_TICKS) + 1) : 0;
        tag.putInt(STILL_TICKS, ticks);
        // If invisibility was removed elsewhere, the flag is cleared here, and the next check can
        // grant it again in the same tick once the count is 40.
        if (!still || !player.hasEffect(MobEffects.INVISIBILITY)) {
            setStealth(player, false);
        }
        if (ticks >= 40 && tag.getBoolean(REQUESTED)) {
            setStealth(player, true);
        }
    }

    /**
     * Newly tracking players missed earlier broadcasts, so they get the target's current state.
     */
    @SubscribeEvent
    public static void onTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer observer)
                || !(event.getTarget() instanceof ServerPlayer target)) return;
        PacketDistributor.sendToPlayer(observer,
                new SyncStealthPayload(target.getUUID(), isCamouflaged(target)));
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        resetStealth(player);
        PacketDistributor.sendToPlayer(player, new SyncStealthPayload(player.getUUID(), false));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) resetStealth(player);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) resetStealth(player);
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) resetStealth(player);
    }
}
