package com.brinenix.ordemmod.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.level.Level;

/**
 * Ocelot under the mod's own entity type. It keeps the game's ocelot behaviour.
 */
public class CustomOcelot extends Ocelot {

    public CustomOcelot(EntityType<? extends Ocelot> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Same values as the game's ocelot.
     */
    public static AttributeSupplier.Builder createCustomAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 3.0);
    }
}
