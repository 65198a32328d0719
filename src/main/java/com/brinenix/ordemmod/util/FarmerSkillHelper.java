/*
 * Lets a player speed up a baby animal's growth by feeding it its food. A Farmer with skill 7 gets
 * a larger speed-up and a particle effect. Returns false, consuming nothing, when the item is not
 * the animal's food or the animal is already adult.
 */
package com.brinenix.ordemmod.util;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class FarmerSkillHelper {

    public static boolean tryFeedBaby(Animal animal, Player player, InteractionHand hand, ItemStack stack) {

        if (!animal.isFood(stack)) return false;
        if (!animal.isBaby()) return false;

        // The item is used up before the class check, so every player spends one item, Farmer or
        // not.
        stack.consume(1,player);


        PlayerClassData data = PlayerClassData.get(player);

        FarmerClass farmer =
                data.getRPGClass() == RPGClass.FARMER
                        ? data.getFarmerClass()
                        : null;

        boolean hasGrowthSkill =
                farmer != null && farmer.getSkills().contains(7);

        // A baby's age is negative ticks left until adulthood, so negating it and dividing by 20
        // gives the seconds remaining; for example, -24000 gives 1200, reduced by 300 with the
        // skill or 120 without.
        int ageSeconds = -animal.getAge() / 20;

        float multiplier = hasGrowthSkill ? 0.25f : 0.10f;

        int reduction = (int)(ageSeconds * multiplier);

        animal.ageUp(reduction, true);

        // ---------------------------------------------------------
        // Skill 9 Growth VFX for baby mobs
        // ---------------------------------------------------------
        if (hasGrowthSkill && !animal.level().isClientSide() && animal.level() instanceof ServerLevel serverLevel) {

            // Runs only on a server level; it sends one particle half a block above the animal,
            // scattered up to 0.4 on each axis.
            serverLevel.sendParticles(
                    ParticleTypes.HAPPY_VILLAGER,
                    animal.getX(),
                    animal.getY() + 0.5,
                    animal.getZ(),
                    1,
                    0.4,
                    0.4,
                    0.4,
                    0.0
            );
        }

        return true;
    }
}
