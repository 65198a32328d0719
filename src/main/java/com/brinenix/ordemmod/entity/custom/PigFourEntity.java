/*
 * A breedable pig that raids crops and attacks whoever hurts it, animated by GeckoLib with a
 * movement controller plus two controllers that only play when triggered. Its sex is a synced
 * boolean: finalizeSpawn rolls it for spawned pigs, getBreedOffspring rolls it for piglets, and
 * the save methods keep it under "IsMale". canMate and getBreedOffspring both demand parents of
 * opposite sex. mobInteract lets FarmerSkillHelper try to feed a baby first, then hands the click
 * to vanilla feeding and grants farmer XP when that click starts love mode.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.PigDestroyCropsGoal;
import com.brinenix.ordemmod.entity.goal.PigEatFoodGoal;
import com.brinenix.ordemmod.util.FarmerSkillHelper;
import com.brinenix.ordemmod.util.FarmerUtils;
import com.brinenix.ordemmod.util.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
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

/**
 * Pig that raids crops (PigDestroyCropsGoal), picks up dropped food (PigEatFoodGoal) and bites
 * back when hurt. One piglet in ten is a PigThree.
 */
public class PigFourEntity extends Animal implements GeoEntity {

    /**
     * One cache per entity, returned unchanged by getAnimatableInstanceCache so triggered and
     * looping animations share this pig's state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Defaults to false until finalizeSpawn, getBreedOffspring or a loaded save sets it.
     */
    private static final EntityDataAccessor<Boolean> IS_MALE =
            SynchedEntityData.defineId(PigFourEntity.class, EntityDataSerializers.BOOLEAN);

    public PigFourEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    public boolean isMale() {
        return this.entityData.get(IS_MALE);
    }

    public void setMale(boolean male) {
        this.entityData.set(IS_MALE, male);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Synced so the model can pick the male or female files on the client.
        builder.define(IS_MALE, false);
    }

    /**
     * ATTACK_DAMAGE is needed by the melee goal, which hits through doHurtTarget.
     */
    public static AttributeSupplier.Builder setAttributes() {
        // Twenty health is ten hearts; 3.0 attack damage is one and a half hearts per bite.
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.FOLLOW_RANGE, 16.0D);
    }

    @Override
    protected void registerGoals() {
        // No panic goal: a hurt pig of this kind turns on its attacker.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Runs only once the target selector has picked a target. Speed 1.2 times the 0.25 base is
        // 0.3, and false means the pig gives up the chase when it cannot see its target.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2D, false));
        // BreedGoal only pairs this pig with a partner for which canMate returns true, so the sex
        // rule limits it as well.
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        // The last argument is false, so the pig is not scared off when the tempting player moves
        // suddenly.
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.2D, Ingredient.of(ModTags.Items.CARROTS), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1D));
        // Dropped food first, then crops; both outrank wandering.
        this.goalSelector.addGoal(5, new PigEatFoodGoal(this));
        this.goalSelector.addGoal(6, new PigDestroyCropsGoal(this));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
        // HurtByTargetGoal turns the last attacker into the target; without it the melee goal
        // would never start.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Read once and passed to the baby-feeding helper; vanilla mobInteract reads the hand
        // again itself.
        ItemStack itemStack = player.getItemInHand(hand);

        // Feeding a baby comes first, so the same click never also starts breeding.
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, itemStack)) {
            // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
            // server.
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // XP for breeding, only when this click puts the pig in love
        boolean wasInLove = this.isInLove();
        // Love state is sampled before and after the vanilla call to tell whether this click is
        // what started love mode.
        InteractionResult result = super.mobInteract(player, hand);
        // All four must hold: server side, vanilla used the click, not in love before, in love
        // now. Feeding a carrot to an adult already in love leaves wasInLove true, so no XP; a
        // baby fed by vanilla only ages up and never enters love, so no XP either.
        if (!this.level().isClientSide() && result.consumesAction() && !wasInLove && this.isInLove()) {
            FarmerUtils.awardFarmerExperience(player, 10);
        }

        return result;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Same walk-or-idle rule as the other mobs, blending over 4 ticks; the RawAnimation is
        // built anew each frame rather than taken from a field.
        controllers.add(new AnimationController<>(this, "controller", 4, event -> {
            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.pig_four.walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.pig_four.idle"));
        }));

        // These two return STOP, so they only play when triggered: "attack" from doHurtTarget and
        // "eat" from PigDestroyCropsGoal. The model reads both names to pause head tracking.
        controllers.add(new AnimationController<>(this, "attackController", 4, state -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK_ANIM));
        controllers.add(new AnimationController<>(this, "eatingController", 4, state -> PlayState.STOP)
                .triggerableAnim("eat", EAT_ANIM));
    }

    /**
     * thenPlay runs once instead of looping, so each trigger gives one bite or one eating motion.
     * Static fields are set when the class loads, so declaring them after registerControllers does
     * no harm.
     */
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("animation.pig_four.attack");
    private static final RawAnimation EAT_ANIM = RawAnimation.begin().thenPlay("animation.pig_four.eat");

    @Override
    public boolean doHurtTarget(Entity target) {
        // Triggered before the hit resolves, so the bite plays even if it deals no damage.
        this.triggerAnim("attackController", "attack");
        // super applies the ATTACK_DAMAGE attribute to the target and reports whether the hit
        // landed.
        return super.doHurtTarget(target);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Negative age counts up to 0 while the pig is a baby: 48000 ticks at 20 per second is 40
     * minutes. setBaby(false) sets 0, which makes it an adult at once.
     */
    @Override
    public void setBaby(boolean baby) {
        // Piglets stay young for 48000 ticks, like the other farm animals.
        this.setAge(baby ? -48000 : 0);
    }

    @Override
    public boolean canMate(Animal other) {
        // Any other species is rejected, so a PigFour only ever pairs with another PigFour.
        if (other instanceof PigFourEntity pigMate) {
            return this.isInLove() && pigMate.isInLove() && this.isMale() != pigMate.isMale();
        }
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        // A spawn egg used on this pig passes the pig itself as mate; the sexes match, so no
        // piglet comes from the egg.
        if (!(mate instanceof PigFourEntity pigMate) || this.isMale() == pigMate.isMale()) {
            return null;
        }

        // 90% chance de nascer PigFour, 10% chance de nascer PigThree
        AgeableMob baby = this.random.nextInt(100) < 90
                ? ModEntityTypes.PIG_FOUR.get().create(level)
                : ModEntityTypes.PIG_THREE.get().create(level);

        // create can return null, and then null is returned and no piglet appears. Of
        // nextInt(100), the values 0 to 89 give a PigFour and 90 to 99 a PigThree.
        if (baby != null) {
            baby.setBaby(true);
            // Set again so a PigThree piglet also starts at -48000, whatever its own setBaby does.
            baby.setAge(-48000);
            // Bred piglets skip finalizeSpawn, so the sex is rolled here.
            if (baby instanceof PigFourEntity p4) {
                // Each branch calls its own class's setMale; either kind of piglet has an even
                // chance of being male.
                p4.setMale(level.random.nextBoolean());
            } else if (baby instanceof PigThreeEntity p3) {
                p3.setMale(level.random.nextBoolean());
            }
        }
        return baby;
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // Rolled for natural, spawn-egg and command spawns; pigs loaded from a save skip this and
        // keep their stored sex.
        this.setMale(this.random.nextBoolean());
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockIn) {
        // Volume 0.15 keeps the steps quiet; pitch 1.0 is unchanged.
        this.playSound(SoundEvents.PIG_STEP, 0.15F, 1.0F);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // Ambient, hurt and death all reuse the vanilla pig sounds.
        return SoundEvents.PIG_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return SoundEvents.PIG_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.PIG_DEATH;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // The same tag drives TemptGoal, so any item the pig follows is also one that vanilla
        // mobInteract accepts to start love mode.
        return stack.is(ModTags.Items.CARROTS);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Two porkchops on top of whatever the super call drops.
        this.spawnAtLocation(new ItemStack(Items.PORKCHOP, 2));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // The key must match the one readAdditionalSaveData reads.
        compound.putBoolean("IsMale", this.isMale());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A missing key reads as false, so an old save loads as a female.
        this.setMale(compound.getBoolean("IsMale"));
    }
}
