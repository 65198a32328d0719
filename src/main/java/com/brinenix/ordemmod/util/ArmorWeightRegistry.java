package com.brinenix.ordemmod.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;

/**
 * Registry for armor weight penalties based on armor material.
 * More advanced/heavy armor has higher weight penalties.
 */
public class ArmorWeightRegistry {
    
    /**
     * Keys are material holders, so only these vanilla holders match; any other material,
     * including modded ones, gets the default.
     */
    private static final Map<Holder<ArmorMaterial>, Double> WEIGHT_MAP = new HashMap<>();
    
    static {
        // Light armor - minimal penalty
        WEIGHT_MAP.put(ArmorMaterials.LEATHER, -0.00);
        WEIGHT_MAP.put(ArmorMaterials.CHAIN, -0.04);
        WEIGHT_MAP.put(ArmorMaterials.GOLD, -0.08);
        
        // Medium armor - moderate penalty
        WEIGHT_MAP.put(ArmorMaterials.IRON, -0.10);
        
        // Heavy armor - high penalty
        WEIGHT_MAP.put(ArmorMaterials.DIAMOND, -0.12);
        WEIGHT_MAP.put(ArmorMaterials.NETHERITE, -0.14);
    }
    
    /**
     * Get the weight penalty for an armor material
     * @param material The armor material holder
     * @return Weight value (negative, -0.02 for unlisted materials)
     */
    public static double getWeight(Holder<ArmorMaterial> material) {
        // The default of -0.02 is heavier than leather at zero, so an unknown material is never
        // penalty-free. Values run from 0 down to -0.14.
        return WEIGHT_MAP.getOrDefault(material, -0.02); // Default to light penalty if not found
    }
}
