// Stand-in for Minecraft's AgeableMob: babies grow up, adults rest after breeding.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private static final EntityDataAccessor<Boolean> DATA_BABY = SynchedEntityData.defineId(AgeableMob.class, EntityDataSerializers.BOOLEAN);
    public static final int BABY_START_AGE = -24000;

    protected int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_BABY, false);
    }

    @Nullable
    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);

    /** The client copy only knows baby or not (synched), so it reports -1 or 1. */
    public int getAge() {
        if (level().isClientSide) return entityData.get(DATA_BABY) ? -1 : 1;
        return age;
    }

    public void setAge(int age) {
        int old = this.age;
        this.age = age;
        // Only the synched flag changes when the baby/adult boundary is crossed; Minecraft also
        // calls ageBoundaryReached there.
        if ((old < 0) != (age < 0)) {
            entityData.set(DATA_BABY, age < 0);
        }
    }

    /** Moves the age on by the given seconds, no further than adulthood. */
    public void ageUp(int seconds, boolean forced) {
        // The forced flag is ignored here; Minecraft also tracks forced growth separately and
        // shows particles for it.
        int grown = getAge() + seconds * 20;
        setAge(Math.min(grown, 0));
    }

    public void ageUp(int seconds) {
        ageUp(seconds, false);
    }

    /** A tenth of the seconds a baby still has to grow. */
    public static int getSpeedUpSecondsWhenFeeding(int ticksUntilAdult) {
        return (int) (ticksUntilAdult / 20 * 0.1F);
    }

    @Override
    public boolean isBaby() {
        return getAge() < 0;
    }

    @Override
    public void setBaby(boolean baby) {
        setAge(baby ? BABY_START_AGE : 0);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
        if (DATA_BABY.equals(accessor)) refreshDimensions();
        super.onSyncedDataUpdated(accessor);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide && isAlive()) {
            int a = getAge();
            if (a < 0) setAge(a + 1);
            else if (a > 0) setAge(a - 1);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", getAge());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setAge(tag.getInt("Age"));
    }
}
