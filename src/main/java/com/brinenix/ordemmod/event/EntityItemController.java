package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "ordemmod")
public class EntityItemController {

    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        // Server only. Client copies of the entity receive their held item through sync.
        if (event.getLevel().isClientSide()) return;

        // Replace a Drowned's vanilla fishing rod with the custom one, keeping its components
        if (event.getEntity() instanceof Drowned drowned) {
            ItemStack mainHand = drowned.getItemInHand(InteractionHand.MAIN_HAND);
            // Only the vanilla rod is replaced. Once swapped, a later rejoin such as a chunk
            // reload finds the custom rod and does nothing.
            if (mainHand.is(Items.FISHING_ROD)) {
                ItemStack customRod = new ItemStack(ModItems.CUSTOM_FISHING_ROD.get());
                // Only the rod's own changes, such as damage or enchantments, carry over: the
                // vanilla rod's defaults would replace the custom rod's.
                customRod.applyComponents(mainHand.getComponentsPatch());
                drowned.setItemInHand(InteractionHand.MAIN_HAND, customRod);
            }
        }
    }
}
