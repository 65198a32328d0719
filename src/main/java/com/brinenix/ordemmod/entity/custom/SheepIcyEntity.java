/*
 * A GeckoLib-animated custom sheep that eats grass, can be sheared and breeds only across sexes.
 * Sex, shorn state and the eating flag live in synced entity data so the client animation
 * controller can read them. A grass-eating goal is built in registerGoals and given this entity as
 * its GrassEater, and onEatGrass ages babies and regrows wool. mobInteract tries baby feeding
 * first, then shearing with farmer XP, then vanilla feeding. Sex, shorn state and the grass
 * counter are saved to and restored from NBT.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.SheepEatGrassGoal;
import com.brinenix.ordemmod.item.ModItems;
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

public class SheepIcyEntity extends Animal implements GeoEntity, SheepEatGrassGoal.GrassEater {

    /**
     * Holds this instance's GeckoLib animation state, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Each of these three flags gets a default of false in defineSynchedData; server-side set
     * calls reach clients, and isEating drives the eat animation there.
     */
    private static final EntityDataAccessor<Boolean> IS_MALE =
            SynchedEntityData.defineId(SheepIcyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_SHORN =
            SynchedEntityData.defineId(SheepIcyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_EATING =
            SynchedEntityData.defineId(SheepIcyEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Counts grass blocks eaten while shorn and resets to 0 when wool regrows; it is saved to NBT
     * but not synced to clients.
     */
    private int grassEatenAmount = 0;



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

    public void setEating(boolean eating) {
        this.entityData.set(IS_EATING, eating);
    }

    public boolean isEating() {
        return this.entityData.get(IS_EATING);
    }

    /**
     * Every accessor must be defined here before any get or set on it; otherwise the entity data
     * lookups in the getters and setters would fail.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_MALE, false);
        builder.define(IS_SHORN, false);
        builder.define(IS_EATING, false);
    }

    /**
     * The same tag drives both the tempt goal and isFood, so one item list controls luring and
     * breeding.
     */
    public static final TagKey<Item> WHEATS_TAG =
            TagKey.create(Registries.ITEM,
                    ResourceLocation.fromNamespaceAndPath("ordemmod", "wheats"));

    /**
     * This is only assigned in registerGoals, and customServerAiStep reads it each server AI step.
     */
    private SheepEatGrassGoal<SheepIcyEntity> eatGrassGoal;

    public SheepIcyEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Supplies this entity's base attributes: 15 health, 0.25 speed and a 16-block follow range.
     */
    public static AttributeSupplier.Builder setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 15.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.FOLLOW_RANGE, 16.0D);
    }

    /**
     * Lower numbers win, so swimming, panic, breeding, tempting and following a parent all come
     * before grazing, and grazing comes before random strolls and looking around.
     */
    @Override
    protected void registerGoals() {
        this.eatGrassGoal = new SheepEatGrassGoal<>(this);

        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.2D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1D, Ingredient.of(WHEATS_TAG), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1D));

        this.goalSelector.addGoal(5, this.eatGrassGoal);

        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }





    /**
     * On the server this mirrors the goal's tick each AI step; on the client it is set to 40 by
     * entity event 10 and counts down.
     */
    private int eatAnimationTick;

    @Override protected void customServerAiStep() {
        eatAnimationTick = eatGrassGoal.getEatAnimationTick();
        super.customServerAiStep();
    }
    @Override public void aiStep() {
        // Only the client counts down, clamped at 0, so after event 10 sets 40 it reaches 0 forty
        // AI steps later.
        if (level().isClientSide) eatAnimationTick = Math.max(0, eatAnimationTick - 1);
        super.aiStep();
    }
    @Override public void handleEntityEvent(byte id) {
        // vanilla sends 10 for grass eating
        if (id == 10) eatAnimationTick = 40;
        else super.handleEntityEvent(id);
    }

    /**
     * Babies gain 60 ticks of age per block. While shorn, each block adds 1 to the counter, and
     * the third block unshears the sheep and sets the counter back to 0.
     */
    @Override
    public void onEatGrass() {
        if (isBaby()) {
            this.ageUp(60); // grows babies faster
        }

        if (isShorn()) {
            grassEatenAmount++;

            // Grow wool back after 3 blocks eaten
            if (grassEatenAmount >= 3) {
                setShorn(false);
                grassEatenAmount = 0;
            }
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // When the feeding helper reports it handled the interaction, nothing else runs, so shears
        // and breeding are never checked for that click.
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, itemStack)) {
            return InteractionResult.sidedSuccess(level().isClientSide());
        }

        if (itemStack.is(Items.SHEARS) && !isShorn() && !isBaby()) {
            // Only the server rolls and plays the sounds, so the shearer never hears an outcome
            // the server did not pick.
            if (level().isClientSide()) return InteractionResult.SUCCESS;
            // The class data is looked up only on the server, after the client has already
            // returned.
            PlayerClassData data = PlayerClassData.get(player);

            // Fetch class safely
            var farmer = data.getRPGClass() == RPGClass.FARMER
                    ? data.getFarmerClass()
                    : null;

            // Only a player whose class is FARMER and whose skill set contains 5 gets a guaranteed
            // shear.
            boolean hasSkill5 = farmer != null && farmer.getSkills().contains(5);

            // Without that skill a single coin flip decides success, a 50% chance.
            boolean shearSuccess = hasSkill5 || this.random.nextBoolean();

            if (shearSuccess) {
                // With no player excepted, the server sends the sound to everyone, the shearer too.
                level().playSound(null, this, SoundEvents.SHEEP_SHEAR, getSoundSource(), 1.0F, 1.0F);

                if (!level().isClientSide()) {
                    setShorn(true);

                    // nextInt(3) yields 0 to 2, so 1 to 3 separate single white wool stacks drop.
                    int drops = 1 + this.random.nextInt(3);
                    for (int j = 0; j < drops; ++j) {
                        this.spawnAtLocation(new ItemStack(Items.WHITE_WOOL, 1));
                    }

                    // Each shear attempt costs the shears 1 durability, whether it succeeds or
                    // fails.
                    itemStack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));

                    // XP goes only to farmers, and the owner is set to the shearing player before
                    // XP is added.
                    if (farmer != null && player instanceof ServerPlayer serverPlayer) {
                        farmer.setOwner(serverPlayer);

                        // The flat 10 XP reward is shown on the action bar, since the second
                        // argument is true.
                        int xp = 10;
                        farmer.addXp(xp);
                        serverPlayer.displayClientMessage(Component.literal("§6+" + xp + " XP"), true);
                    }
                }

            } else {

                // A failed roll still marks the sheep shorn and wears the shears, but it drops no
                // wool and gives no XP, so the player must wait for regrowth to try again.
                level().playSound(null, this, SoundEvents.LEASH_KNOT_BREAK, getSoundSource(), 1.0F, 1.0F);

                if (!level().isClientSide()) {
                    setShorn(true);
                    itemStack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                }
            }

            return InteractionResult.sidedSuccess(level().isClientSide());
        }

        // Love is checked before and after the vanilla handling, so farmer XP is awarded only when
        // this click moved the sheep from not in love to in love, not when feeding one already in
        // love.
        boolean wasInLove = this.isInLove();
        InteractionResult result = super.mobInteract(player, hand);
        if (!level().isClientSide() && result.consumesAction() && !wasInLove && this.isInLove()) {
            FarmerUtils.awardFarmerExperience(player, 10);
        }
        return result;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends over 4 ticks, and eating outranks moving, which outranks idle, so
        // a grazing sheep plays the eat loop even if it is moving.
        controllers.add(new AnimationController<>(this, "controller", 4, event -> {
            if (this.isEating()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_icy.eat"));
            } else if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_icy.walk"));
            } else {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_icy.idle"));
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void setBaby(boolean baby) {
        // A negative age marks a baby that grows toward 0, so babies start 48000 ticks from
        // adulthood and adults are set to age 0.
        this.setAge(baby ? -48000 : 0);
    }

    @Override
    public boolean canMate(Animal other) {
        // Both animals must be in love and of opposite sexes, and any other species is refused.
        if (other instanceof SheepIcyEntity sheepMate) {
            boolean oppositeGenders = this.isMale() != sheepMate.isMale();
            return this.isInLove() && sheepMate.isInLove() && oppositeGenders;
        }
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        if (mate instanceof SheepIcyEntity sheepMate) {
            boolean differentGenders = this.isMale() != sheepMate.isMale();
            // A same-sex pair yields no offspring, even if canMate was bypassed.
            if (!differentGenders) return null;

            AgeableMob baby = ModEntityTypes.SHEEP_ICY.get().create(level);
            if (baby != null) {
                // Each bred baby gets a fair coin-flip sex, independent of its parents.
                baby.setBaby(true);
                baby.setAge(-48000);
                if (baby instanceof SheepIcyEntity icyBaby) {
                    icyBaby.setMale(level.random.nextBoolean());
                }
            }
            return baby;
        }
        return null;
    }




    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(
            ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // Naturally spawned sheep get a random sex here before the vanilla spawn setup runs.
        this.setMale(this.random.nextBoolean());
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }


    /**
     * The step sound plays quietly at 0.15 volume.
     */
    protected void playStepSound(BlockPos pos, BlockState blockIn) {
        this.playSound(SoundEvents.SHEEP_STEP, 0.15F, 1.0F);
    }

    protected SoundEvent getAmbientSound() {
        return SoundEvents.SHEEP_AMBIENT;
    }

    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return SoundEvents.SHEEP_HURT;
    }

    protected SoundEvent getDeathSound() {
        return SoundEvents.SHEEP_DEATH;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(WHEATS_TAG); // only items in the wheats tag count as food
    }

    /**
     * Only unshorn sheep drop the extra one wool and two big mutton.
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        if (!isShorn()) { // shorn sheep drop nothing extra
            this.spawnAtLocation(new ItemStack(Items.WHITE_WOOL, 1)); // drop wool
            this.spawnAtLocation(new ItemStack(ModItems.BIG_MUTTON.get(), 2)); // drop 2 big mutton
        }
    }

    /**
     * These keys must match readAdditionalSaveData; a save without them reads back as false and 0,
     * so the sheep loads as female, unshorn and with no grass counted.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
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
