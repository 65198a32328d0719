package com.brinenix.ordemmod.item.custom;

import com.brinenix.ordemmod.screen.ClassBookScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Book that opens the class screens. Nothing happens on the server.
 */
public class ClassesBookItem extends Item {

    public ClassesBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide()) {
            openBook();
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }

    /**
     * Only reached on the client side. The screen goes through Object, or a dedicated server
     * verifying this class would load the screen classes.
     */
    private static void openBook() {
        Minecraft.getInstance().setScreen((Screen) (Object) new ClassBookScreen());
    }
}
