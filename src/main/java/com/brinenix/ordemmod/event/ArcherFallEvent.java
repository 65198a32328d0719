/*
 * Reduces fall damage for archers with skill 2 by shortening the fall distance the event reports.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.ArcherClass;
import com.brinenix.ordemmod.classes.RPGClass;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

@EventBusSubscriber(modid = "ordemmod")
public class ArcherFallEvent {
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        PlayerClassData classData = PlayerClassData.get(player);

        // Non-players, non-archers and players without archer-class data keep their full fall
        // distance.
        if (classData == null) return;
        if (classData.getRPGClass() != RPGClass.ARCHER) return;

        ArcherClass archerClass = classData.getArcherClass();
        if (archerClass == null) return;

        if (archerClass.getSkills().contains(2)) {
            // Five blocks are subtracted and the result is clamped at zero: a 12-block fall counts
            // as 7, and a 4-block fall as 0.
            float reducedDistance = Math.max(0, event.getDistance() - 5.0f);

            event.setDistance(reducedDistance);
        }
    }
}
