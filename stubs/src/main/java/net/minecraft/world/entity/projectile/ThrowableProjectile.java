// Stand-in for Minecraft's ThrowableProjectile: thrown, falls, hits what is in its way.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        setOwner(shooter);
    }

    protected double getDefaultGravity() {
        return 0.03;
    }

    @Override
    public void tick() {
        super.tick();
        // The client copy is moved by the host from the server's entity.
        if (level().isClientSide) return;
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (isRemoved()) return;
        Vec3 motion = getDeltaMovement();
        // This stub never turns the projectile to face its motion, as Minecraft's tick does, and
        // spawns no bubble particles in water.
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        double drag = isInWater() ? 0.8 : 0.99;
        setDeltaMovement(motion.x * drag, motion.y * drag - (isNoGravity() ? 0.0 : getDefaultGravity()), motion.z * drag);
    }
}
