// Stand-in for Minecraft's FishingRodItem: casts a hook, and reels it in on the next use.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            if (player.fishing != null) {
                // Reeling in hands out the catch; the hook says how much wear that cost.
                int wear = player.fishing.retrieve(stack);
                stack.hurtAndBreak(wear, player, LivingEntity.getSlotForHand(hand));
            } else {
                level.addFreshEntity(new FishingHook(player, level, 0, 0));
            }
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
