/*
 * Lets an adult donkey that nobody rides kick a nearby player when its tameness is low. canUse
 * picks a target from players within 2.5 blocks, start arms a 15-step countdown, and tick runs it:
 * turn the rump to the player, play the angry sound, then strike once. The goal lasts until the
 * countdown reaches zero.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.custom.CustomDonkey;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DonkeyKickGoal extends Goal {
    private final CustomDonkey donkey;
    private Player targetPlayer;
    /**
     * Only canUse decrements this, so it counts rejected canUse checks, not ticks.
     */
    private int cooldown = 0;
    /**
     * start sets 15 and tick decrements before acting, so tick sees 14 down to 0.
     */
    private int attackTicks = 0;

    public DonkeyKickGoal(CustomDonkey donkey) {
        this.donkey = donkey;
        this.setFlags(EnumSet.of(Flag.TARGET, Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (donkey.isBaby()) return false;
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        if (donkey.isVehicle()) return false;

        List<Player> nearbyPlayers = donkey.level().getEntitiesOfClass(Player.class, donkey.getBoundingBox().inflate(2.5D));

        for (Player player : nearbyPlayers) {
            if (player.isSpectator() || player.isCreative()) continue;

            PlayerClassData data = PlayerClassData.get(player);
            boolean isSkilledClass = data != null && (data.getRPGClass() == RPGClass.FARMER || data.getRPGClass() == RPGClass.WARRIOR);
            // Farmers and warriors are kicked only while tameness is below 15, everyone else below
            // 50; the first player that passes is targeted.
            int safeTameness = isSkilledClass ? 15 : 50;

            if (donkey.getTameness() < safeTameness) {
                targetPlayer = player;
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        this.attackTicks = 15;
    }

    @Override
    public void tick() {
        if (targetPlayer == null) return;
        this.attackTicks--;

        double dx = this.targetPlayer.getX() - this.donkey.getX();
        double dz = this.targetPlayer.getZ() - this.donkey.getZ();

        // 1. Rotação para virar a bunda para o jogador logo no início
        float angleToPlayer = (float)(Mth.atan2(dz, dx) * (180.0F / (float) Math.PI)) - 90.0F;
        // atan2 gives the heading to the player, minus 90 turns it into yaw, and adding 180 faces
        // away; a player due east (dx 1, dz 0) yields -90, so awayYaw is 90, facing west.
        float awayYaw = Mth.wrapDegrees(angleToPlayer + 180.0F);

        // Steps 14 to 9 lock all four rotations, six ticks in all, so the rump is aimed before the
        // strike at 8.
        if (this.attackTicks > 8) {
            this.donkey.setYRot(awayYaw);
            this.donkey.yBodyRot = awayYaw;
            this.donkey.yHeadRot = awayYaw;
            this.donkey.yBodyRotO = awayYaw;
        }

        // 2. Sons e animação visual
        if (this.attackTicks == 10) {
            this.donkey.level().broadcastEntityEvent(this.donkey, (byte) 100);
            this.donkey.makeSound(SoundEvents.DONKEY_ANGRY);
        }

        // 3. O Coice (Validado)
        if (this.attackTicks == 8) {
            if (this.targetPlayer.distanceTo(this.donkey) < 3.0D) {
                Vec3 lookForward = this.donkey.getLookAngle();
                Vec3 vectorToPlayer = this.targetPlayer.position().subtract(this.donkey.position()).normalize();
                // Below -0.3 the player is more than about 107 degrees off the look direction,
                // that is, behind the donkey.
                if (lookForward.dot(vectorToPlayer) < -0.3D) {
                    this.targetPlayer.hurt(this.donkey.damageSources().mobAttack(this.donkey), 4.0F);
                    // Passing the negated offset makes the push run along dx, dz, away from the
                    // donkey.
                    this.targetPlayer.knockback(1.2D, -dx, -dz);
                }
            }
            // Set even when the kick misses, so a dodged kick still costs the full cooldown.
            this.cooldown = 60;
        }
    }

    @Override
    public boolean canContinueToUse() {
        return this.attackTicks > 0;
    }
}
