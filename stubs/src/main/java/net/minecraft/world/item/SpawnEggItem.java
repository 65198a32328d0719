// Stand-in for Minecraft's SpawnEggItem: an egg of an entity type.
package net.minecraft.world.item;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class SpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    protected SpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<?> getType(ItemStack stack) {
        return type.get();
    }

    /**
     * The egg used on a mob of its own type (Mob.interact): a baby of that mob appears at pos,
     * named like the egg, and one egg is used up.
     */
    public Optional<Mob> spawnOffspringFromSpawnEgg(Player player, Mob mob, EntityType<? extends Mob> entityType, ServerLevel level, Vec3 pos, ItemStack stack) {
        if (entityType != getType(stack)) return Optional.empty();
        Mob baby = mob instanceof AgeableMob parent ? parent.getBreedOffspring(level, parent) : entityType.create(level);
        if (baby == null) return Optional.empty();
        baby.setBaby(true);
        if (!baby.isBaby()) return Optional.empty();
        baby.moveTo(pos.x, pos.y, pos.z, 0.0F, 0.0F);
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        if (name != null) baby.setCustomName(name);
        level.addFreshEntity(baby);
        stack.consume(1, player);
        return Optional.of(baby);
    }
}
