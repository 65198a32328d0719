/*
 * Computes a smoothed sideways camera offset on the client while a warrior rides a horse-type
 * mount holding a halberd. Each camera-angle event picks a target of +0.5, -0.5 or 0 and moves the
 * stored offset a tenth of the way toward it. The handler leaves the event's angles unchanged; the
 * offset is only exposed through getCurrentOffsetX.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.item.custom.HalberdItem;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "ordemmod", value = Dist.CLIENT)
public class HalberdCameraHandler {

    /**
     * Kept across events so the easing continues from the previous value; it starts at 0
     * (centered).
     */
    private static float currentOffsetX = 0;

    public static float getCurrentOffsetX() {
        return currentOffsetX;
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;

        float targetOffsetX = 0;

        // AbstractHorse covers horses, donkeys, mules and llamas; any other vehicle keeps the
        // target at 0.
        if (player.isPassenger() && player.getVehicle() instanceof AbstractHorse) {
            PlayerClassData data = PlayerClassData.get(player);
            if (data != null && data.getRPGClass() == RPGClass.WARRIOR) {
                boolean hasHalberdMain = player.getItemInHand(InteractionHand.MAIN_HAND).getItem() instanceof HalberdItem;
                boolean hasHalberdOff = player.getItemInHand(InteractionHand.OFF_HAND).getItem() instanceof HalberdItem;

                if (hasHalberdMain || hasHalberdOff) {
                    // The halberd is on the right if it is in the main hand of a right-handed
                    // player, or only in the off hand of a left-handed one. A left-handed player
                    // with halberds in both hands gets -0.5.
                    boolean isRightHand = (player.getMainArm() == HumanoidArm.RIGHT && hasHalberdMain) ||
                            (player.getMainArm() == HumanoidArm.LEFT && hasHalberdOff && !hasHalberdMain);
                    targetOffsetX = isRightHand ? 0.5f : -0.5f;
                }
            }
        }
        // Interpola suavemente em direção ao deslocamento alvo
        currentOffsetX += (targetOffsetX - currentOffsetX) * 0.1f;

    }
}
