// Stand-in for Minecraft's Horse: a coat colour and markings, saved together as "Variant".
package net.minecraft.world.entity.animal.horse;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Horse extends AbstractHorse {
    private static final EntityDataAccessor<Integer> DATA_VARIANT = SynchedEntityData.defineId(Horse.class, EntityDataSerializers.INT);

    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_VARIANT, 0);
    }

    public Variant getVariant() {
        return Variant.byId(entityData.get(DATA_VARIANT) & 255);
    }

    public Markings getMarkings() {
        return Markings.byId((entityData.get(DATA_VARIANT) >> 8) & 255);
    }

    private void setTypeVariant(int variant) {
        entityData.set(DATA_VARIANT, variant);
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData) {
        // Each horse rolls its own colour here; in Minecraft horses spawned together in one group
        // share a colour, and only the markings are rolled per horse.
        setTypeVariant(random.nextInt(Variant.values().length) | random.nextInt(Markings.values().length) << 8);
        return super.finalizeSpawn(level, difficulty, spawnType, groupData);
    }

    @Override
    protected SoundEvent getAngrySound() {
        return SoundEvents.HORSE_ANGRY;
    }

    @Override
    public boolean canMate(Animal other) {
        return other != this && (other instanceof Donkey || other instanceof Horse) && canParent() && ((AbstractHorse) other).canParent();
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // Always a horse with the default coat here, unlike Minecraft, where a donkey partner
        // gives a mule and a foal takes its colour and markings from either parent or at random.
        AgeableMob child = (AgeableMob) getType().create(level);
        if (child instanceof AbstractHorse horse) setOffspringAttributes(otherParent, horse);
        return child;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Variant", entityData.get(DATA_VARIANT));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setTypeVariant(tag.getInt("Variant"));
    }
}
