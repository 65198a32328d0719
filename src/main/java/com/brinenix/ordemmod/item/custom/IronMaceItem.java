package com.brinenix.ordemmod.item.custom;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * Heavy melee weapon. Like an axe it knocks a raised shield down, and PlayerShieldMixin lets it
 * do so even against a warrior's metal shield.
 */
public class IronMaceItem extends SwordItem {

    public IronMaceItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    @Override
    public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
        return true;
    }
}
