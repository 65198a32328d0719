/*
 * Thrown acid flask that, once it lands on the server, plays a level event at the impact block,
 * hurts each living entity within four blocks of itself and wears down their armor and held items,
 * then removes itself. onHit drives the whole effect and hands each target to corrodeEquipments
 * for the durability loss. Client copies do nothing beyond the base handling. getItem stamps the
 * shown stack with a fixed colour and no effects.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.item.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class AcidPotionEntity extends ThrowableItemProjectile {
    /**
     * Two-argument form matching the entity type factory; no thrower is set, so damage from this
     * projectile has no owner.
     */
    public AcidPotionEntity(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Uses the registered acid potion type, and the thrower becomes the owner that onHit credits
     * for the damage.
     */
    public AcidPotionEntity(Level level, LivingEntity thrower) {
        super(ModEntityTypes.ACID_POTION.get(), thrower, level);
    }

    @Override
    protected void onHit(HitResult result) {
        // Base handling runs first, which dispatches to onHitEntity or onHitBlock, before the area
        // pass below.
        super.onHit(result);
        // Damage and durability loss are applied only by the server, so each target is hurt once
        // per impact.
        if (!this.level().isClientSide()) {
            BlockPos pos = BlockPos.containing(result.getLocation());

            this.level().levelEvent(2002, pos, 0x4CAF50); // Green particles

            // The ServerLevel binding is only needed to pass on to hurtAndBreak; the side check
            // above already ruled out the client.
            if (this.level() instanceof ServerLevel serverLevel) {
                // Damage and corrode nearby entities
                AABB area = new AABB(
                        result.getLocation().add(-4, -4, -4),
                        result.getLocation().add(4, 4, 4)
                );

                // The box is 8 blocks wide on each axis, so it also returns entities in its
                // corners; the squared-distance check below trims this to a sphere.
                List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, area);
                for (LivingEntity livingTarget : targets) {
                    // Measured from the projectile's own position, not the hit point: a target 3
                    // blocks away on x gives 9.0 and is hit, one at (3, 0, 3) gives 18.0 and is
                    // skipped.
                    double distanceSq = this.distanceToSqr(livingTarget);
                    if (distanceSq < 16.0) { // 4 bloques de radio
                        // Daño por ácido
                        DamageSource acidDamage = this.damageSources().indirectMagic(this, this.getOwner());
                        // Fixed 4.0 damage per target, whatever its distance inside the radius.
                        livingTarget.hurt(acidDamage, 4.0f);

                        // Efecto de corrosión en equipamiento
                        corrodeEquipments(serverLevel, livingTarget);
                    }
                }
            }

            // The flask is used up after one impact, even when no entity was in range.
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult entityHitResult) {
        super.onHitEntity(entityHitResult);

    }

    /**
     * Only armor slots and the two hands are worn down. Each non-empty, damageable stack loses 160
     * durability, and one with less left breaks, which triggers the wearer's break handling. Only
     * a ServerPlayer is passed as the player; other mobs get null.
     */
    private void corrodeEquipments(ServerLevel serverLevel, LivingEntity livingTarget) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.isArmor() || slot.getType() == EquipmentSlot.Type.HAND) {
                ItemStack itemStack = livingTarget.getItemBySlot(slot);
                if (!itemStack.isEmpty() && itemStack.isDamageableItem()) {
                    ServerPlayer serverPlayer = livingTarget instanceof ServerPlayer sp ? sp : null;
                    itemStack.hurtAndBreak(
                            160,
                            serverLevel,
                            serverPlayer,
                            item -> livingTarget.onEquippedItemBroken(item, slot)
                    );
                }
            }
        }
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.ACID_POTION.get();
    }

    // Añadir efectos visuales
    @Override
    public ItemStack getItem() {
        // Overwrites POTION_CONTENTS on each call with no base potion, the fixed colour and an
        // empty effect list, so the returned stack carries no status effects.
        ItemStack stack = super.getItem();
        stack.set(
                DataComponents.POTION_CONTENTS,
                new PotionContents(
                        Optional.empty(),                          // sin poción base
                        Optional.of(0x4CAF50),                    // color personalizado
                        List.of()                                 // lista de efectos vacía
                )
        );
        return stack;
    }
}
