/*
 * Defines a GeckoLib-animated chicken mob whose sex, egg, broody, nest-sitting, nesting and
 * fleeing flags are kept in synced entity data, so server-side goals and client-side animation
 * read the same state. Breeding never returns a baby: getBreedOffspring marks the female as
 * carrying an egg and puts both parents on cooldown. The registered goals receive this entity, and
 * the animation predicate turns the flags into one looping clip in a fixed priority order. Every
 * flag except fleeing is written to and read from the save tag.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.goal.BroodOnWildNestGoal;
import com.brinenix.ordemmod.entity.goal.ChickenFlutterGoal;
import com.brinenix.ordemmod.entity.goal.ChickenLookAroundGoal;
import com.brinenix.ordemmod.entity.goal.CreateWildNestGoal;
import com.brinenix.ordemmod.entity.goal.LayWildEggInNestGoal;
import com.brinenix.ordemmod.item.ModItems;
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
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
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
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ChickenOneEntity extends Animal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    
    /**
     * Each of the six flags gets a false default in defineSynchedData. IS_FLEEING is set only by
     * AvoidPlayerGoal and is never saved.
     */
    private static final EntityDataAccessor<Boolean> IS_MALE = SynchedEntityData.defineId(ChickenOneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_FLEEING = SynchedEntityData.defineId(ChickenOneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.defineId(ChickenOneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_BROODY = SynchedEntityData.defineId(ChickenOneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_SITTING = SynchedEntityData.defineId(ChickenOneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_NESTING = SynchedEntityData.defineId(ChickenOneEntity.class, EntityDataSerializers.BOOLEAN);
    
    /**
     * This one item tag serves as breeding food, tempt bait and the exemption in AvoidPlayerGoal.
     */
    public static final TagKey<Item> ORDEM_SEEDS = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("ordemmod", "seeds"));
    
    public ChickenOneEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    @Nullable @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        SpawnGroupData data = super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
        this.setMale(this.random.nextBoolean());
        return data;
    }

    public boolean isMale() { return this.entityData.get(IS_MALE); }
    public void setMale(boolean male) { this.entityData.set(IS_MALE, male); }
    public boolean isFleeing() { return this.entityData.get(IS_FLEEING); }
    public boolean hasEgg() { return this.entityData.get(HAS_EGG); }
    public boolean isBroody() { return this.entityData.get(IS_BROODY); }
    public boolean isSittingOnNest() { return this.entityData.get(IS_SITTING); }
    public boolean isNesting() { return this.entityData.get(IS_NESTING); }

    /**
     * The egg and broody setters do nothing on a male, so these setters can never give a male
     * either flag.
     */
    public void setHasEgg(boolean hasEgg) { if(!this.isMale()) this.entityData.set(HAS_EGG, hasEgg); }
    public void setBroody(boolean broody) { if(!this.isMale()) this.entityData.set(IS_BROODY, broody); }
    public void setSittingOnNest(boolean sitting) { this.entityData.set(IS_SITTING, sitting); }
    public void setNesting(boolean nesting) { this.entityData.set(IS_NESTING, nesting); }


    /**
     * While sitting, velocity is zeroed and super.travel is skipped, so the chicken does not move
     * or fall at all. Otherwise, a downward speed is scaled by 0.6 before normal movement runs, so
     * -0.5 becomes -0.3 on that tick.
     */
    @Override public void travel(net.minecraft.world.phys.Vec3 travelVector) {
        if (this.isSittingOnNest()) { this.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO); return; }
        if (this.isAlive()) {
            // Slow the fall while airborne, like a vanilla chicken flapping its wings
            net.minecraft.world.phys.Vec3 deltaMovement = this.getDeltaMovement();
            if (!this.isInWater() && !this.onGround() && deltaMovement.y < 0.0D) this.setDeltaMovement(deltaMovement.multiply(1.0, 0.6, 1.0));
        }
        super.travel(travelVector);
    }

    /**
     * Fall damage is ignored at every height.
     */
    @Override public boolean causeFallDamage(float dist, float mult, net.minecraft.world.damagesource.DamageSource src) { return false; }

    /**
     * A chicken that is sitting or nesting cannot be shoved off its spot by other entities.
     */
    @Override public boolean isPushable() { return !this.isSittingOnNest() && !this.isNesting() && super.isPushable(); }

    /**
     * Mating needs both partners in love, of opposite sex, and neither carrying an egg nor broody.
     * Any partner of another class is refused.
     */
    @Override public boolean canMate(Animal other) {
        if (other instanceof ChickenOneEntity chicken) return this.isInLove() && chicken.isInLove() && this.isMale() != chicken.isMale() && !this.hasEgg() && !chicken.hasEgg() && !this.isBroody() && !chicken.isBroody();
        return false;
    }

    // Breeding gives the hen an egg to lay instead of spawning a baby directly
    @Nullable @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        // The sex check repeats canMate so that a direct call with two chickens of the same sex
        // still yields nothing.
        if (mate instanceof ChickenOneEntity chickenMate) {
            if (this.isMale() != chickenMate.isMale()) {
                // The mother is whichever partner is not male, no matter which side BreedGoal
                // called from.
                ChickenOneEntity mother = this.isMale() ? chickenMate : this;
                mother.setHasEgg(true);
                // Entity event 18 is the one Animal handles on the client by showing heart
                // particles.
                level.broadcastEntityEvent(mother, (byte) 18);
                this.resetLove(); chickenMate.resetLove();
                // A positive age is the vanilla breeding cooldown. 6000 ticks keeps both partners
                // from breeding again for five minutes.
                this.setAge(6000); chickenMate.setAge(6000);
                return null;
            }
        }
        return null;
    }

    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);
        // If the farmer skill helper handles the interaction, vanilla feeding and love logic never
        // run.
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, itemStack)) return InteractionResult.sidedSuccess(level().isClientSide());
        // Love is captured before super so experience is granted only on the change into love.
        // Feeding a chicken already in love earns nothing.
        boolean wasInLove = this.isInLove();
        InteractionResult result = super.mobInteract(player, hand);
        // The 10 farmer experience is awarded server-side only and only when the vanilla
        // interaction consumed the action.
        if (!this.level().isClientSide() && result.consumesAction() && !wasInLove && this.isInLove()) FarmerUtils.awardFarmerExperience(player, 10);
        return result;
    }

    /**
     * Lower numbers win when goals compete for the same control flags, so floating and panic come
     * before nest work, breeding and wandering.
     */
    @Override protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.25D));
        this.goalSelector.addGoal(2, new LayWildEggInNestGoal(this, 0.8D));
        this.goalSelector.addGoal(3, new CreateWildNestGoal(this));
        this.goalSelector.addGoal(4, new BroodOnWildNestGoal(this, 0.8D));
        this.goalSelector.addGoal(5, new net.minecraft.world.entity.ai.goal.BreedGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new TemptGoal(this, 1.1D, Ingredient.of(ORDEM_SEEDS), false));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(8, new ChickenLookAroundGoal(this));
        // Players are avoided within 10 blocks, at walk speed 1.0 while far and 1.35 when close.
        this.goalSelector.addGoal(9, new AvoidPlayerGoal(this, 10.0F, 1.0D, 1.35D));
        this.goalSelector.addGoal(10, new FollowParentGoal(this, 1.1D));
        // Melee attacks and lizard targeting are wrapped so that only males fight. Hens skip both
        // goals.
        this.goalSelector.addGoal(11, new MeleeAttackGoal(this, 1.2D, false) {
            @Override public boolean canUse() { return ChickenOneEntity.this.isMale() && super.canUse(); }
        });
        // This priority sits in the separate target selector and is not ranked against the
        // movement goals.
        this.targetSelector.addGoal(12, new NearestAttackableTargetGoal<LizardEntity>(this, LizardEntity.class, true) {
            @Override public boolean canUse() { return ChickenOneEntity.this.isMale() && super.canUse(); }
        });
        this.goalSelector.addGoal(13, new ChickenFlutterGoal(this));
    }

    public static AttributeSupplier.Builder setAttributes() {
        // Six health and 0.6 step height match a small mob that can climb slabs but not full
        // blocks without jumping.
        return Animal.createMobAttributes().add(Attributes.MAX_HEALTH, 6.0D).add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D).add(Attributes.JUMP_STRENGTH, 0.52D)
                .add(Attributes.STEP_HEIGHT, 0.6D);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Every accessor must be defined here before any get or set, or entity data access fails.
        builder.define(IS_MALE, false); builder.define(IS_FLEEING, false); builder.define(HAS_EGG, false);
        builder.define(IS_BROODY, false); builder.define(IS_SITTING, false); builder.define(IS_NESTING, false);
    }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The main controller re-evaluates predicate each tick, with a 2-tick blend between clips.
        controllers.add(new AnimationController<>(this, "controller", 2, this::predicate));
        // The attack controller always returns STOP, so it plays only when doHurtTarget triggers
        // "attack" by name.
        controllers.add(new AnimationController<ChickenOneEntity>(this, "attackController", 2, state -> PlayState.STOP).triggerableAnim("attack", RawAnimation.begin().thenPlay("animation.chicken_one.attack")));
    }

    private PlayState predicate(software.bernie.geckolib.animation.AnimationState<ChickenOneEntity> event) {
        // Priority order is sitting, nesting, airborne, fleeing, walking, idle. For example, a
        // fleeing chicken in mid-jump shows the falling clip rather than the run clip.
        if (this.isSittingOnNest()) return event.setAndContinue(RawAnimation.begin().thenLoop("animation.chicken_one.brooding"));
        if (this.isNesting()) return event.setAndContinue(RawAnimation.begin().thenLoop("animation.chicken_one.nest"));
        if (!this.onGround() && !this.isInWater()) return event.setAndContinue(RawAnimation.begin().thenLoop("animation.chicken_one.falling"));
        if (this.isFleeing()) return event.setAndContinue(RawAnimation.begin().thenLoop("animation.chicken_one.run"));
        if (event.isMoving()) return event.setAndContinue(RawAnimation.begin().thenLoop("animation.chicken_one.walk"));
        return event.setAndContinue(RawAnimation.begin().thenLoop("animation.chicken_one.idle"));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
    @Override public boolean isFood(ItemStack stack) { return stack.is(ORDEM_SEEDS); }
    
    @Override
    public boolean doHurtTarget(Entity target) {
        // The animation fires before the hit is resolved, so it plays even when super reports no
        // damage.
        this.triggerAnim("attackController", "attack");
        return super.doHurtTarget(target);
    }

    /**
     * Fleeing is not saved, so it loads as false and is set again only if the avoid goal starts.
     */
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("IsMale", this.isMale());
        tag.putBoolean("HasEgg", this.hasEgg());
        tag.putBoolean("IsBroody", this.isBroody());
        tag.putBoolean("IsSitting", this.isSittingOnNest());
        tag.putBoolean("IsNesting", this.isNesting());
    }
    
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // IS_MALE is set directly and first so that the sex-guarded setters below check the loaded
        // sex. As a result, a male saved with HasEgg or IsBroody loads without them.
        this.entityData.set(IS_MALE, tag.getBoolean("IsMale"));
        this.setHasEgg(tag.getBoolean("HasEgg"));
        this.setBroody(tag.getBoolean("IsBroody"));
        this.setSittingOnNest(tag.getBoolean("IsSitting"));
        this.setNesting(tag.getBoolean("IsNesting"));
    }
    
    /**
     * On top of the super loot, a feather and one small chicken item always drop, whatever the
     * source of death.
     */
    @Override protected void dropCustomDeathLoot(ServerLevel level, net.minecraft.world.damagesource.DamageSource src, boolean hit) {
        super.dropCustomDeathLoot(level, src, hit);
        this.spawnAtLocation(Items.FEATHER);
        this.spawnAtLocation(ModItems.SMALL_CHICKEN.get());
    }
    
    /**
     * This goal flees from nearby players unless they hold seeds, and it mirrors its running state
     * into IS_FLEEING for the run animation.
     */
    static class AvoidPlayerGoal extends AvoidEntityGoal<Player> {
        private final ChickenOneEntity chicken;
        
        public AvoidPlayerGoal(ChickenOneEntity chickenEntity, float maxDistance, double walkSpeed, double sprintSpeed) {
            super(chickenEntity, Player.class, maxDistance, walkSpeed, sprintSpeed);
            this.chicken = chickenEntity;
        }
        
        @Override public boolean canUse() {
            // Players holding seeds are not avoided. super.canUse picks the nearest player first,
            // so the check reads this player rather than an earlier or empty target.
            return super.canUse() && !this.toAvoid.isHolding(stack -> stack.is(ORDEM_SEEDS));
        }

        @Override public void start() {
            // Calling super.start first begins the flee path before the flag is raised for the
            // client.
            super.start();
            this.chicken.entityData.set(IS_FLEEING, true);
        }
        
        @Override public void stop() {
            // The flag is cleared on every stop, whether the player left range or the path ended.
            super.stop();
            this.chicken.entityData.set(IS_FLEEING, false);
        }
    }

    /**
     * Vanilla chicken sounds are reused. Steps play at 0.15 volume and normal pitch.
     */
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.CHICKEN_AMBIENT; }
    @Override protected SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource damageSource) { return SoundEvents.CHICKEN_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.CHICKEN_DEATH; }
    @Override protected void playStepSound(BlockPos pos, BlockState state) { this.playSound(SoundEvents.CHICKEN_STEP, 0.15F, 1.0F); }
}
