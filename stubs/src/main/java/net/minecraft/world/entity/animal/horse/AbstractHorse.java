// Stand-in for Minecraft's AbstractHorse: taming, feeding, riding and foals.
package net.minecraft.world.entity.animal.horse;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHorse extends Animal {
    private static final EntityDataAccessor<Boolean> DATA_TAMED = SynchedEntityData.defineId(AbstractHorse.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_STANDING = SynchedEntityData.defineId(AbstractHorse.class, EntityDataSerializers.BOOLEAN);

    protected int temper;
    private int standCounter;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_TAMED, false);
        builder.define(DATA_STANDING, false);
    }

    public static AttributeSupplier.Builder createBaseHorseAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.JUMP_STRENGTH, 0.7)
                .add(Attributes.MAX_HEALTH, 53.0)
                .add(Attributes.MOVEMENT_SPEED, 0.225)
                .add(Attributes.STEP_HEIGHT, 1.0);
    }

    /**
     * No RunAroundLikeCrazyGoal is added here, unlike Minecraft, where that goal makes a ridden
     * untamed horse bolt and decides whether it accepts the rider; in this stub tick does the
     * taming instead.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new PanicGoal(this, 1.2));
        goalSelector.addGoal(2, new BreedGoal(this, 1.0, AbstractHorse.class));
        goalSelector.addGoal(4, new FollowParentGoal(this, 1.0));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.7));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        addBehaviourGoals();
    }

    protected void addBehaviourGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(3, new TemptGoal(this, 1.25, this::isFood, false));
    }

    /** A new horse gets random health (15-30), jump and speed. */
    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData) {
        setBase(Attributes.MAX_HEALTH, 15 + random.nextInt(8) + random.nextInt(9));
        setBase(Attributes.JUMP_STRENGTH, 0.4 + 0.2 * (random.nextDouble() + random.nextDouble() + random.nextDouble()));
        setBase(Attributes.MOVEMENT_SPEED, (0.45 + 0.3 * (random.nextDouble() + random.nextDouble() + random.nextDouble())) * 0.25);
        setHealth(getMaxHealth());
        return super.finalizeSpawn(level, difficulty, spawnType, groupData);
    }

    private void setBase(net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute, double value) {
        AttributeInstance instance = getAttribute(attribute);
        if (instance != null) instance.setBaseValue(value);
    }

    private double base(AbstractHorse horse, net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute) {
        AttributeInstance instance = horse.getAttribute(attribute);
        return instance == null ? attribute.value().getDefaultValue() : instance.getBaseValue();
    }

    /** Each stat of the foal is the mean of both parents and one random roll. */
    protected void setOffspringAttributes(AgeableMob otherParent, AbstractHorse child) {
        AbstractHorse other = otherParent instanceof AbstractHorse h ? h : this;
        child.setBase(Attributes.MAX_HEALTH, (base(this, Attributes.MAX_HEALTH) + base(other, Attributes.MAX_HEALTH) + 15 + random.nextInt(16)) / 3.0);
        child.setBase(Attributes.JUMP_STRENGTH, (base(this, Attributes.JUMP_STRENGTH) + base(other, Attributes.JUMP_STRENGTH) + 0.4 + random.nextDouble() * 0.6) / 3.0);
        child.setBase(Attributes.MOVEMENT_SPEED, (base(this, Attributes.MOVEMENT_SPEED) + base(other, Attributes.MOVEMENT_SPEED)
                + (0.45 + random.nextDouble() * 0.9) * 0.25) / 3.0);
        child.setHealth(child.getMaxHealth());
    }

    // ---- temper and taming ----

    public boolean isTamed() {
        return entityData.get(DATA_TAMED);
    }

    public void setTamed(boolean tamed) {
        entityData.set(DATA_TAMED, tamed);
    }

    public boolean isStanding() {
        return entityData.get(DATA_STANDING);
    }

    public void setStanding(boolean standing) {
        entityData.set(DATA_STANDING, standing);
        if (standing) this.standCounter = 1;
    }

    /** Rears up with an angry sound. */
    public void makeMad() {
        if (isStanding()) return;
        setStanding(true);
        SoundEvent sound = getAngrySound();
        if (sound != null) playSound(sound, getSoundVolume(), 1.0F);
    }

    @Nullable
    protected SoundEvent getAngrySound() {
        return null;
    }

    @Nullable
    protected SoundEvent getEatingSound() {
        return null;
    }

    /**
     * Always true in this stub, unlike Minecraft, where a horse can jump only while saddled.
     */
    public boolean canJump() {
        return true;
    }

    // ---- food ----

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.WHEAT) || stack.is(Items.SUGAR) || stack.is(Items.APPLE) || stack.is(Items.GOLDEN_CARROT)
                || stack.is(Items.GOLDEN_APPLE) || stack.is(Items.ENCHANTED_GOLDEN_APPLE);
    }

    /**
     * Heals, grows a foal and raises temper by the food; golden food puts a tamed adult in love.
     * True when the horse took anything from it.
     */
    protected boolean handleEating(Player player, ItemStack stack) {
        float heal = 0;
        int grow = 0;
        int temperGain = 0;
        boolean love = false;
        if (stack.is(Items.WHEAT)) {
            heal = 2; grow = 20; temperGain = 3;
        } else if (stack.is(Items.SUGAR)) {
            heal = 1; grow = 30; temperGain = 3;
        } else if (stack.is(Items.APPLE)) {
            heal = 3; grow = 60; temperGain = 3;
        } else if (stack.is(Items.GOLDEN_CARROT)) {
            heal = 4; grow = 60; temperGain = 5; love = true;
        } else if (stack.is(Items.GOLDEN_APPLE) || stack.is(Items.ENCHANTED_GOLDEN_APPLE)) {
            heal = 10; grow = 240; temperGain = 10; love = true;
        }
        boolean eaten = false;
        if (getHealth() < getMaxHealth() && heal > 0) {
            heal(heal);
            eaten = true;
        }
        if (isBaby() && grow > 0) {
            if (!level().isClientSide) ageUp(grow);
            eaten = true;
        }
        if (temperGain > 0 && !isTamed() && temper < getMaxTemper()) {
            this.temper = Math.min(getMaxTemper(), temper + temperGain);
            eaten = true;
        }
        if (love && isTamed() && getAge() == 0 && !isInLove()) {
            setInLove(player);
            eaten = true;
        }
        if (eaten) {
            SoundEvent sound = getEatingSound();
            if (sound != null) playSound(sound, 1.0F, 1.0F);
        }
        return eaten;
    }

    public int getMaxTemper() {
        return 100;
    }

    // ---- interaction and riding ----

    /** Feeding with food; otherwise an adult lets the player climb on. */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // No inventory screen opens here, unlike Minecraft, where a sneaking player opens a tamed
        // horse's inventory instead of feeding or riding it.
        if (isVehicle() || isBaby()) return super.mobInteract(player, hand);
        ItemStack stack = player.getItemInHand(hand);
        if (!stack.isEmpty() && isFood(stack)) {
            if (level().isClientSide) return InteractionResult.CONSUME;
            if (handleEating(player, stack)) stack.consume(1, player);
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if (!level().isClientSide) {
            player.setYRot(getYRot());
            player.setXRot(getXRot());
            player.startRiding(this);
        }
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    /** Only a tamed horse goes where its rider steers. */
    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        // In Minecraft the rider steers only a saddled horse; this stub knows no saddle and checks
        // being tamed instead.
        return isTamed() && getFirstPassenger() instanceof Player player ? player : null;
    }

    /** Faces where the rider looks. */
    @Override
    protected void tickRidden(Player player, Vec3 travelVector) {
        setYRot(player.getYRot());
        setXRot(player.getXRot() * 0.5F);
        this.yBodyRot = getYRot();
        this.yHeadRot = getYRot();
    }

    /** Strafing at half speed, backing at a quarter; nothing while rearing. */
    @Override
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        if (isStanding()) return Vec3.ZERO;
        float forward = player.zza <= 0.0F ? player.zza * 0.25F : player.zza;
        return new Vec3(player.xxa * 0.5F, 0.0, forward);
    }

    @Override
    protected float getRiddenSpeed(Player player) {
        return (float) getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    @Override
    public boolean canMate(net.minecraft.world.entity.animal.Animal other) {
        return false;
    }

    /** Tamed, grown, unridden, at full health and in love. */
    protected boolean canParent() {
        return !isVehicle() && !isPassenger() && isTamed() && !isBaby() && getHealth() >= getMaxHealth() && isInLove();
    }

    @Override
    public void tick() {
        super.tick();
        if (standCounter > 0 && ++standCounter > 20) {
            this.standCounter = 0;
            setStanding(false);
        }
        // Each second an untamed horse carries a player it may accept them; if not it grows
        // fonder and throws them off.
        if (!level().isClientSide && !isTamed() && getFirstPassenger() instanceof Player && tickCount % 20 == 0) {
            // In Minecraft this roll happens at random moments inside RunAroundLikeCrazyGoal, not
            // on a fixed 20-tick beat as here.
            if (random.nextInt(getMaxTemper()) < temper) {
                // Only the tamed flag is set here; Minecraft's taming also records the player as
                // the horse's owner.
                setTamed(true);
                level().broadcastEntityEvent(this, (byte) 7);
            } else {
                this.temper = Math.min(getMaxTemper(), temper + 5);
                ejectPassengers();
                makeMad();
                level().broadcastEntityEvent(this, (byte) 6);
            }
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Tame", isTamed());
        tag.putInt("Temper", temper);
        tag.putDouble("HorseMaxHealth", base(this, Attributes.MAX_HEALTH));
        tag.putDouble("HorseJump", base(this, Attributes.JUMP_STRENGTH));
        tag.putDouble("HorseSpeed", base(this, Attributes.MOVEMENT_SPEED));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        setTamed(tag.getBoolean("Tame"));
        this.temper = tag.getInt("Temper");
        if (tag.contains("HorseMaxHealth")) {
            setBase(Attributes.MAX_HEALTH, tag.getDouble("HorseMaxHealth"));
            setBase(Attributes.JUMP_STRENGTH, tag.getDouble("HorseJump"));
            setBase(Attributes.MOVEMENT_SPEED, tag.getDouble("HorseSpeed"));
        }
        super.readAdditionalSaveData(tag);
    }
}
