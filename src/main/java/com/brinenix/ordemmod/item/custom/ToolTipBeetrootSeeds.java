/*
 * Beetroot seed block item whose tooltip is readable only by a Farmer-class player who has skill
 * 3. Without that skill a gray hidden line is shown. With it, holding Shift shows the tip chosen
 * by tipId, and otherwise an aqua prompt to hold Shift.
 */
package com.brinenix.ordemmod.item.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

public class ToolTipBeetrootSeeds extends ItemNameBlockItem {
    /**
     * Suffix of the tip translation key, e.g. tipId 2 reads tooltip.ordemmod.beetroot_seeds.tip.2.
     */
    private final int tipId;

    public ToolTipBeetrootSeeds(Block block, Item.Properties properties, int tipId) {
        super(block, properties);
        this.tipId = tipId;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Stays false when there is no client player, so the hidden line is shown then.
        boolean canRead = false;

        if (Minecraft.getInstance().player != null) {
            // Through Object: a dedicated server verifying this class must not load the client player class.
            PlayerClassData data = PlayerClassData
                    .get((Player) (Object) Minecraft.getInstance().player);

            // A player of another class, or a Farmer whose Farmer data is missing, keeps the
            // tooltip hidden.
            if (data.getRPGClass() == RPGClass.FARMER && data.getFarmerClass() != null) {
                canRead = data.getFarmerClass().getSkills().contains(3);
            }
        }

        if (!canRead) {
            tooltip.add(Component.translatable("tooltip.ordemmod.beetroot_seeds.hidden")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }

        // Only the Shift state picks between the tip and the prompt, and exactly one line is added
        // on each path.
        if (Screen.hasShiftDown()) {
            tooltip.add(Component.translatable("tooltip.ordemmod.beetroot_seeds.tip." + tipId)
                    .withStyle(ChatFormatting.YELLOW));
        } else {
            tooltip.add(Component.translatable("tooltip.ordemmod.hold_shift")
                    .withStyle(ChatFormatting.AQUA));
        }
    }
}
