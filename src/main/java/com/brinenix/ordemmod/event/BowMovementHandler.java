/*
 * Client-only: scales the local movement input while an archer with skill 3 is drawing one of the
 * mod's custom bows.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.item.custom.CustomBowItem;

import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;

@EventBusSubscriber(modid = "ordemmod", value = Dist.CLIENT)
public class BowMovementHandler {

    @SubscribeEvent
    public static void onMovementInputUpdate(MovementInputUpdateEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Applies only while the bow is actively in use, not when it is merely held.
        if (player.isUsingItem() && player.getUseItem().getItem() instanceof CustomBowItem) {

            PlayerClassData data = PlayerClassData.get(player);
            if (data.getRPGClass() == RPGClass.ARCHER && data.getArcherClass() != null) {

                if (data.getArcherClass().getSkills().contains(3)) {

                    net.minecraft.client.player.Input input = event.getInput();
                    // Both impulses are multiplied by five, so a full forward impulse of 1.0
                    // becomes 5.0 and 0.5 becomes 2.5; only the strafe and forward impulses
                    // change.
                    input.leftImpulse *= 5.0f;
                    input.forwardImpulse *= 5.0f;
                }
            }
        }
    }
}
