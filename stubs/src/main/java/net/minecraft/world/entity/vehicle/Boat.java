// Stand-in for Minecraft's Boat: a vehicle that floats; players riding one are safe from piranhas.
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /** Rises in water, falls out of it. */
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        double lift = isInWater() ? 0.04 : -0.04;
        setDeltaMovement(getDeltaMovement().multiply(0.9, 0.9, 0.9).add(0.0, lift, 0.0));
        move(MoverType.SELF, getDeltaMovement());
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
