/*
 * A passive GeckoLib-animated beetle whose ore variant is stored as a synced integer id.
 * finalizeSpawn rolls the id when the beetle enters the world, addAdditionalSaveData and
 * readAdditionalSaveData carry it through saves under "Variant", and getVariant turns the raw id
 * back into an OreBeetleVariant through byId. Its goals cover floating, panicking, strolling and
 * looking, and breeding is shut off because no item is food and no offspring is created. Reading
 * the variant works on both sides; only the server should change it.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.variant.OreBeetleVariant;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Small passive beetle with a synced ore variant. The variant is rolled once on spawn and saved;
 * the renderer picks the texture from it.
 */
public class OreBeetleEntity extends Animal implements GeoEntity {
    /**
     * One cache per entity, handed back unchanged by getAnimatableInstanceCache so GeckoLib keeps
     * this beetle's animation state together.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Holds the OreBeetleVariant id. Synced because only the client draws the texture.
     */
    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(OreBeetleEntity.class, EntityDataSerializers.INT);

    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.ore_beetle.walk");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.ore_beetle.idle");

    public OreBeetleEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Six health is three hearts; goal speed modifiers multiply the 0.25 base speed.
     */
    public static AttributeSupplier.Builder setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 6.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // 0 is GOLD, which is also what the renderer falls back to.
        builder.define(VARIANT, 0);
    }

    /**
     * Works on client and server alike because it reads the synced value; how an id with no
     * matching variant is resolved is left to OreBeetleVariant.byId.
     */
    public OreBeetleVariant getVariant() {
        return OreBeetleVariant.byId(this.entityData.get(VARIANT));
    }

    /**
     * Stores only the id. A change made on the server reaches tracking clients through the entity
     * data sync, which is how the renderer sees it.
     */
    private void setVariant(OreBeetleVariant variant) {
        this.entityData.set(VARIANT, variant.getId());
    }

    @Override
    protected void registerGoals() {
        // FloatGoal only uses the jump flag, so it runs together with panic or strolling.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.25D));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
    }

    /**
     * Called for new spawns, not when a saved beetle loads; readAdditionalSaveData restores the
     * variant in that case. nextInt(values().length) gives each id from 0 to length minus one the
     * same odds.
     */
    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // Sorteia a variante: cada minério tem a mesma chance
        this.setVariant(OreBeetleVariant.byId(this.random.nextInt(OreBeetleVariant.values().length)));
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    // --- GECKOLIB ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Each frame the walk loop plays while moving and the idle loop otherwise, blending over 5
        // ticks on a change.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Nothing counts as food and no offspring is made, so beetles never breed.
     */
    @Override
    public boolean isFood(ItemStack itemStack) { return false; }

    /**
     * A null baby also means a spawn egg used on a beetle produces nothing.
     */
    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) { return null; }

    /**
     * The key must match the one readAdditionalSaveData reads, or a reloaded beetle would come
     * back with the default variant.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Variant", this.getVariant().getId());
    }

    /**
     * Passes the stored id through byId before setVariant, so what gets synced is always an id of
     * a real variant.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A save without the key reads 0, which loads as GOLD.
        this.setVariant(OreBeetleVariant.byId(tag.getInt("Variant")));
    }
}
