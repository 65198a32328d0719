// Stand-in for Minecraft's Salmon: a fish that can be carried in a bucket.
package net.minecraft.world.entity.animal;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class Salmon extends WaterAnimal implements Bucketable {
    private boolean fromBucket;

    public Salmon(EntityType<? extends Salmon> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 3.0);
    }

    /** A fish let out of a bucket stays in the world. */
    @Override
    public void setFromBucket(boolean fromBucket) {
        this.fromBucket = fromBucket;
        if (fromBucket) setPersistenceRequired();
    }

    /** Writes the fish's health into the bucket so it comes back out the same. */
    @Override
    public void saveToBucketTag(ItemStack bucket) {
        CustomData.update(DataComponents.CUSTOM_DATA, bucket, tag -> tag.putFloat("Health", getHealth()));
    }

    @Override
    public void loadFromBucketTag(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("FromBucket", fromBucket);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setFromBucket(tag.getBoolean("FromBucket"));
    }
}
