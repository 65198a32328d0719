package com.brinenix.ordemmod.item.custom;

import com.brinenix.ordemmod.entity.custom.AcidPotionEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown like a vanilla splash potion. The acid itself is in AcidPotionEntity.
 */
public class SplashAcidPotionItem extends Item {

    public SplashAcidPotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            AcidPotionEntity potion = new AcidPotionEntity(level, player);
            // Same throw as a splash potion: 20 degrees above the aim, speed 0.5, spread 1.
            potion.shootFromRotation(player, player.getXRot(), player.getYRot(), -20.0F, 0.5F, 1.0F);
            level.addFreshEntity(potion);
        }
        // consume leaves the stack alone in creative.
        stack.consume(1, player);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
