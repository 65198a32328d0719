/*
 * A breedable sheep mob, animated through GeckoLib, keeps its sex, shorn state and eating state in
 * synced entity data. It regrows wool after grazing and links shearing and breeding to the farmer
 * class XP system. SheepEatGrassGoal drives grazing by calling setEating and onEatGrass. The
 * server copies the goal's eat-animation tick each AI step, while the client counts its own copy
 * down after entity event 10. Player interaction is tried in a fixed order: baby feeding, then
 * shears, then vanilla breeding, and sex, shorn state and the grazing counter are saved and loaded
 * with the entity.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.SheepEatGrassGoal;
import com.brinenix.ordemmod.util.FarmerSkillHelper;
import com.brinenix.ordemmod.util.FarmerUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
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
 * Implements GrassEater so the shared grazing goal can report eating state and finished meals back
 * to this sheep.
 */
public class SheepOneEntity extends Animal implements GeoEntity, SheepEatGrassGoal.GrassEater {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * These synced flags are sent from server to clients; each must be defined in
     * defineSynchedData before any get or set.
     */
    private static final EntityDataAccessor<Boolean> IS_MALE =
            SynchedEntityData.defineId(SheepOneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_SHORN =
            SynchedEntityData.defineId(SheepOneEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Read by the animation controller to pick the eat loop, so it has to be synced for clients to
     * see the animation.
     */
    private static final EntityDataAccessor<Boolean> IS_EATING =
            SynchedEntityData.defineId(SheepOneEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * The same tag feeds both the tempt goal and isFood, so any item in it both lures the sheep
     * and counts as breeding food.
     */
    public static final TagKey<Item> WHEATS_TAG = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("ordemmod", "wheats"));

    /**
     * Counts meals eaten only while shorn; it is reset to 0 on regrowth, persisted in save data,
     * and not synced to clients.
     */
    private int grassEatenAmount = 0;

    private SheepEatGrassGoal<SheepOneEntity> eatGrassGoal;
    /**
     * On the server this mirrors the goal's counter; on the client it is set to 40 by event 10 and
     * decremented toward 0 in aiStep.
     */
    private int eatAnimationTick;

    public SheepOneEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    public boolean isMale() {
        return this.entityData.get(IS_MALE);
    }

    public void setMale(boolean male) {
        this.entityData.set(IS_MALE, male);
    }

    public boolean isShorn() {
        return this.entityData.get(IS_SHORN);
    }

    public void setShorn(boolean shorn) {
        this.entityData.set(IS_SHORN, shorn);
    }

    @Override
    public void setEating(boolean eating) {
        this.entityData.set(IS_EATING, eating);
    }

    public boolean isEating() {
        return this.entityData.get(IS_EATING);
    }

    /**
     * All three flags default to false, so a sheep is female, unshorn and not eating until
     * finalizeSpawn or loaded data changes them.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_MALE, false);
        builder.define(IS_SHORN, false);
        builder.define(IS_EATING, false);
    }

    /**
     * Gives 15 health, 0.25 movement speed and a 16-block follow range on top of the base mob
     * attributes.
     */
    public static AttributeSupplier.Builder setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 15.0f)
                .add(Attributes.MOVEMENT_SPEED, 0.25f)
                .add(Attributes.FOLLOW_RANGE, 16.0f);
    }

    /**
     * Lower numbers are preferred when goals compete for the same controls, so for example a
     * panicking sheep will not start grazing.
     */
    @Override
    protected void registerGoals() {
        this.eatGrassGoal = new SheepEatGrassGoal<>(this);
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.2));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1, Ingredient.of(WHEATS_TAG), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1));
        this.goalSelector.addGoal(5, this.eatGrassGoal);
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void customServerAiStep() {
        // Copied before super so the value matches the goal's state for this tick.
        this.eatAnimationTick = this.eatGrassGoal.getEatAnimationTick();
        super.customServerAiStep();
    }

    @Override
    public void aiStep() {
        // Clients have no goal to read from, so they count the animation down locally and never
        // below 0.
        if (this.level().isClientSide) {
            this.eatAnimationTick = Math.max(0, this.eatAnimationTick - 1);
        }
        super.aiStep();
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Byte 10 restarts a 40-tick local countdown; every other id falls through to the
        // inherited handling.
        if (id == 10) {
            this.eatAnimationTick = 40;
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public void onEatGrass() {
        // ageUp(60) adds 60 × 20 = 1200 ticks of age, so each meal brings a baby a minute closer
        // to adulthood.
        if (this.isBaby()) {
            this.ageUp(60);
        }

        // Meals by an unshorn sheep are not counted. A shorn sheep's count goes 1, 2, 3; at 3 the
        // wool returns and the count restarts at 0.
        if (this.isShorn()) {
            this.grassEatenAmount++;
            // After eating grass 3 times, regrow wool
            if (this.grassEatenAmount >= 3) {
                this.setShorn(false);
                this.grassEatenAmount = 0;
            }
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // Baby feeding is checked first, so an item it accepts never reaches the shearing or
        // breeding paths.
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, itemStack)) {
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // Allow shearing with shears anytime when not baby
        if (itemStack.is(Items.SHEARS) && !this.isShorn() && !this.isBaby()) {
            // Only the server rolls and plays the sounds, so the shearer never hears an outcome
            // the server did not pick.
            if (this.level().isClientSide()) return InteractionResult.SUCCESS;
            // farmer stays null unless the player's class is FARMER. Owning skill 5 makes shearing
            // always succeed; otherwise it is a 50% coin flip.
            PlayerClassData data = PlayerClassData.get(player);
            FarmerClass farmer = data.getRPGClass() == RPGClass.FARMER ? data.getFarmerClass() : null;
            boolean hasSkill5 = farmer != null && farmer.getSkills().contains(5);

            boolean shearSuccess = hasSkill5 || this.random.nextBoolean();

            if (shearSuccess) {
                // A null player argument broadcasts the sound to everyone nearby, including the
                // shearer.
                this.level().playSound(null, this, SoundEvents.SHEEP_SHEAR, this.getSoundSource(), 1.0f, 1.0f);
                if (!this.level().isClientSide()) {
                    this.setShorn(true);
                    // Drop 1 to 3 white wool
                    int drops = 1 + this.random.nextInt(3);
                    for (int j = 0; j < drops; j++) {
                        this.spawnAtLocation(new ItemStack(Items.WHITE_WOOL, 1));
                    }
                    // Shears lose one point of durability whether the shear succeeds or fails.
                    itemStack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                    // Award XP
                    if (farmer != null && player instanceof ServerPlayer serverPlayer) {
                        farmer.setOwner(serverPlayer);
                        int xp = 10;
                        farmer.addXp(xp);
                        serverPlayer.displayClientMessage(Component.literal("§6+" + xp + " XP"), true);
                    }
                }
            } else {
                // Failed shear: the wool is lost without any drops
                this.level().playSound(null, this, SoundEvents.LEASH_KNOT_BREAK, this.getSoundSource(), 1.0f, 1.0f);
                // A failed shear still marks the sheep shorn, so it must graze three more times
                // before it can be sheared again.
                if (!this.level().isClientSide()) {
                    this.setShorn(true);
                    itemStack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                }
            }
            // Reached on the server only, because the client already returned SUCCESS above.
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // XP for breeding
        boolean wasInLove = this.isInLove();
        InteractionResult result = super.mobInteract(player, hand);
        if (!this.level().isClientSide() && result.consumesAction() && !wasInLove && this.isInLove()) {
            FarmerUtils.awardFarmerExperience(player, 10);
        }

        return result;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 4-tick transition smooths animation switches. Eating takes precedence over walking,
        // and walking over idle.
        controllers.add(new AnimationController<>(this, "controller", 4, event -> {
            if (this.isEating()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_one.eat"));
            }
            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_one.walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_one.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void setBaby(boolean baby) {
        // Babies start at age -48000 and grow up as age counts toward 0; adults are set straight
        // to 0.
        this.setAge(baby ? -48000 : 0);
    }

    @Override
    public boolean canMate(Animal other) {
        // Only another SheepOneEntity of the opposite sex, with both partners in love, can mate.
        if (!(other instanceof SheepOneEntity sheepMate)) {
            return false;
        }
        return this.isInLove() && sheepMate.isInLove() && (this.isMale() != sheepMate.isMale());
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        if (!(mate instanceof SheepOneEntity sheepMate)) {
            return null;
        }

        // Sex is checked again here because this method can be reached without going through
        // canMate.
        if (this.isMale() == sheepMate.isMale()) {
            return null;
        }

        BlockPos pos = this.blockPosition();
        // The biome at this parent's position decides whether the icy variant is possible; the tag
        // is the one CowOneEntity defines.
        boolean biomaNevoso = level.getBiome(pos).is(CowOneEntity.BIOMAS_NEVOSOS);

        // In a snowy biome there is a 10% chance of an icy lamb; otherwise, and in every other
        // biome, the offspring is a normal sheep.
        if (biomaNevoso && this.getRandom().nextFloat() < 0.10f) {
            SheepIcyEntity babyIcy = ModEntityTypes.SHEEP_ICY.get().create(level);
            if (babyIcy != null) {
                babyIcy.setBaby(true);
                babyIcy.setAge(-48000);
                babyIcy.setMale(level.random.nextBoolean());
            }
            return babyIcy;
        }

        // create may return null, in which case no offspring is returned; a created lamb gets a
        // random sex independent of its parents.
        SheepOneEntity baby = ModEntityTypes.SHEEP_ONE.get().create(level);
        if (baby != null) {
            baby.setBaby(true);
            baby.setAge(-48000);
            baby.setMale(level.random.nextBoolean());
        }
        return baby;
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // Sex is rolled before super so every naturally or command-spawned sheep gets one, instead
        // of keeping the false default.
        this.setMale(this.random.nextBoolean());
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockIn) {
        this.playSound(SoundEvents.SHEEP_STEP, 0.15f, 1.0f);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.SHEEP_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return SoundEvents.SHEEP_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.SHEEP_DEATH;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(WHEATS_TAG);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        // Shorn sheep add nothing here; unshorn ones drop 1 white wool and 2 mutton whatever the
        // damage source.
        if (!this.isShorn()) {
            this.spawnAtLocation(new ItemStack(Items.WHITE_WOOL, 1));
            this.spawnAtLocation(new ItemStack(Items.MUTTON, 2));
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Missing keys in older saves read back as false or 0, so such sheep load as female,
        // unshorn and with no grazing counted.
        compound.putBoolean("IsMale", this.isMale());
        compound.putBoolean("IsShorn", this.isShorn());
        compound.putInt("GrassEatenAmount", this.grassEatenAmount);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setMale(compound.getBoolean("IsMale"));
        this.setShorn(compound.getBoolean("IsShorn"));
        this.grassEatenAmount = compound.getInt("GrassEatenAmount");
    }
}
