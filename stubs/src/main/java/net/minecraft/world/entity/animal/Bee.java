// Stand-in for Minecraft's Bee: stings whoever it is angry at while its anger lasts.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    @Nullable
    private UUID persistentAngerTarget;
    private int remainingPersistentAngerTime;

    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The game's bee also has a flying speed; with none here it only walks.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 2.0)
                .add(Attributes.FOLLOW_RANGE, 48.0);
    }

    @Override
    protected void registerGoals() {
        // Walks and bites here; the game's bee flies, poisons with its sting, then loses the
        // stinger and later dies.
        goalSelector.addGoal(0, new MeleeAttackGoal(this, 1.4, true));
        goalSelector.addGoal(8, new WaterAvoidingRandomStrollGoal(this, 1.0));
    }

    public void setPersistentAngerTarget(@Nullable UUID target) {
        this.persistentAngerTarget = target;
    }

    public void setRemainingPersistentAngerTime(int ticks) {
        this.remainingPersistentAngerTime = ticks;
    }

    /** Keeps (or finds again) its anger target while the anger lasts, and calms down after. */
    @Override
    protected void customServerAiStep() {
        if (remainingPersistentAngerTime > 0) {
            remainingPersistentAngerTime--;
            if (getTarget() == null && persistentAngerTarget != null) {
                for (Entity entity : level().getEntities()) {
                    if (entity instanceof LivingEntity living && entity.getUUID().equals(persistentAngerTarget)) setTarget(living);
                }
            }
            if (remainingPersistentAngerTime == 0) {
                this.persistentAngerTarget = null;
                setTarget(null);
            }
        }
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Always false here, so bees can't be bred or grown by feeding; the game's bee takes
        // flowers.
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return (AgeableMob) getType().create(level);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("AngerTime", remainingPersistentAngerTime);
        if (persistentAngerTarget != null) tag.putUUID("AngryAt", persistentAngerTarget);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.remainingPersistentAngerTime = tag.getInt("AngerTime");
        this.persistentAngerTarget = tag.hasUUID("AngryAt") ? tag.getUUID("AngryAt") : null;
    }
}
