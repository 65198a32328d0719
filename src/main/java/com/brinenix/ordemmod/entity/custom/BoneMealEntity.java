/*
 * Projectile that moves under its own simple physics and, on striking a block, tries to fertilise
 * that block or the ones directly above or below it as bone meal would. tick moves it, applies
 * drag and gravity, ray-casts ahead for a block and counts toward a 60-tick lifetime. onHitBlock
 * runs the fertilise attempts through tryFertilize on the server, sends a puff of particles and
 * discards the entity. Only the tick counter is saved and restored.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BoneMealEntity extends Projectile {

    /**
     * Ticks lived so far; saved as "LifeTicks", so a reloaded entity keeps counting toward
     * MAX_LIFE instead of restarting.
     */
    private int lifeTicks = 0;
    /**
     * Lifetime cap in ticks, three seconds at 20 ticks per second.
     */
    private static final int MAX_LIFE = 60;

    public BoneMealEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * Placed 0.2 below the shooter's eye height with the shooter as owner; no velocity is set
     * here, so the caller must give it motion or it only drops.
     */
    public BoneMealEntity(LivingEntity shooter, Level level) {
        super(ModEntityTypes.BONEMEAL_ENTITY.get(), level);
        this.setOwner(shooter);
        this.setPos(shooter.getX(), shooter.getEyeY() - 0.2, shooter.getZ());
    }

    @Override
    public void tick() {
        super.tick();

        // Movimiento manual con físicas básicas
        Vec3 motion = this.getDeltaMovement();
        // Position advances by the full current motion, with no collision check on this move.
        // Afterwards velocity is scaled by 0.92 and 0.025 is taken from y, e.g. a y speed of 0.5
        // becomes 0.435 next tick.
        double nextX = this.getX() + motion.x;
        double nextY = this.getY() + motion.y;
        double nextZ = this.getZ() + motion.z;

        // Actualiza la nueva posición
        this.setPos(nextX, nextY, nextZ);

        // Simular gravedad y fricción
        this.setDeltaMovement(motion.multiply(0.92, 0.92, 0.92).add(0, -0.025, 0));

        // Detecta colisiones con bloques
        Vec3 currentPos = this.position();
        // currentPos is already the moved position, so the clip covers the next stretch along the
        // motion from before drag.
        Vec3 nextPos = currentPos.add(motion);

        // Block outlines are used and fluids ignored, so water does not count as a hit.
        HitResult hitResult = this.level().clip(
                new ClipContext(currentPos, nextPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this)
        );

        // A block hit ends the projectile through onHitBlock's discard.
        if (hitResult.getType() == HitResult.Type.BLOCK) {
            this.onHitBlock((BlockHitResult) hitResult);
        }

        // Partículas en el cliente
        if (this.level().isClientSide() && this.level().random.nextBoolean()) {
            this.level().addParticle(ParticleTypes.END_ROD, this.getX(), this.getY(), this.getZ(), 0, 0, 0);
        }

        // Removed after MAX_LIFE ticks even if it never hits anything.
        lifeTicks++;
        if (lifeTicks >= MAX_LIFE) {
            this.discard(); // desaparece tras unos segundos
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // Fertilising and particles happen only on the server; the discard below runs on both
        // sides.
        if (!this.level().isClientSide()) {
            BlockPos hitPos = result.getBlockPos();
            // Tries the struck block first, then the block above (e.g. a crop standing on the
            // farmland that was hit), then the one below, stopping at the first success.
            boolean success = tryFertilize(hitPos);

            if (!success) {
                success = tryFertilize(hitPos.above());
            }
            if (!success) {
                success = tryFertilize(hitPos.below());
            }

            // The puff is sent at the exact hit point whether or not any fertilising worked.
            if (this.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.POOF,
                        result.getLocation().x,
                        result.getLocation().y,
                        result.getLocation().z,
                        2, 0.1, 0.1, 0.1, 0.0);
            }
        }

        this.discard();
    }

    private boolean tryFertilize(BlockPos pos) {
        // A fresh bone meal stack per attempt gives growCrop something to shrink, so nobody's
        // inventory is touched.
        ItemStack dummyStack = new ItemStack(Items.BONE_MEAL);

        // Intentar con cultivos clásicos
        if (BoneMealItem.growCrop(dummyStack, this.level(), pos)) {
            if (this.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                        pos.getX() + 0.5,
                        pos.getY() + 0.5,
                        pos.getZ() + 0.5,
                        7, 0.4, 0.4, 0.4, 0.0);
            }
            return true;
        }

        // Intentar con bloques bonemealables genéricos
        BlockState state = this.level().getBlockState(pos);
        // Fallback for any bonemealable block: it must be a valid target, pass the block's own
        // random success roll and be grown on the server. A failed roll returns false, so
        // onHitBlock moves on to the next position.
        if (state.getBlock() instanceof BonemealableBlock bonemealableBlock) {
            if (bonemealableBlock.isValidBonemealTarget(this.level(), pos, state)) {
                if (this.level() instanceof ServerLevel serverLevel) {
                    if (bonemealableBlock.isBonemealSuccess(this.level(), this.level().random, pos, state)) {
                        bonemealableBlock.performBonemeal(serverLevel, this.level().random, pos, state);

                        // Enviar partículas del lado servidor
                        serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                                pos.getX() + 0.5,
                                pos.getY() + 0.5,
                                pos.getZ() + 0.5,
                                7, 0.4, 0.4, 0.4, 0.0);

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Nothing is synced, so client and server each keep their own lifeTicks.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        tag.putInt("LifeTicks", this.lifeTicks);
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        // A tag without the key reads as 0, so the lifetime restarts.
        this.lifeTicks = tag.getInt("LifeTicks");
    }
}
