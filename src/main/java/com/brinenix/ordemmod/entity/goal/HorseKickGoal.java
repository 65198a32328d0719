/*
 * Lets an adult horse that nobody rides kick a nearby player when its tameness is low. canUse
 * takes the first non-creative, non-spectator player within 2.5 blocks whose threshold is above
 * the tameness. start arms a 15-step countdown, and tick turns the horse, plays the angry sound
 * and strikes once for 7 damage.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.custom.CustomHorse;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class HorseKickGoal extends Goal {
    private final CustomHorse horse;
    private Player targetPlayer;
    /**
     * Only canUse decrements this, so it counts rejected canUse checks, not ticks; each strike
     * sets it to 60.
     */
    private int cooldown = 0;
    private int attackTicks = 0;

    public HorseKickGoal(CustomHorse horse) {
        this.horse = horse;
        this.setFlags(EnumSet.of(Flag.TARGET, Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (horse.isBaby()) return false;
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        if (horse.isVehicle()) return false;

        List<Player> nearbyPlayers = horse.level().getEntitiesOfClass(Player.class, horse.getBoundingBox().inflate(2.5D));

        for (Player player : nearbyPlayers) {
            if (player.isSpectator() || player.isCreative()) continue;

            PlayerClassData data = PlayerClassData.get(player);
            boolean isSkilledClass = data != null && (data.getRPGClass() == RPGClass.FARMER || data.getRPGClass() == RPGClass.WARRIOR);
            // Example: at tameness 30 a farmer is spared (30 is not below 15), while a player of
            // any other class is kicked (30 is below 50).
            int safeTameness = isSkilledClass ? 15 : 50;

            if (horse.getTameness() < safeTameness) {
                targetPlayer = player;
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        this.attackTicks = 15; // 15 ticks para animar o empinar e o coice
    }

    @Override
    public void tick() {
        if (targetPlayer == null) return;
        this.attackTicks--;

        double dx = this.targetPlayer.getX() - this.horse.getX();
        double dz = this.targetPlayer.getZ() - this.horse.getZ();

        // Rotaciona o corpo do cavalo para virar a garupa para o jogador
        float angleToPlayer = (float)(Mth.atan2(dz, dx) * (180.0F / (float) Math.PI)) - 90.0F;
        // A player due east (dx 1, dz 0) gives an angle of -90, so awayYaw wraps to 90, facing
        // west.
        float awayYaw = Mth.wrapDegrees(angleToPlayer + 180.0F);

        // Only steps 14 to 9 rotate, so the heading is settled before the strike at step 8 and
        // stays put while it lands.
        if (this.attackTicks > 8) {
            this.horse.setYRot(awayYaw);
            this.horse.yBodyRot = awayYaw;
            this.horse.yHeadRot = awayYaw;
            this.horse.yBodyRotO = awayYaw;
        }

        // Frame do empinamento e rugido
        if (this.attackTicks == 10) {
            this.horse.level().broadcastEntityEvent(this.horse, (byte) 100);
            this.horse.makeSound(SoundEvents.HORSE_ANGRY);
        }

        // O Golpe Letal da Garupa!
        if (this.attackTicks == 8) {
            // Distance is measured at strike time, so a player who stepped back past 3 blocks
            // during the windup is not hit.
            if (this.targetPlayer.distanceTo(this.horse) < 3.0D) {

                Vec3 lookForward = this.horse.getLookAngle();
                Vec3 vectorToPlayer = this.targetPlayer.position().subtract(this.horse.position()).normalize();

                // Só acerta se o jogador estiver atrás do cavalo
                if (lookForward.dot(vectorToPlayer) < -0.3D) {
                    this.targetPlayer.hurt(this.horse.damageSources().mobAttack(this.horse), 7.0F); // 7 pontos de dano
                    // Negating the offset makes the push run away from the horse.
                    this.targetPlayer.knockback(1.2D, -dx, -dz);
                }
            }
            // Applied even when the kick misses.
            this.cooldown = 60;
        }
    }

    @Override
    public boolean canContinueToUse() {
        return this.attackTicks > 0;
    }
}
