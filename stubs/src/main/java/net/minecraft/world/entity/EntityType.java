// Stand-in for Minecraft's EntityType: a factory with a size and a spawn category.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Registers each listed type under its default-namespace name with a scalable box; create runs the
 * factory, and spawn places, names, finalises and adds the result.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Bee> BEE = vanilla("bee", Bee::new, MobCategory.CREATURE, 0.7F, 0.6F);
    public static final EntityType<Wolf> WOLF = vanilla("wolf", Wolf::new, MobCategory.CREATURE, 0.6F, 0.85F);
    public static final EntityType<Ocelot> OCELOT = vanilla("ocelot", Ocelot::new, MobCategory.CREATURE, 0.6F, 0.7F);
    public static final EntityType<Monster> ZOMBIE = vanilla("zombie", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Monster> HUSK = vanilla("husk", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Drowned> DROWNED = vanilla("drowned", Drowned::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Monster> SKELETON = vanilla("skeleton", Monster::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Monster> STRAY = vanilla("stray", Monster::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Monster> BOGGED = vanilla("bogged", Monster::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Monster> WITHER_SKELETON = vanilla("wither_skeleton", Monster::new, MobCategory.MONSTER, 0.7F, 2.4F);
    public static final EntityType<Monster> ZOMBIFIED_PIGLIN = vanilla("zombified_piglin", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F);
    // Types the host itself creates: dropped items, players, shot arrows and fishing bobbers.
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Player> PLAYER = vanilla("player", null, MobCategory.MISC, 0.6F, 1.8F);
    public static final EntityType<Arrow> ARROW = vanilla("arrow", Arrow::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<FishingHook> FISHING_BOBBER = vanilla("fishing_bobber", null, MobCategory.MISC, 0.25F, 0.25F);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, MobCategory category, float width, float height) {
        // Eye height here is always 0.85 of the height, unlike Minecraft, which sets many per type
        // (a player's is 1.62, not 1.53).
        EntityType<T> type = new EntityType<>(factory, category, EntityDimensions.scalable(width, height));
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    @Nullable
    public static ResourceLocation getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    /** A new entity of this type, not yet in the level; null for types made only by the host. */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** Creates the entity at the block, lets a mob finish its spawn, and adds it to the level. */
    @Nullable
    public T spawn(ServerLevel level, ItemStack stack, @Nullable Player player, BlockPos pos, MobSpawnType spawnType, boolean alignToBlock, boolean offsetY) {
        T entity = create(level);
        if (entity == null) return null;
        // Unlike Minecraft, which centres every spawn on the block in x and z and measures its
        // upward offset from collision shapes, here alignToBlock picks centring and offsetY adds
        // one whole block.
        double x = alignToBlock ? pos.getX() + 0.5 : pos.getX();
        double z = alignToBlock ? pos.getZ() + 0.5 : pos.getZ();
        entity.moveTo(x, pos.getY() + (offsetY ? 1.0 : 0.0), z, level.random.nextFloat() * 360.0F, 0.0F);
        Component name = stack.isEmpty() ? null : stack.get(DataComponents.CUSTOM_NAME);
        if (name != null) entity.setCustomName(name);
        if (entity instanceof Mob mob) {
            mob.yHeadRot = mob.getYRot();
            mob.yBodyRot = mob.getYRot();
            // This stub passes a fresh DifficultyInstance, where Minecraft uses the level's local
            // difficulty at the spawn position.
            mob.finalizeSpawn(level, new DifficultyInstance(), spawnType, null);
        }
        return level.addFreshEntity(entity) ? entity : null;
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        /** How far clients track it; one JVM holds both sides here, so it changes nothing. */
        public Builder<T> clientTrackingRange(int chunks) {
            return this;
        }

        /** How often the server sends updates; the host copies every tick. */
        public Builder<T> updateInterval(int ticks) {
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, category, dimensions);
        }
    }
}
