/*
 * Defines a wild cow that answers damage with a charge instead of fleeing, with GeckoLib
 * animations chosen from synced flags. Sex and charging state live in synced entity data, so the
 * client model and animation controller read the same values the server sets; only sex is written
 * to NBT. Breeding needs two cows of this class, both in love and of opposite sex. The calf is
 * usually this kind but sometimes a COW_TWO, with its sex rolled at birth. Player clicks go to
 * baby feeding first, then vanilla breeding, and farmer experience is awarded only when a click
 * starts love mode.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.CowChargeAttackGoal;
import com.brinenix.ordemmod.util.FarmerSkillHelper;
import com.brinenix.ordemmod.util.FarmerUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Wild cow that does not flee. Whoever hurts it becomes its target, and it charges at them from
 * more than 5 blocks away (CowChargeAttackGoal).
 */
public class CowThreeEntity extends Animal implements GeoEntity {

    /**
     * One animation cache per cow, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Synced sex flag. canMate and getBreedOffspring both require the two parents' values to
     * differ, so a herd of one sex never breeds.
     */
    private static final EntityDataAccessor<Boolean> IS_MALE = SynchedEntityData.defineId(CowThreeEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Synced because the model stops driving the head pitch while the charge runs.
     */
    private static final EntityDataAccessor<Boolean> IS_CHARGING = SynchedEntityData.defineId(CowThreeEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Built from the same tag id as the milk cow's. It drives both the tempt goal and isFood, so
     * any item in the tag both lures and breeds this cow.
     */
    public static final TagKey<Item> WHEATS_TAG = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("ordemmod", "wheats")
    );

    public CowThreeEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    public boolean isMale() {
        return this.entityData.get(IS_MALE);
    }

    public void setMale(boolean isMale) {
        this.entityData.set(IS_MALE, isMale);
    }

    /**
     * Read by the animation controller every time it evaluates, on the client as well as the
     * server.
     */
    public boolean isCharging() {
        return this.entityData.get(IS_CHARGING);
    }

    public void setCharging(boolean charging) {
        this.entityData.set(IS_CHARGING, charging);
    }

    /**
     * The charge damage is ATTACK_DAMAGE times speed times 2, so 4 gives 9.6 at full speed. The
     * follow range of 16 matches the charge range, or the target would be lost before it.
     */
    public static AttributeSupplier.Builder setAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.FOLLOW_RANGE, 16.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Each accessor must be defined here before it is read. Until finalizeSpawn or
        // readAdditionalSaveData runs, a newly built cow is female and not charging.
        builder.define(IS_MALE, false);
        builder.define(IS_CHARGING, false);
    }

    /**
     * No panic goal: a hurt cow of this kind fights back instead of running.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Priority 1 puts the charge ahead of breeding, tempting, following and strolling. The
        // 16.0F range matches the FOLLOW_RANGE attribute.
        this.goalSelector.addGoal(1, new CowChargeAttackGoal(this, 16.0F));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1, Ingredient.of(WHEATS_TAG), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // This is the only target goal, so the cow gets a target only after something hurts it,
        // and the charge goal has nothing to act on until then.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The charge wins over walking, since the cow is always moving while it charges.
        controllers.add(
                new AnimationController<>(this, "movementController", 5, state -> {
                    if (this.isCharging()) return state.setAndContinue(CHARGE_ANIM);
                    if (state.isMoving()) return state.setAndContinue(WALK_ANIM);
                    return state.setAndContinue(IDLE_ANIM);
                })
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.cow_three.walk");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.cow_three.idle");
    private static final RawAnimation CHARGE_ANIM = RawAnimation.begin().thenLoop("animation.cow_three.charge");

    /**
     * There is no bucket branch here, unlike the milk cow. After baby feeding, the click goes
     * straight to vanilla feeding and breeding.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);

        // Alimentar bebê
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, itemstack)) {
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // XP só quando este clique coloca a vaca em modo de amor
        boolean wasInLove = this.isInLove();
        // wasInLove is read before this call, so feeding a cow already in love awards nothing. For
        // example, false before and true after means this click started love mode, and 10
        // experience is given on the server only.
        InteractionResult result = super.mobInteract(player, hand);

        if (!this.level().isClientSide() && result.consumesAction() && !wasInLove && this.isInLove()) {
            FarmerUtils.awardFarmerExperience(player, 10);
        }

        return result;
    }

    @Override
    public void setBaby(boolean baby) {
        // A negative age counts up toward 0 once per tick, so -48000 keeps a calf young for 48000
        // ticks. Passing false makes the cow adult at once.
        this.setAge(baby ? -48000 : 0);
    }

    @Override
    public boolean canMate(Animal other) {
        // A mate of any other class is refused. For example, a male and a female both in love
        // pass, while two males in love fail on the last check.
        if (other instanceof CowThreeEntity cowMate) {
            return this.isInLove() && cowMate.isInLove() && this.isMale() != cowMate.isMale();
        }
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        // The sex check is repeated from canMate because this method is handed a mate directly. A
        // same-sex mate or one of another class yields null, and no calf is made.
        if (mate instanceof CowThreeEntity cowMate && this.isMale() != cowMate.isMale()) {
            AgeableMob baby;

            // 90% de chance de VACA_3, 10% de VACA_2
            if (this.random.nextInt(100) < 90) {
                baby = ModEntityTypes.COW_THREE.get().create(level);
            } else {
                baby = ModEntityTypes.COW_TWO.get().create(level);
            }

            // create can return null. That null is returned as-is, and no calf appears.
            if (baby != null) {
                baby.setBaby(true);
                // Keeps a COW_TWO calf at the same 48000 ticks, whatever its own setBaby does.
                baby.setAge(-48000);
                // setMale is declared on each cow class and not on AgeableMob, so the calf is cast
                // to its concrete class. Bred calves do not pass through finalizeSpawn, so the sex
                // must be set here.
                if (baby instanceof CowThreeEntity c3) c3.setMale(level.random.nextBoolean());
                else if (baby instanceof CowTwoEntity c2) c2.setMale(level.random.nextBoolean());
            }

            return baby;
        }

        return null;
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // The sex is rolled with even odds before super runs. This covers spawns that go through
        // finalizeSpawn, such as natural spawns and spawn eggs, while calves get their sex in
        // getBreedOffspring.
        this.setMale(this.random.nextBoolean());
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.COW_AMBIENT; }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) { return SoundEvents.COW_HURT; }

    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.COW_DEATH; }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(SoundEvents.COW_STEP, 0.15F, 1.0F);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Vanilla Animal.mobInteract tests this to decide whether the held stack starts love mode,
        // so the wheats tag alone decides what breeds this cow.
        return stack.is(WHEATS_TAG);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // These drops come on top of whatever super produces and do not scale with looting: one
        // leather and two beef every time the method runs.
        this.spawnAtLocation(new ItemStack(Items.LEATHER, 1));
        // Carne garantida
        this.spawnAtLocation(Items.BEEF);
        this.spawnAtLocation(Items.BEEF);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Charging is not saved; the goal sets it again when a charge starts.
        tag.putBoolean("IsMale", this.isMale());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without an IsMale key gets a random sex. Otherwise every such cow would load as
        // female through the synced default, and none of them could pair with each other.
        if (tag.contains("IsMale")) {
            this.setMale(tag.getBoolean("IsMale"));
        } else {
            this.setMale(this.random.nextBoolean());
        }
    }
}
