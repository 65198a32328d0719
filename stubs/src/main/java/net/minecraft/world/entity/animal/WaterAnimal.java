// Stand-in for Minecraft's WaterAnimal: swims in water, runs out of air on land.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public abstract class WaterAnimal extends PathfinderMob {
    protected WaterAnimal(EntityType<? extends WaterAnimal> type, Level level) {
        super(type, level);
    }

    /** In water, from sea level down to 13 blocks below it. */
    public static boolean checkSurfaceWaterAnimalSpawnRules(EntityType<? extends WaterAnimal> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        int sea = level.getSeaLevel();
        return pos.getY() >= sea - 13 && pos.getY() <= sea
                && !level.getBlockState(pos).getFluidState().isEmpty()
                && !level.getBlockState(pos.below()).getFluidState().isEmpty();
    }

    @Override
    protected boolean swimsInWater() {
        return true;
    }

    @Override
    public boolean canDrownInFluidType(net.neoforged.neoforge.fluids.FluidType type) {
        return false;
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (!level().isClientSide) handleAirSupply(getAirSupply());
    }

    /** Out of water air runs down; at -20 it hurts and starts again. */
    protected void handleAirSupply(int air) {
        if (isAlive() && !isInWater()) {
            setAirSupply(air - 1);
            if (getAirSupply() == -20) {
                setAirSupply(0);
                hurt(damageSources().drown(), 2.0F);
            }
        } else {
            setAirSupply(300);
        }
    }
}
