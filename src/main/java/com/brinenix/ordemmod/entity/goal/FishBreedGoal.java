/*
 * Pairs two adult carp that are in love and at age 0 and makes them spawn offspring. canUse finds
 * a mate within 8 blocks, and tick swims toward it and looks at it. Once a 50-tick delay has run
 * out and the pair are close, breed spawns two babies, shows hearts and sets both parents' age to
 * 6000. The goal lasts while the mate is alive and both are in love.
 */
package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.entity.custom.CarpEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class FishBreedGoal extends Goal {
    private final CarpEntity fish;
    private final double speedModifier;
    private CarpEntity mate;
    private int spawnBabyDelay;

    public FishBreedGoal(CarpEntity fish, double speedModifier) {
        this.fish = fish;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!this.fish.isInLove() || this.fish.getAge() != 0) return false;
        this.mate = getFreeMate();
        return this.mate != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.mate != null && this.mate.isAlive() && this.fish.isInLove() && this.mate.isInLove();
    }

    @Override
    public void start() {
        this.spawnBabyDelay = 50;
    }

    @Override
    public void stop() {
        this.mate = null;
        this.spawnBabyDelay = 0;
    }

    @Override
    public void tick() {
        this.fish.getLookControl().setLookAt(this.mate, 10.0F, this.fish.getMaxHeadXRot());
        this.fish.getNavigation().moveTo(this.mate, this.speedModifier);
        --this.spawnBabyDelay;
        // A squared distance under 3 means the two are about 1.73 blocks apart or closer.
        if (this.spawnBabyDelay <= 0 && this.fish.distanceToSqr(this.mate) < 3.0D) {
            breed();
        }
    }

    private CarpEntity getFreeMate() {
        List<CarpEntity> list = this.fish.level().getEntitiesOfClass(CarpEntity.class,
                this.fish.getBoundingBox().inflate(8.0D),
                other -> other != this.fish && other.isInLove() && other.getAge() == 0 && !other.isBaby());
        // The first match from the entity query is taken, not necessarily the nearest.
        return list.isEmpty() ? null : list.get(0);
    }

    private void breed() {
        Level level = this.fish.level();
        // Babies and particles are created only on the server side.
        if (level instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 2; i++) {
                CarpEntity baby = (CarpEntity) this.fish.getType().create(serverLevel);
                if (baby != null) {
                    baby.setBaby(true);
                    baby.setFromBucket(true);

                    // Each offset lies between -0.6 and 0.6 blocks, so the two babies land
                    // scattered around the parent at its height.
                    double offsetX = (this.fish.getRandom().nextDouble() - 0.5D) * 1.2D;
                    double offsetZ = (this.fish.getRandom().nextDouble() - 0.5D) * 1.2D;
                    baby.moveTo(this.fish.getX() + offsetX, this.fish.getY(), this.fish.getZ() + offsetZ, 0.0F, 0.0F);

                    serverLevel.addFreshEntityWithPassengers(baby);
                }
            }
            serverLevel.sendParticles(ParticleTypes.HEART,
                    this.fish.getX(), this.fish.getY() + 0.5D, this.fish.getZ(),
                    10, 0.4D, 0.4D, 0.4D, 0.0D);

            // canUse and getFreeMate both require age 0, so setting 6000 on both parents keeps
            // them from pairing again until their age is back at zero.
            this.fish.setAge(6000);
            this.mate.setAge(6000);
            this.fish.resetLove();
            this.mate.resetLove();
        }
    }
}
