// Stand-in for Minecraft's AbstractArrow: flies, hurts, sticks in blocks, is picked up.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public boolean inGround;
    protected int inGroundTime;
    public Pickup pickup = Pickup.DISALLOWED;
    public int shakeTime;
    private ItemStack pickupItemStack;
    private double baseDamage = 2.0;
    @Nullable
    private BlockPos stuckIn;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        this.pickupItemStack = getDefaultPickupItem();
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack,
                            @Nullable ItemStack firedFromWeapon) {
        this(type, level);
        this.pickupItemStack = pickupItemStack.copy();
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
        if (owner instanceof Player player) this.pickup = player.isCreative() ? Pickup.CREATIVE_ONLY : Pickup.ALLOWED;
    }

    protected abstract ItemStack getDefaultPickupItem();

    protected ItemStack getPickupItem() {
        return pickupItemStack.copy();
    }

    @Override
    public void tick() {
        super.tick();
        if (shakeTime > 0) shakeTime--;
        // The client copy is moved by the host from the server's entity.
        if (level().isClientSide) return;
        if (inGround) {
            // Falls again once the block it stuck in is gone.
            if (stuckIn != null && level().getBlockState(stuckIn).getCollisionShape(level(), stuckIn).isEmpty()) {
                this.inGround = false;
                setDeltaMovement(getDeltaMovement().scale(0.2));
            } else {
                if (++inGroundTime >= 1200 && !level().isClientSide) discard();
                return;
            }
        }
        Vec3 motion = getDeltaMovement();
        Vec3 from = position();
        Vec3 to = from.add(motion);
        HitResult blockHit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockHit.getType() != HitResult.Type.MISS) to = blockHit.getLocation();
        AABB area = getBoundingBox().expandTowards(motion).inflate(1.0);
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level(), this, from, to, area, this::canHitEntity);
        HitResult hit = entityHit != null ? entityHit : blockHit;
        if (hit.getType() != HitResult.Type.MISS) {
            onHit(hit);
            this.hasImpulse = true;
        }
        if (isRemoved() || inGround) return;
        motion = getDeltaMovement();
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        double drag = isInWater() ? 0.6 : 0.99;
        setDeltaMovement(motion.x * drag, motion.y * drag - (isNoGravity() ? 0.0 : 0.05), motion.z * drag);
        if (motion.lengthSqr() > 1.0E-7) {
            setYRot((float) (Mth.atan2(motion.x, motion.z) * (180.0 / Math.PI)));
            setXRot((float) (Mth.atan2(motion.y, Math.sqrt(motion.horizontalDistanceSqr())) * (180.0 / Math.PI)));
        }
    }

    /** Damage grows with speed; a hit target loses the arrow, a missed one sends it back. */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        // This stub gives no critical bonus and no fire, unlike Minecraft, where a critical arrow
        // adds random extra damage and a burning arrow sets its target alight.
        int damage = (int) Math.ceil(Mth.clamp(getDeltaMovement().length() * baseDamage, 0.0, Integer.MAX_VALUE));
        Entity owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner == null ? this : owner);
        if (target.hurt(source, damage)) {
            if (owner instanceof LivingEntity living) living.setLastHurtMob(target);
            discard();
        } else {
            setDeltaMovement(getDeltaMovement().scale(-0.1));
            setYRot(getYRot() + 180.0F);
        }
    }

    /** Sticks at the hit point, just short of the face. */
    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        Vec3 motion = result.getLocation().subtract(position());
        setDeltaMovement(motion);
        Vec3 back = motion.normalize().scale(0.05);
        setPos(result.getLocation().x - back.x, result.getLocation().y - back.y, result.getLocation().z - back.z);
        this.inGround = true;
        this.stuckIn = result.getBlockPos();
        this.shakeTime = 7;
    }

    /** A landed arrow goes to the touching player's inventory, if its pickup rule allows. */
    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide || !inGround || shakeTime > 0) return;
        boolean taken = switch (pickup) {
            case ALLOWED -> player.getInventory().add(getPickupItem());
            case CREATIVE_ONLY -> player.isCreative();
            case DISALLOWED -> false;
        };
        if (taken) discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Unlike Minecraft, this stub saves neither shakeTime nor the in-ground time, so a
        // reloaded arrow starts its 1200-tick despawn count again.
        tag.putBoolean("inGround", inGround);
        tag.putInt("pickup", pickup.ordinal());
        tag.putDouble("damage", baseDamage);
        if (!pickupItemStack.isEmpty()) tag.put("item", pickupItemStack.save(registryAccess()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.inGround = tag.getBoolean("inGround");
        // An ordinal outside the enum throws here, while Minecraft maps any unknown pickup value
        // to DISALLOWED.
        this.pickup = Pickup.values()[tag.getInt("pickup")];
        if (tag.contains("damage")) this.baseDamage = tag.getDouble("damage");
        if (tag.contains("item")) this.pickupItemStack = ItemStack.parseOptional(registryAccess(), tag.getCompound("item"));
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY
    }
}
