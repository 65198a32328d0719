/*
 * Awards RPG class XP on the server from four game events and shows each Farmer or Warrior award
 * on the player's action bar. Archer XP comes from arrow, spectral arrow or boomerang hits on
 * another entity, with the amount and any class check left to ArcherUtils. Farmer XP scales with
 * the number of fished drops. Warrior XP is the whole-point amount of damage stopped by armour
 * before it lands, or blocked by a held shield. The Farmer and Warrior paths each set the class
 * object's owner to the current player immediately before calling addXp.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.classes.WarriorClass;
import com.brinenix.ordemmod.entity.custom.BoomerangProjectileEntity;
import com.brinenix.ordemmod.util.ArcherUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.item.ShieldItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

@EventBusSubscriber(modid = "ordemmod")
public class ClassXpEvent {

    @SubscribeEvent
    public static void onArcherProjectileDamage(LivingDamageEvent.Post event) {
        // Sem dano efetivo, não há XP
        if (event.getNewDamage() <= 0f) return;

        if (event.getSource().getEntity() instanceof ServerPlayer player) {

            Entity projectile = event.getSource().getDirectEntity();
            // Excluding the victim being the shooter stops self-hits from counting; any other
            // direct entity, such as a melee hit, is ignored.
            if (event.getEntity() != player && (projectile instanceof Arrow || projectile instanceof SpectralArrow || projectile instanceof BoomerangProjectileEntity)) {

                ArcherUtils.awardArcherExperience(player, ArcherUtils.PROJECTILE_HIT_XP);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerFish(ItemFishedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerClassData classData = PlayerClassData.get(player);
            if (classData.getRPGClass() != RPGClass.FARMER) return;

            int size = event.getDrops().size();
            if (size > 0) {
                // Five XP per drop, so a catch yielding 3 items gives 15 XP; an empty drop list
                // awards nothing and shows no message.
                int xpGained = size * 5;
                FarmerClass farmer = classData.getFarmerClass();
                // The owner is reassigned on every award, so the class object works with whichever
                // player object caught the fish.
                farmer.setOwner(player);
                farmer.addXp(xpGained);
                sendActionBar(player, xpGained);
            }
        }
    }

    @SubscribeEvent
    public static void onWarriorDamageAbsorbed(LivingDamageEvent.Pre event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerClassData classData = PlayerClassData.get(player);
            if (classData.getRPGClass() != RPGClass.WARRIOR) return;
            // Falls, drowning, starving and magic go through armour, so nothing was absorbed.
            if (event.getSource().is(DamageTypeTags.BYPASSES_ARMOR)) return;

            // Pre runs before damage is applied, so the original damage can be compared against
            // what armour and toughness would leave.
            float originalDamage = event.getOriginalDamage();

            // Calcula quanto dano sobrou após as armaduras
            float actualDamage = CombatRules.getDamageAfterAbsorb(player, originalDamage, event.getSource(), player.getArmorValue(), (float) player.getAttributeValue(Attributes.ARMOR_TOUGHNESS));

            // Dano Absorvido é a diferença!
            float absorbedDamage = originalDamage - actualDamage;

            // Se as armaduras realmente pararam algum dano, damos XP!
            if (absorbedDamage >= 1.0f) {
                // Only whole points count: 10 damage reduced to 6.3 absorbs 3.7, giving 3 XP,
                // while an absorption of 0.8 gives none.
                int xpGained = (int) Math.floor(absorbedDamage);
                WarriorClass warrior = classData.getWarriorClass();
                warrior.setOwner(player);
                warrior.addXp(xpGained);
                sendActionBar(player, xpGained);
            }
        }
    }

    @SubscribeEvent
    public static void onWarriorShieldBlock(LivingShieldBlockEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerClassData classData = PlayerClassData.get(player);
            if (classData.getRPGClass() != RPGClass.WARRIOR) return;

            // Verifying that the player is specifically blocking WITH a shield
            if (!(player.getUseItem().getItem() instanceof ShieldItem)) return;

            // Counts only if the item in use is a shield; blocked damage of 4.6 gives 4 XP,
            // anything under 1 gives none.
            float blockedDamage = event.getBlockedDamage();
            if (blockedDamage >= 1.0f) {
                int xpGained = (int) Math.floor(blockedDamage);
                WarriorClass warrior = classData.getWarriorClass();
                warrior.setOwner(player);
                warrior.addXp(xpGained);
                sendActionBar(player, xpGained);
            }
        }
    }

    /**
     * The true flag shows the text as an overlay above the hotbar instead of in chat.
     */
    private static void sendActionBar(Player player, int xp) {
        player.displayClientMessage(Component.literal("§6+" + xp + " XP"), true);
    }
}
