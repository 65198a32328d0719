// Stand-in for Minecraft's DamageSources: makes the damage sources the mod and the host deal.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Builds a new source on every call; Minecraft's DamageSources returns one cached instance for
 * fixed kinds like fall and generic.
 */
public class DamageSources {
    public DamageSource generic() {
        return new DamageSource("generic", null, null, false);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null, null, true);
    }

    public DamageSource drown() {
        return new DamageSource("drown", null, null, true);
    }

    public DamageSource dryOut() {
        return new DamageSource("dryOut", null, null, true);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, mob, false);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, player, false);
    }

    public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
        return new DamageSource("arrow", arrow, owner, false);
    }

    public DamageSource thrown(Entity projectile, @Nullable Entity owner) {
        return new DamageSource("thrown", projectile, owner, false);
    }

    public DamageSource indirectMagic(Entity source, @Nullable Entity owner) {
        return new DamageSource("indirectMagic", source, owner, true);
    }
}
