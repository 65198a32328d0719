package com.brinenix.ordemmod.item.custom;

import com.brinenix.ordemmod.entity.custom.BoomerangProjectileEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown boomerang. The item leaves the hand and the projectile carries its wear, giving it back
 * on pickup.
 */
public class BoomerangItem extends Item {

    public BoomerangItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            // Each throw costs one point of durability. At max damage the projectile breaks
            // instead of coming back.
            BoomerangProjectileEntity boomerang = new BoomerangProjectileEntity(player, level, stack.getDamageValue() + 1);
            boomerang.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(boomerang);
        }
        // Also in creative: the only way back is picking it up.
        stack.shrink(1);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
