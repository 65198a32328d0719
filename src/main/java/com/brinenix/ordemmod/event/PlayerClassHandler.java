/*
 * Keeps each player's server-side bonuses in step with their RPG class and learned skills, and
 * hands out the class book. Login, respawn and PlayerSkillEvent all lead to applyClassAttributes.
 * It syncs the class to the client, strips the bonuses of every class the player is not in,
 * applies the current class's skill bonuses, then refreshes equipment weight. Bonuses are
 * transient modifiers keyed by fixed IDs and particle-free effects, so repeated calls never stack
 * them.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.ArcherClass;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.classes.WarriorClass;
import com.brinenix.ordemmod.item.ModItems;
import com.brinenix.ordemmod.network.SyncClassPayload;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "ordemmod")
public class PlayerClassHandler {

    // --- IDs ---
    private static final ResourceLocation SKILL_HEALTH_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "skill_health");
    /**
     * Each ID names one modifier per attribute, so a second apply finds and replaces it instead of
     * adding another; SKILL_ARMOR_ID and SKILL_SPEED_ID are only ever removed in this class.
     */
    private static final ResourceLocation SKILL_KNOCKBACK_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "skill_knockback");
    private static final ResourceLocation SKILL_SPEED_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "skill_speed");
    private static final ResourceLocation SKILL_ARMOR_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "skill_armor");
    private static final ResourceLocation SKILL_TOUGHNESS_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "skill_toughness");

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        applyClassAttributes(event.getEntity());
        // Runs after attributes are applied; the book is given only on the first login, tracked by
        // a persisted flag.
        checkAndGiveStarterBook(event.getEntity()); // Entregar Livro
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        applyClassAttributes(event.getEntity());
        // Unlike login, no flag is checked: a respawned player gets a book whenever none is left
        // in the inventory.
        giveBookOnRespawn(event.getEntity()); // Entregar Livro ao Renascer
    }

    @SubscribeEvent
    public static void onPlayerSkillGained(PlayerSkillEvent event) {
        applyClassAttributes(event.getPlayer());
    }

    public static void applyClassAttributes(Player player) {
        // Modifiers, effects and the sync packet are server-side work, so a client-side call does
        // nothing.
        if (player.level().isClientSide()) return;

        PlayerClassData data = PlayerClassData.get(player);
        if (data == null) return;

        RPGClass currentClass = data.getRPGClass();

        // Sincroniza com client
        if (player instanceof ServerPlayer serverPlayer) {
            // Sent on every call, even when nothing changed, so the client's class matches after
            // login, respawn and each skill gain.
            PacketDistributor.sendToPlayer(serverPlayer, new SyncClassPayload(currentClass.name()));
        }

        // --- CLEANUP ---
        handleGlobalCleanUp(player, currentClass);

        // Cleanup has already run, so only the current class's bonuses are set here; a class that
        // falls to default ends up with none of these bonuses.
        switch (currentClass) {
            case WARRIOR -> {
                WarriorClass wc = data.getWarriorClass();
                if (wc != null) {
                    wc.setOwner(player);
                    wc.sync();
                    // Skills are integer IDs; each bonus below is applied when its ID is present
                    // and removed when it is not, so losing a skill also clears its bonus.
                    List<Integer> skills = wc.getSkills();

                    // P1 - Resistência (+8 de Vida)
                    if (skills.contains(1)) {
                        // Adds a flat 8 through ADD_VALUE, e.g. a max health of 20 becomes 28.
                        applyModifier(player, Attributes.MAX_HEALTH, 8.0, SKILL_HEALTH_ID);
                    } else {
                        removeModifier(player, Attributes.MAX_HEALTH, SKILL_HEALTH_ID);
                    }

                    // P2 - Auto-Cura (Regeneração Passiva)
                    if (skills.contains(2)) {
                        if (!player.hasEffect(MobEffects.REGENERATION)) {
                            // Lasts 999999 ticks with particles hidden (last argument false),
                            // which is what lets removeClassEffect tell this effect apart; a
                            // regeneration already active from any source is left as it is.
                            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 999999, 0, false, false));
                        }
                    } else {
                        // Only the skill's own regeneration goes; a potion's or food's stays.
                        removeClassEffect(player, MobEffects.REGENERATION);
                    }

                    // P3 - +2 Tenacidade
                    if (skills.contains(3)) {
                        applyModifier(player, Attributes.ARMOR_TOUGHNESS, 2.0, SKILL_TOUGHNESS_ID);
                    } else {
                        removeModifier(player, Attributes.ARMOR_TOUGHNESS, SKILL_TOUGHNESS_ID);
                    }

                    // P4 - Resistência ao Knockback (10%)
                    if (skills.contains(4)) {
                        // Knockback resistance runs from 0 to 1, so 0.10 adds a tenth of full
                        // resistance.
                        applyModifier(player, Attributes.KNOCKBACK_RESISTANCE, 0.10, SKILL_KNOCKBACK_ID);
                    } else {
                        removeModifier(player, Attributes.KNOCKBACK_RESISTANCE, SKILL_KNOCKBACK_ID);
                    }
                }
            }
            case ARCHER -> {
                ArcherClass ac = data.getArcherClass();
                if (ac != null) {
                    ac.setOwner(player);
                    ac.sync();
                }
            }
            case FARMER -> {
                // Farmer gets no skill bonuses here; its owner is set and it is synced.
                data.getFarmerClass().setOwner(player);
                data.getFarmerClass().sync();
            }
            default -> {}
        }

        // Atualiza peso também
        EquipmentWeightHandler.refreshEquipmentWeight(player);

        // Clamps health after a max-health drop: a player at 28 of 28 who loses the +8 bonus now
        // has a max of 20 and is set to 20.
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
    }

    /**
     * Removes every bonus that belongs to a class other than currentClass, so changing class
     * leaves nothing behind from the old one.
     */
    private static void handleGlobalCleanUp(Player player, RPGClass currentClass) {
        // Limpeza de Guerreiro
        if (currentClass != RPGClass.WARRIOR) {
            removeModifier(player, Attributes.MAX_HEALTH, SKILL_HEALTH_ID);
            removeModifier(player, Attributes.KNOCKBACK_RESISTANCE, SKILL_KNOCKBACK_ID);
            removeModifier(player, Attributes.ARMOR_TOUGHNESS, SKILL_TOUGHNESS_ID);
            removeModifier(player, Attributes.ARMOR, SKILL_ARMOR_ID);
            removeClassEffect(player, MobEffects.REGENERATION);
        }

        // Limpeza de Arqueiro
        if (currentClass != RPGClass.ARCHER) {
            // Remove Visão Noturna
            removeClassEffect(player, MobEffects.NIGHT_VISION);

            // Remove Modificador de Velocidade
            removeModifier(player, Attributes.MOVEMENT_SPEED, SKILL_SPEED_ID);

            // Limpa dados de furtividade no servidor
            if (player instanceof ServerPlayer serverPlayer) {
                // Stealth is reset through ArcherAbilityHandler, which takes a ServerPlayer, hence
                // the type check.
                ArcherAbilityHandler.resetStealth(serverPlayer);
            }

            // Limpeza de flags customizadas
            player.getPersistentData().remove("ordemmod_is_climbing");
            // These flags sit in the persistent tag, so without this removal they would carry over
            // into a non-archer class.
            player.getPersistentData().remove("ordemmod_is_clinging");
        }
    }

    // --- Helpers de Atributo ---
    private static void applyModifier(Player player, net.minecraft.core.Holder<Attribute> atr, double amount, ResourceLocation id) {
        // getAttribute gives null when the entity lacks the attribute, and then nothing is
        // applied.
        AttributeInstance instance = player.getAttribute(atr);
        if (instance != null) {
            AttributeModifier existing = instance.getModifier(id);
            // Rewrites the modifier only when it is missing or holds a different amount; a changed
            // amount is removed first because the ID must stay unique.
            if (existing == null || existing.amount() != amount) {
                if (existing != null) instance.removeModifier(id);
                // Transient modifiers are not saved with the player, which is why login and
                // respawn reapply them.
                instance.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE));
            }
        }
    }

    private static void removeModifier(Player player, net.minecraft.core.Holder<Attribute> atr, ResourceLocation id) {
        AttributeInstance instance = player.getAttribute(atr);
        if (instance != null && instance.getModifier(id) != null) {
            instance.removeModifier(id);
        }
    }

    /**
     * Removes the effect only when a class gave it: class effects show no particles, unlike those
     * of potions, food and beacons.
     */
    private static void removeClassEffect(Player player, net.minecraft.core.Holder<MobEffect> effect) {
        MobEffectInstance instance = player.getEffect(effect);
        // e.g. regeneration from a potion is visible and stays, while the one added by skill 2 is
        // hidden and is removed.
        if (instance != null && !instance.isVisible()) {
            player.removeEffect(effect);
        }
    }

    // --- Helpers de Inventário ---
    private static void checkAndGiveStarterBook(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        // Creates the nested PlayerPersisted tag on first use; the book flag is kept inside it.
        if (!persistentData.contains("PlayerPersisted")) {
            persistentData.put("PlayerPersisted", new CompoundTag());
        }
        CompoundTag nbt = persistentData.getCompound("PlayerPersisted");

        // getBoolean reads false for a missing key, so a new player gets the book and the flag is
        // then set to true.
        if (!nbt.getBoolean("ordemmod_received_class_book")) {
            player.getInventory().add(new ItemStack(ModItems.CLASSES_BOOK.get()));
            nbt.putBoolean("ordemmod_received_class_book", true);
        }
    }

    private static void giveBookOnRespawn(Player player) {
        boolean hasBook = false;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).is(ModItems.CLASSES_BOOK.get())) {
                hasBook = true;
                break;
            }
        }
        if (!hasBook) {
            player.getInventory().add(new ItemStack(ModItems.CLASSES_BOOK.get()));
        }
    }
}
