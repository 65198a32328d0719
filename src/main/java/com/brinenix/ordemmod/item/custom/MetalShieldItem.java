package com.brinenix.ordemmod.item.custom;

import net.minecraft.world.item.ShieldItem;

/**
 * Heavy shield that blocks like the vanilla one. Its weight is handled by EquipmentWeightHandler,
 * and PlayerShieldMixin keeps it up for a warrior with skill 6 unless the attacker holds an iron
 * mace.
 */
public class MetalShieldItem extends ShieldItem {

    public MetalShieldItem(Properties properties) {
        super(properties);
    }
}
