/*
 * Slows players on the server for worn armor and for a metal shield or heavy weapon held in either
 * hand, unless they are a warrior who owns the matching skill number. Equipment change events send
 * armor slots to the per-slot armor check and hand slots to a single check of both hands.
 * refreshEquipmentWeight runs both checks over all four armor slots and the hands, rebuilding
 * every penalty from the current gear. Each penalty is a transient modifier under a fixed id that
 * is removed before it is re-added, so repeated calls replace penalties instead of stacking them.
 */
package com.brinenix.ordemmod.event;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.classes.WarriorClass;
import com.brinenix.ordemmod.item.ModItems;
import com.brinenix.ordemmod.util.ArmorWeightRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;

@EventBusSubscriber(modid = "ordemmod")
public class EquipmentWeightHandler {

    /**
     * Each armor slot has its own modifier id, so changing one piece removes only that slot's
     * penalty and leaves the other pieces' penalties in place.
     */
    private static final ResourceLocation HELMET_PENALTY_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "armor_weight_helmet");
    private static final ResourceLocation CHEST_PENALTY_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "armor_weight_chest");
    private static final ResourceLocation LEGS_PENALTY_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "armor_weight_legs");
    private static final ResourceLocation FEET_PENALTY_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "armor_weight_feet");

    private static final ResourceLocation SHIELD_PENALTY_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "shield_weight_penalty");
    private static final ResourceLocation HEAVY_WEAPON_PENALTY_ID = ResourceLocation.fromNamespaceAndPath("ordemmod", "heavy_weapon_penalty");

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Only server-side players are handled; client copies and non-player entities return
        // without touching attributes.
        if (event.getEntity().level().isClientSide() || !(event.getEntity() instanceof Player player)) return;

        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;

        // Slots that are neither armor nor a hand are ignored.
        EquipmentSlot slot = event.getSlot();

        // Lógica de Armadura baseada em Slot
        if (slot.isArmor()) {
            // getTo() is the stack now in the slot; an empty or non-armor stack just clears that
            // slot's penalty.
            handleArmorWeight(player, speed, slot, event.getTo());
        }
        // Lógica de Mãos (Shield/Heavy Weapon)
        else if (slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND) {
            // Both hands are read again here rather than using the event's stack, so a change in
            // either hand re-evaluates the penalties for both.
            handleHandEquipmentWeight(player, speed);
        }
    }

    public static void refreshEquipmentWeight(Player player) {
        if (player.level().isClientSide()) return;
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            handleArmorWeight(player, speed, slot, player.getItemBySlot(slot));
        }
        handleHandEquipmentWeight(player, speed);
    }

    private static void handleArmorWeight(Player player, AttributeInstance speed, EquipmentSlot slot, ItemStack newItemStack) {
        ResourceLocation modifierId = getResourceLocationForSlot(slot);
        // The attribute instance rejects a second modifier with the same id, so the old one must
        // be removed before the new one is added.
        if (speed.getModifier(modifierId) != null) {
            speed.removeModifier(modifierId);
        }
        if (newItemStack.getItem() instanceof ArmorItem armor) {
            // Warrior skill 7 waives all armor penalties; with it, the removal above still clears
            // any earlier penalty.
            if (!hasWarriorSkill(player, 7)) {
                double weight = ArmorWeightRegistry.getWeight(armor.getMaterial());
                // ADD_MULTIPLIED_TOTAL scales the final speed by (1 + weight), so slots multiply
                // together; two pieces at -0.1 give 0.9 × 0.9 = 0.81 of base speed.
                speed.addTransientModifier(new AttributeModifier(modifierId, weight, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            }
        }
    }

    private static void handleHandEquipmentWeight(Player player, AttributeInstance speed) {
        // Limpa primeiro para não acumular multiplicadores
        if (speed.getModifier(SHIELD_PENALTY_ID) != null) speed.removeModifier(SHIELD_PENALTY_ID);
        if (speed.getModifier(HEAVY_WEAPON_PENALTY_ID) != null) speed.removeModifier(HEAVY_WEAPON_PENALTY_ID);

        ItemStack mainHand = player.getMainHandItem();
        ItemStack offHand = player.getOffhandItem();

        // Lógica do Metal Shield
        boolean holdingMetalShield = mainHand.getItem() == ModItems.METAL_SHIELD.get() || offHand.getItem() == ModItems.METAL_SHIELD.get();
        // The shield counts in either hand and is waived by warrior skill 6; -0.15 leaves 85%
        // speed.
        if (holdingMetalShield && !hasWarriorSkill(player, 6)) {
            speed.addTransientModifier(new AttributeModifier(SHIELD_PENALTY_ID, -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }

        // Lógica de Heavy Weapon (Halberd, Iron Mace)
        boolean holdingHeavyWeapon = mainHand.getItem() == ModItems.HALBERD.get() || offHand.getItem() == ModItems.HALBERD.get() ||
                mainHand.getItem() == ModItems.IRON_MACE.get() || offHand.getItem() == ModItems.IRON_MACE.get();
        // Nota: Mapeie suas armas individuais aqui se necessário
        if (holdingHeavyWeapon && !hasWarriorSkill(player, 5)) {
            // Warrior skill 5 waives this; with a metal shield also held, the two penalties
            // multiply to 0.85 × 0.8 = 0.68 of speed.
            speed.addTransientModifier(new AttributeModifier(HEAVY_WEAPON_PENALTY_ID, -0.20, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    /**
     * Returns false when class data is missing, the class is not warrior, or no warrior object
     * exists, so every penalty applies in those cases.
     */
    private static boolean hasWarriorSkill(Player player, int skillId) {
        PlayerClassData data = PlayerClassData.get(player);
        if (data != null && data.getRPGClass() == RPGClass.WARRIOR) {
            WarriorClass warrior = data.getWarriorClass();
            return warrior != null && warrior.getSkills().contains(skillId);
        }
        return false;
    }

    private static ResourceLocation getResourceLocationForSlot(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> HELMET_PENALTY_ID;
            case CHEST -> CHEST_PENALTY_ID;
            case LEGS -> LEGS_PENALTY_ID;
            case FEET -> FEET_PENALTY_ID;
            // Any other slot shares the feet id, so it would overwrite the boots penalty.
            default -> FEET_PENALTY_ID;
        };
    }
}
