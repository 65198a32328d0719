/*
 * Boomerang thrown as an arrow-like projectile that carries the item's damage value, which decides
 * the stack given back on pickup and whether the projectile vanishes after a hit. A synced
 * IS_STUCK flag freezes motion and spin. It is set on landing on a top face, on a side bounce that
 * began nearly stopped, and whenever tick finds it on or in the ground. Airborne ticks add upward
 * lift, side hits bounce it back, and durability, groundedOffset and the stuck flag are saved with
 * the entity.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class BoomerangProjectileEntity extends AbstractArrow {
    /**
     * Synced so both sides agree on the stuck state that gates rotation and isGrounded.
     */
    private static final EntityDataAccessor<Boolean> IS_STUCK = SynchedEntityData.defineId(BoomerangProjectileEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Spin angle in degrees, advanced by getRenderingRotation; not saved.
     */
    private float rotation;
    /**
     * (0, 0) until the boomerang grounds, then (285, 180); isGrounded treats (0, 0) as not yet
     * set.
     */
    public Vec2 groundedOffset = new Vec2(0, 0);
    /**
     * Damage value of the thrown item, so higher means more worn; at or above the item's max
     * damage there is no pickup and any hit discards it.
     */
    private int durability;

    public BoomerangProjectileEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The carried stack gets the given damage value, and durability keeps a copy for the wear
     * checks.
     */
    public BoomerangProjectileEntity(LivingEntity shooter, Level level, int durability) {
        super(ModEntityTypes.BOOMERANG.get(), shooter, level, createDamagedStack(durability), null);
        this.durability = durability;
    }

    private static ItemStack createDamagedStack(int durability) {
        ItemStack stack = new ItemStack(ModItems.BOOMERANG.get());
        stack.setDamageValue(durability);
        return stack;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_STUCK, false);
    }

    public boolean isStuck() {
        return this.entityData.get(IS_STUCK);
    }

    public void setStuck(boolean stuck) {
        this.entityData.set(IS_STUCK, stuck);
    }

    @Override
    protected ItemStack getPickupItem() {
        // With a max damage of 100, durability 100 returns EMPTY and durability 40 returns a fresh
        // boomerang with damage 40.
        if (this.durability >= getMaxLifetime()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(ModItems.BOOMERANG.get());
        stack.setDamageValue(this.durability);
        return stack;
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.BOOMERANG.get());
    }

    /**
     * Each call adds 3 degrees unless in water or stuck, so spin speed follows how often this is
     * called; the angle goes back to 0 after 120 calls.
     */
    public float getRenderingRotation() {
        if (!isInWater() && !isStuck()) {
            rotation += 3.0F; // ajusta la velocidad de rotación
            if (rotation >= 360.0F) {
                rotation = 0.0F;
            }
        }
        return rotation;
    }

    /**
     * Also fills in the (285, 180) offset on the first grounded call if it is still (0, 0), e.g.
     * for an entity loaded stuck from a save without offset keys.
     */
    public boolean isGrounded() {
        if ((this.inGround || isStuck()) && groundedOffset.x == 0 && groundedOffset.y == 0) {
            groundedOffset = new Vec2(285.0F, 180.0F);
        }
        return this.inGround || isStuck();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Only a flying boomerang hurts: in water or once stuck, contact does nothing.
        if (!isInWater() && !isStuck()) {
            Entity entity = result.getEntity();
            // Deals 6 thrown damage credited to the owner, then 40 ticks of slowness at amplifier
            // 1 to living targets.
            entity.hurt(damageSources().thrown(this, this.getOwner()), 6.0f);

            if (entity instanceof LivingEntity livingEntity) {
                MobEffectInstance slowEffect = new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 1);
                livingEntity.addEffect(slowEffect);
            }

            // On the server a worn-out boomerang is discarded; otherwise entity event 3 is
            // broadcast and the projectile stays.
            if (!this.level().isClientSide()) {
                if (this.durability >= getMaxLifetime()) {
                    this.discard();
                } else {
                    this.level().broadcastEntityEvent(this, (byte) 3);
                }
            }
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        BlockState state = this.level().getBlockState(result.getBlockPos());
        state.onProjectileHit(this.level(), state, result, this);

        // A top face uses the base arrow landing, then pins the entity at the hit point with no
        // motion and marks it stuck.
        if (result.getDirection() == Direction.UP) {
            super.onHitBlock(result);
            groundedOffset = new Vec2(285.0f, 180.0f);
            this.setDeltaMovement(Vec3.ZERO);
            Vec3 hitPos = result.getLocation();
            this.setPos(hitPos.x, hitPos.y, hitPos.z);
            setStuck(true);
        } else if (!this.level().isClientSide()) {
            Vec3 motion = this.getDeltaMovement();
            Direction dir = result.getDirection();
            double nextX = dir.getAxis() == Direction.Axis.X ? -motion.x * 0.05 : motion.x * 0.5;
            double nextZ = dir.getAxis() == Direction.Axis.Z ? -motion.z * 0.05 : motion.z * 0.5;
            double nextY = dir.getAxis() == Direction.Axis.Y ? -motion.y * 0.3 : motion.y;

            this.setDeltaMovement(nextX, nextY, nextZ);
            this.inGround = false;

            // Tested on the speed before the bounce: under 0.1 blocks per tick (0.01 squared) it
            // sticks.
            if (motion.lengthSqr() < 0.01) {
                setStuck(true);
            }
        }

        // Runs on both sides after either branch, so a worn-out boomerang vanishes on any block
        // hit.
        if (this.durability >= getMaxLifetime()) {
            this.discard();
        }
    }

    @Override
    public void playerTouch(Player player) {
        // Marking a stuck boomerang as in ground on the server lets the base arrow pickup logic
        // hand it to the player.
        if (!level().isClientSide() && this.isStuck()) {
            this.inGround = true;
        }

        super.playerTouch(player);
    }

    private int getMaxLifetime() {
        // Builds a throwaway stack on each call just to read the item's max damage.
        return new ItemStack(ModItems.BOOMERANG.get()).getMaxDamage();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Durability", this.durability);
        tag.putFloat("OffsetX", groundedOffset.x);
        tag.putFloat("OffsetY", groundedOffset.y);
        tag.putBoolean("IsStuck", this.isStuck());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        // Offset and stuck flag are read only when present, so saves without them keep (0, 0) and
        // false; a missing Durability reads as 0.
        super.readAdditionalSaveData(tag);
        this.durability = tag.getInt("Durability");
        if (tag.contains("OffsetX")) {
            groundedOffset = new Vec2(tag.getFloat("OffsetX"), tag.getFloat("OffsetY"));
        }
        if (tag.contains("IsStuck")) {
            this.setStuck(tag.getBoolean("IsStuck"));
        }
    }

    @Override
    public void tick() {
        // The base arrow tick moves the entity first; the checks below then override its motion.
        super.tick();

        // Check if the projectile has landed on the ground
        if (this.onGround() && !isStuck()) {
            this.setStuck(true);  // Mark as stuck when on the ground
            groundedOffset = new Vec2(285.0f, 180.0f);  // Offset when grounded
            this.setDeltaMovement(Vec3.ZERO);  // Stop movement
        }

        // Add a slight upward push unless the projectile is grounded
        if (!inGround && !isStuck()) {
            this.setDeltaMovement(this.getDeltaMovement().add(0, 0.03, 0));  // Slight adjustment if airborne
        } else {
            if (!isStuck()) {
                this.setStuck(true);  // Mark as stuck if in ground
            }
            this.setDeltaMovement(Vec3.ZERO);  // Stop movement if in ground or stuck
        }
    }
}
