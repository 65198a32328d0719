/*
 * Implements a salmon-based fish mob with GeckoLib animations, a signed age counter for baby and
 * adult states, a love timer, and bucket capture that keeps both counters. The server changes the
 * age only through setAge, which mirrors "age below zero" into a synced boolean so clients can
 * answer isBaby. aiStep moves the age toward zero and counts love time down on the server.
 * mobInteract checks for a bucket first, then for food, and feeding only works for players in the
 * farmer class who have skill 2. World saves and bucket tags use the same "Age" and "InLove" keys.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.goal.FishBreedGoal;
import com.brinenix.ordemmod.item.ModItems;
import com.brinenix.ordemmod.util.FarmerUtils;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CarpEntity extends Salmon implements GeoEntity {

    /**
     * Holds this entity's per-instance animation state and is returned by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Baby system
    private static final EntityDataAccessor<Boolean> IS_BABY =
            SynchedEntityData.defineId(CarpEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Signed tick counter: below zero means a baby that many ticks from adulthood, zero means an
     * adult that can be fed into love, and above zero counts down to zero.
     */
    private int age = 0;
    /**
     * Remaining love ticks; setInLove sets this to 600, and isInLove is true while it stays above
     * zero.
     */
    private int loveTime = 0;

    // Animations
    private static final RawAnimation GROUND_ANIM   = RawAnimation.begin().thenLoop("animation.carp.ground");
    private static final RawAnimation MOVING_ANIM   = RawAnimation.begin().thenLoop("animation.carp.moving");
    private static final RawAnimation IDLE_ANIM     = RawAnimation.begin().thenLoop("animation.carp.idle");

    public CarpEntity(EntityType<? extends Salmon> type, Level level) {
        super(type, level);
        // Killing a carp gives 1 experience point.
        this.xpReward = 1;
    }

    public static AttributeSupplier.Builder setAttributes() {
        // A max health of 4 is two hearts.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 4)
                .add(Attributes.MOVEMENT_SPEED, 0.80)
                .add(Attributes.FOLLOW_RANGE, 16.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults to false, so a carp counts as an adult until setAge sets the flag.
        builder.define(IS_BABY, false);
    }

    // Baby system
    public boolean isFood(ItemStack stack) {
        // Also acts as the lure test for the TemptGoal registered below, so bread and kelp both
        // attract the fish and feed it.
        return stack.is(Items.BREAD) || stack.is(Items.KELP);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win, so breeding runs before following food, which runs before random
        // swimming and looking around.
        this.goalSelector.addGoal(1, new FishBreedGoal(this, 1.2));
        this.goalSelector.addGoal(2, new TemptGoal(this, 1.15,
                stack -> isFood(stack), false));
        this.goalSelector.addGoal(3, new RandomSwimmingGoal(this, 1.0, 10));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
    }

    // Tick age and love time
    @Override
    public void aiStep() {
        super.aiStep();

        // Only the server ticks the counters; clients learn the baby state through the IS_BABY
        // flag.
        if (!level().isClientSide()) {
            if (age < 0) {
                age++;
                // The increment alone leaves the synced flag at true, so reaching zero calls
                // setAge to clear it. For example, age -1 becomes 0, and setAge(0) sets IS_BABY to
                // false.
                if (age == 0) setAge(0);
            } else if (age > 0) {
                // A positive age never marks a baby, so it can count down without touching the
                // flag.
                age--;
            }

            if (loveTime > 0) {
                loveTime--;
            }
        }
    }

    // Right-click: plain bucket → carp bucket, bread/kelp → feed
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // Bucket pickup
        if (itemStack.is(Items.BUCKET) && this.isAlive()) {
            this.playSound(getPickupSound(), 1.0F, 1.0F);
            ItemStack carpBucket = getBucketItemStack();
            // Copies the base fish state and this class's counters into the new bucket before the
            // entity is discarded.
            this.saveToBucketTag(carpBucket);

            if (!level().isClientSide()) {
                // Uses up one empty bucket. If the stack is now empty, the carp bucket takes its
                // place in the hand; otherwise it goes into the inventory, or drops at the
                // player's feet when the inventory is full.
                itemStack.consume(1, player);
                if (itemStack.isEmpty()) {
                    player.setItemInHand(hand, carpBucket);
                } else if (!player.getInventory().add(carpBucket)) {
                    player.drop(carpBucket, false);
                }
            }

            this.discard();
            return InteractionResult.sidedSuccess(level().isClientSide());
        }

        // Baby system
        if (isFood(itemStack)) {
            PlayerClassData data = PlayerClassData.get(player);
            // Farmer data is read only when the player's class is FARMER; any other class leaves
            // farmer null, so none of the feeding branches run.
            FarmerClass farmer = data.getRPGClass() == RPGClass.FARMER
                    ? data.getFarmerClass() : null;
            boolean hasSkill2 = farmer != null && farmer.getSkills().contains(2);

            if (hasSkill2) {
                if (isBaby()) {
                    if (!level().isClientSide()) {
                        itemStack.consume(1, player);
                        // Cuts 35% off the remaining baby time, truncating toward zero. For
                        // example, -24000 + (int)(8400.0) gives -15600.
                        setAge(age + (int)(-age * 0.35f));
                        if (level() instanceof ServerLevel serverLevel) {
                            serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                                    getX(), getY() + 0.5, getZ(), 5, 0.3, 0.3, 0.3, 0.0);
                        }
                    }
                    return InteractionResult.sidedSuccess(level().isClientSide());
                }

                // Only an adult at exactly zero age that is not already in love can be fed into
                // love.
                if (age == 0 && loveTime <= 0) {
                    if (!level().isClientSide()) {
                        itemStack.consume(1, player);
                        setInLove(player);
                        // Each successful love feeding gives the player 5 farmer experience.
                        FarmerUtils.awardFarmerExperience(player, 5);
                    }
                    return InteractionResult.sidedSuccess(level().isClientSide());
                }
            }
        }

        // Falls back to the inherited salmon interaction when the player lacks the skill or none
        // of the feeding conditions match.
        return super.mobInteract(player, hand);
    }

    // Age / love helpers
    public int getAge() { return age; }

    /**
     * The only place that keeps IS_BABY consistent with the age counter.
     */
    public void setAge(int age) {
        this.age = age;
        this.entityData.set(IS_BABY, age < 0);
    }

    @Override public boolean isBaby() { return entityData.get(IS_BABY); }
    /**
     * A baby starts 24000 ticks from adulthood, which is twenty minutes at 20 ticks per second.
     */
    @Override public void setBaby(boolean baby) { setAge(baby ? -24000 : 0); }

    public void setInLove(Player player) {
        // 600 ticks is thirty seconds; heart particles appear only when this runs on a server
        // level.
        this.loveTime = 600;
        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.HEART,
                    getX(), getY() + 0.5, getZ(), 5, 0.3, 0.3, 0.3, 0.0);
        }
    }

    public boolean isInLove() { return this.loveTime > 0; }
    public void resetLove() { this.loveTime = 0; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", age);
        tag.putInt("InLove", loveTime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Goes through setAge so the synced baby flag is rebuilt. A tag missing "Age" reads as 0,
        // which loads the carp as an adult.
        setAge(tag.getInt("Age"));
        this.loveTime = tag.getInt("InLove");
    }

    // Animations
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends between animations over 10 ticks. Out of water the ground loop always wins, even
        // while moving.
        controllers.add(new AnimationController<>(this, "controller", 10, state -> {
            if (!this.isInWater()) {
                return state.setAndContinue(GROUND_ANIM);
            }
            if (state.isMoving()) {
                return state.setAndContinue(MOVING_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // Sounds
    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.SALMON_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource ds) {
        return SoundEvents.SALMON_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.SALMON_DEATH;
    }

    @Override
    protected float getSoundVolume() {
        // Plays the borrowed salmon sounds at a fifth of normal volume.
        return 0.2f;
    }

    // Death drop: one carp item
    @Override
    protected void dropCustomDeathLoot(net.minecraft.server.level.ServerLevel level,
                                        net.minecraft.world.damagesource.DamageSource source,
                                        boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Drops one carp item in addition to whatever the inherited death loot drops.
        this.spawnAtLocation(new ItemStack(ModItems.CARP.get(), 1));
    }

    // Bucket stuff

    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.CARP_BUCKET.get());
    }

    public SoundEvent getPickupSound() {
        return SoundEvents.BUCKET_FILL_FISH;
    }

    /**
     * Persists age and love time into the bucket item's custom data
     * so the baby state survives the bucket → world roundtrip.
     */
    @Override
    public void saveToBucketTag(ItemStack bucket) {
        super.saveToBucketTag(bucket);
        // Writes the counters into the bucket's custom data component after the inherited fish
        // data, under the same keys that loadFromBucketTag reads.
        CustomData.update(DataComponents.CUSTOM_DATA, bucket, tag -> {
            tag.putInt("Age", getAge());
            tag.putInt("InLove", loveTime);
        });
    }

    /**
     * Restores age and love time from the bucket item when placing
     * the carp back into the world.
     */
    @Override
    public void loadFromBucketTag(CompoundTag tag) {
        super.loadFromBucketTag(tag);
        // Each key is checked first, so a bucket without a key leaves that counter at its default.
        if (tag.contains("Age")) setAge(tag.getInt("Age"));
        if (tag.contains("InLove")) this.loveTime = tag.getInt("InLove");
    }
}
