/*
 * Tooltip-only item whose information depends on the local player's class: only a Farmer whose
 * farmer class contains skill 6 can read it, and holding Shift then shows the lineage size stored
 * in the stack's chicken DNA component.
 */
package com.brinenix.ordemmod.item.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.component.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class GeneticEggItem extends Item {

    public GeneticEggItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        boolean canRead = false;
        // With no client player, for instance before a world is loaded, the tooltip falls back to
        // the unreadable text.
        if (Minecraft.getInstance().player != null) {
            // Through Object: a dedicated server verifying this class must not load the client player class.
            PlayerClassData data = PlayerClassData.get((Player) (Object) Minecraft.getInstance().player);
            // A Farmer without a farmer-class object is treated like any other class and cannot
            // read the egg.
            if (data.getRPGClass() == RPGClass.FARMER && data.getFarmerClass() != null) {
                canRead = data.getFarmerClass().getSkills().contains(6);
            }
        }

        if (!canRead) {
            tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.unknown").withStyle(ChatFormatting.GRAY));
            return;
        }

        if (Screen.hasShiftDown()) {
            var dna = stack.get(ModDataComponents.CHICKEN_DNA);
            if (dna != null) {
                // p is grouped in threes: 2 shows small, 5 medium and 8 large, while values
                // outside 1 to 9 add no line at all.
                int p = dna.p();
                // Adiciona as mensagens de acordo com o tamanho da linhagem (p)
                if (p >= 1 && p <= 3) {
                    tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.small").withStyle(ChatFormatting.YELLOW));
                } else if (p >= 4 && p <= 6) {
                    tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.medium").withStyle(ChatFormatting.YELLOW));
                } else if (p >= 7 && p <= 9) {
                    tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.large").withStyle(ChatFormatting.YELLOW));
                }
            } else {
                // Shift on an egg without DNA shows a red notice instead of the lineage.
                tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.no_dna").withStyle(ChatFormatting.RED));
            }
        } else {
            // Without Shift, a readable egg only hints that Shift reveals more.
            tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.shift_info").withStyle(ChatFormatting.AQUA));
        }
    }
}
