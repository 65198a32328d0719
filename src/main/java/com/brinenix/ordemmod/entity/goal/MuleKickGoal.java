/*
 * Lets an adult mule that nobody rides kick a nearby player when its tameness is low. canUse
 * targets the first non-creative, non-spectator player within 2.5 blocks whose class threshold is
 * above the tameness. start arms a 15-step countdown, and tick turns the rump to the player, plays
 * the angry sound at 10 and strikes at 8.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.custom.CustomMule;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class MuleKickGoal extends Goal {
    private final CustomMule mule;
    private Player targetPlayer;
    /**
     * Only canUse decrements this, so it counts rejected canUse checks, not ticks.
     */
    private int cooldown = 0;
    private int attackTicks = 0;

    public MuleKickGoal(CustomMule mule) {
        this.mule = mule;
        this.setFlags(EnumSet.of(Flag.TARGET, Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (mule.isBaby()) return false;
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        if (mule.isVehicle()) return false;

        List<Player> nearbyPlayers = mule.level().getEntitiesOfClass(Player.class, mule.getBoundingBox().inflate(2.5D));

        for (Player player : nearbyPlayers) {
            if (player.isSpectator() || player.isCreative()) continue;

            PlayerClassData data = PlayerClassData.get(player);
            boolean isSkilledClass = data != null && (data.getRPGClass() == RPGClass.FARMER || data.getRPGClass() == RPGClass.WARRIOR);
            // Example: at tameness 20 a warrior is spared (20 is not below 15), while a player of
            // any other class is kicked (20 is below 50).
            int safeTameness = isSkilledClass ? 15 : 50;

            if (mule.getTameness() < safeTameness) {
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

        double dx = this.targetPlayer.getX() - this.mule.getX();
        double dz = this.targetPlayer.getZ() - this.mule.getZ();

        float angleToPlayer = (float)(Mth.atan2(dz, dx) * (180.0F / (float) Math.PI)) - 90.0F;
        // Minus 90 converts the heading into yaw and adding 180 faces away; a player due east
        // gives -90, so awayYaw is 90, facing west.
        float awayYaw = Mth.wrapDegrees(angleToPlayer + 180.0F);

        // Steps 14 to 9 lock all four rotations so the rump is aimed before the strike.
        if (this.attackTicks > 8) {
            this.mule.setYRot(awayYaw);
            this.mule.yBodyRot = awayYaw;
            this.mule.yHeadRot = awayYaw;
            this.mule.yBodyRotO = awayYaw;
        }

        if (this.attackTicks == 10) {
            this.mule.level().broadcastEntityEvent(this.mule, (byte) 100);
            this.mule.makeSound(SoundEvents.MULE_ANGRY);
        }

        if (this.attackTicks == 8) {
            if (this.targetPlayer.distanceTo(this.mule) < 3.0D) {
                Vec3 lookForward = this.mule.getLookAngle();
                Vec3 vectorToPlayer = this.targetPlayer.position().subtract(this.mule.position()).normalize();
                // Below -0.3 the player is more than about 107 degrees off the look direction,
                // that is, behind the mule.
                if (lookForward.dot(vectorToPlayer) < -0.3D) {
                    this.targetPlayer.hurt(this.mule.damageSources().mobAttack(this.mule), 4.0F);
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
