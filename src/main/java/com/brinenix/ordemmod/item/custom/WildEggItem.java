/*
 * Egg item whose tooltip reveals a size class read from the stack's chicken DNA component, but
 * only to a Farmer-class player with skill 6. Other players see a gray unknown line. With the
 * skill, holding Shift shows the size, or a red line when the stack carries no DNA. Without Shift,
 * an aqua prompt is shown instead.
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

public class WildEggItem extends Item {

    public WildEggItem(Properties props) {
        super(props);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Stays false when there is no client player, so the unknown line is shown then.
        boolean canRead = false;

        if (Minecraft.getInstance().player != null) {
            // Through Object: a dedicated server verifying this class must not load the client player class.
            PlayerClassData data = PlayerClassData.get((Player) (Object) Minecraft.getInstance().player);
            if (data.getRPGClass() == RPGClass.FARMER && data.getFarmerClass() != null) {
                // Skill 6 gates this item, while the crop tooltip items check skill 3.
                canRead = data.getFarmerClass().getSkills().contains(6);
            }
        }

        if (!canRead) {
            tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.unknown")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }

        if (Screen.hasShiftDown()) {
            // Lit la valeur 'p' directement depuis l'ADN
            ModDataComponents.ChickenDNA dna = stack.get(ModDataComponents.CHICKEN_DNA.get());
            
            // A stack without the CHICKEN_DNA component gets the red no-DNA line instead of a
            // size.
            if (dna != null) {
                // p from 1 to 3 reads as small, 4 to 6 as medium and 7 to 9 as large, e.g. p = 5
                // shows medium. A p outside 1 to 9 adds no line at all.
                int p = dna.p();
                // On affiche la taille selon la valeur de 'p'
                if (p >= 1 && p <= 3) tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.small").withStyle(ChatFormatting.YELLOW));
                else if (p >= 4 && p <= 6) tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.medium").withStyle(ChatFormatting.YELLOW));
                else if (p >= 7 && p <= 9) tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.large").withStyle(ChatFormatting.YELLOW));
            } else {
                tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.no_dna").withStyle(ChatFormatting.RED));
            }
        } else {
            tooltip.add(Component.translatable("tooltip.ordemmod.genetic_egg.shift_info")
                    .withStyle(ChatFormatting.AQUA));
        }
    }
}
