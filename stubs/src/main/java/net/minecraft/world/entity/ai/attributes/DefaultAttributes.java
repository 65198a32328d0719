// Stand-in for Minecraft's DefaultAttributes: each living entity type's attribute supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());
        SUPPLIERS.put(EntityType.WOLF, Wolf.createAttributes().build());
        SUPPLIERS.put(EntityType.BEE, Bee.createAttributes().build());
        SUPPLIERS.put(EntityType.OCELOT, Monster.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.ATTACK_DAMAGE, 3.0).build());
        // All eight types share this one supplier. In the game, the zombie, husk, drowned and
        // zombified piglin get zombie attributes instead, such as speed 0.23, follow range 35 and
        // armor 2.
        AttributeSupplier undead = Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25).build();
        for (EntityType<?> type : new EntityType<?>[] {EntityType.ZOMBIE, EntityType.HUSK, EntityType.DROWNED, EntityType.SKELETON,
                EntityType.STRAY, EntityType.BOGGED, EntityType.WITHER_SKELETON, EntityType.ZOMBIFIED_PIGLIN}) {
            SUPPLIERS.put(type, undead);
        }
    }

    /** Set from EntityAttributeCreationEvent for the mod's types. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes for entity type " + EntityType.getKey(type));
        return supplier;
    }
}
