/*
 * Defines a brown-wool sheep-like animal with synced sex, shorn and eating flags, GeckoLib
 * animations and farmer-class rewards. Shearing, grass eating and breeding are the three paths
 * that change its state. Shearing marks it shorn, and each grass meal eaten while shorn counts
 * toward regrowing its wool. Breeding needs two in-love partners of opposite sex and usually
 * yields this same type. The shorn flag also decides death loot, and it is saved to NBT along with
 * sex and regrowth progress.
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
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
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

public class SheepThreeEntity extends Animal implements GeoEntity, SheepEatGrassGoal.GrassEater {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Synced flags are defined in defineSynchedData and replicated to clients, so the client-side
     * animation controller can read them.
     */
    private static final EntityDataAccessor<Boolean> IS_MALE = SynchedEntityData.defineId(SheepThreeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_SHORN = SynchedEntityData.defineId(SheepThreeEntity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Boolean> IS_EATING = SynchedEntityData.defineId(SheepThreeEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * The same item tag drives both tempting and isFood, so anything that lures the animal can
     * also be used to breed it.
     */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.item.Item> WHEATS_TAG = net.minecraft.tags.TagKey.create(net.minecraft.core.registries.Registries.ITEM, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("ordemmod", "wheats"));

    /**
     * Grass meals counted while shorn; it is saved to NBT, so regrowth progress survives a reload.
     */
    private int grassEatenAmount = 0;

    private SheepEatGrassGoal<SheepThreeEntity> eatGrassGoal;

    /**
     * Updated on the server from the grass goal each AI step, and on the client set by entity
     * event 10 and then counted down.
     */
    private int eatAnimationTick;

    public boolean isMale() { return this.entityData.get(IS_MALE); }

    public void setMale(boolean male) { this.entityData.set(IS_MALE, male); }

    public boolean isShorn() {
        return this.entityData.get(IS_SHORN);
    }

    public void setShorn(boolean shorn) {
        this.entityData.set(IS_SHORN, shorn);
    }

    public boolean isEating() {
        return this.entityData.get(IS_EATING); // usa EntityDataAccessor
    }

    @Override
    public void setEating(boolean eating) {
        this.entityData.set(IS_EATING, eating); // usa EntityDataAccessor
    }

    public SheepThreeEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Every accessor must be defined here before it is read or set. All three start false until
     * finalizeSpawn or loaded NBT changes them.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_MALE, false);
        builder.define(IS_SHORN, false);
        builder.define(IS_EATING, false); // Inicializa como não comendo
    }

    /**
     * Base attributes for this entity type: 20 health, 0.25 movement speed and a 16-block follow
     * range.
     */
    public static AttributeSupplier.Builder setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.FOLLOW_RANGE, 16.0D);
    }

    /**
     * Lower numbers take priority. Floating and panicking come before breeding, tempting and
     * grazing, and idle looking comes last. The grass goal is kept in a field so its animation
     * tick can be read later.
     */
    @Override
    protected void registerGoals() {
        this.eatGrassGoal = new SheepEatGrassGoal<>(this);
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.2D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        // The false flag means sudden player movement does not scare the animal away from the
        // lure.
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1D, Ingredient.of(WHEATS_TAG), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1D));
        this.goalSelector.addGoal(5, this.eatGrassGoal);
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    /**
     * The goal's tick is copied before the base step runs, so the field reflects the goal's state
     * for this tick.
     */
    @Override
    protected void customServerAiStep() {
        this.eatAnimationTick = this.eatGrassGoal.getEatAnimationTick();
        super.customServerAiStep();
    }

    /**
     * The client has no goal to read from, so it counts the tick down locally and clamps it at
     * zero.
     */
    @Override
    public void aiStep() {
        if (this.level().isClientSide) {
            this.eatAnimationTick = Math.max(0, this.eatAnimationTick - 1);
        }
        super.aiStep();
    }

    /**
     * Event 10 starts a 40-tick eating countdown on the client; every other event goes to the
     * default handling.
     */
    @Override
    public void handleEntityEvent(byte id) {
        if (id == 10) {
            this.eatAnimationTick = 40;
        } else {
            super.handleEntityEvent(id);
        }
    }

    /**
     * Called for each grass meal. Babies grow a little faster. A shorn sheep regrows its wool on
     * its third meal: the count goes 1, 2, 3, then shorn becomes false and the count resets to 0.
     */
    @Override
    public void onEatGrass() {
        if (this.isBaby()) {
            this.ageUp(60); // Acelera a idade
        }

        if (this.isShorn()) {
            grassEatenAmount++;
            if (grassEatenAmount >= 3) {
                setShorn(false); // Remove a flag de tosquiado
                grassEatenAmount = 0; // Reseta o contador
            }
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, itemStack)) {
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }
        // Babies and already-shorn sheep skip shearing and fall through to vanilla interaction.
        if (itemStack.is(Items.SHEARS) && !this.isShorn() && !this.isBaby()) {
            // Only the server rolls and plays the sounds, so the shearer never hears an outcome
            // the server did not pick.
            if (this.level().isClientSide()) return InteractionResult.SUCCESS;
            PlayerClassData data = PlayerClassData.get(player);
            // Only a player whose class is FARMER gets a farmer object. Anyone else can still
            // shear but earns no XP.
            FarmerClass farmer = data.getRPGClass() == RPGClass.FARMER ? data.getFarmerClass() : null;
            boolean hasSkill5 = farmer != null && farmer.getSkills().contains(5);
            // Skill 5 makes shearing certain. Without it, nextBoolean gives a 50% chance.
            boolean shearSuccess = hasSkill5 || this.random.nextBoolean();
            if (shearSuccess) {
                this.level().playSound(null, this, SoundEvents.SHEEP_SHEAR, this.getSoundSource(), 1.0F, 1.0F);
                if (!this.level().isClientSide()) {
                    this.setShorn(true);
                    // nextInt(3) yields 0 to 2, so one to three brown wool items drop.
                    int drops = 1 + this.random.nextInt(3);
                    for (int j = 0; j < drops; ++j) {
                        this.spawnAtLocation(new ItemStack(Items.BROWN_WOOL, 1));
                    }
                    itemStack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                    // The owner is set before XP is added so the farmer data is tied to this
                    // server player. The message is sent with the action-bar flag, and the
                    // section-sign code colours it.
                    if (farmer != null && player instanceof ServerPlayer serverPlayer) {
                        farmer.setOwner(serverPlayer);
                        int xp = 10;
                        farmer.addXp(xp);
                        serverPlayer.displayClientMessage(Component.literal("§6+" + xp + " XP"), true);
                    }
                }
            } else {
                this.level().playSound(null, this, SoundEvents.LEASH_KNOT_BREAK, this.getSoundSource(), 1.0F, 1.0F);
                if (!this.level().isClientSide()) {
                    this.setShorn(true);
                    itemStack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                }
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }
        // XP is given only when this interaction newly puts the animal into love mode. Feeding one
        // that is already in love earns nothing.
        boolean wasInLove = this.isInLove();
        InteractionResult result = super.mobInteract(player, hand);
        if (!this.level().isClientSide() && result.consumesAction() && (!wasInLove && this.isInLove())) {
            FarmerUtils.awardFarmerExperience(player, 10);
        }
        return result;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The third argument sets a 4-tick blend between animations. Eating overrides walking,
        // which overrides idle.
        controllers.add(new AnimationController<>(this, "controller", 4, event -> {
            if (this.isEating()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_three.eat"));
            } else if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_three.walk"));
            } else {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sheep_three.idle"));
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Age below zero marks a baby; zero makes it an adult straight away.
     */
    @Override
    public void setBaby(boolean baby) {
        this.setAge(baby ? -48000 : 0); // -48000 ticks = 2 dias
    }

    /**
     * Mating needs both animals in love and of opposite sex. Any other species is refused.
     */
    @Override
    public boolean canMate(Animal other) {
        if (other instanceof SheepThreeEntity sheepMate) {
            return this.isInLove() && sheepMate.isInLove() && this.isMale() != sheepMate.isMale();
        }
        return false;
    }

    /**
     * Checks the same opposite-sex rule as canMate and returns null otherwise.
     */
    @Override
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        if (mate instanceof SheepThreeEntity sheepMate && this.isMale() != sheepMate.isMale()) {
            AgeableMob baby;
            // nextInt(100) yields 0 to 99, so values 0 to 89 (90%) give this type and 90 to 99
            // (10%) give the sheep-two type.
            if (this.random.nextInt(100) < 90) {
                baby = ModEntityTypes.SHEEP_THREE.get().create(level);
            } else {
                baby = ModEntityTypes.SHEEP_TWO.get().create(level);
            }
            if (baby != null) {
                baby.setBaby(true);
                baby.setAge(-48000); // -48000 ticks = 2 dias
                // Each baby's sex is rolled with the level's random source, whichever of the two
                // types it is.
                if (baby instanceof SheepThreeEntity s3) {
                    s3.setMale(level.getRandom().nextBoolean());
                } else if (baby instanceof SheepTwoEntity s2) {
                    s2.setMale(level.getRandom().nextBoolean());
                }
            }
            return baby;
        }
        return null;
    }

    /**
     * Every newly spawned animal gets a random sex before the base spawn setup runs.
     */
    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        this.setMale(this.random.nextBoolean());
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockIn) {
        this.playSound(SoundEvents.SHEEP_STEP, 0.15F, 1.0F);
    }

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

    /**
     * Only an unshorn animal drops one brown wool and one small mutton. A shorn one drops neither
     * of these extras.
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        if (!this.isShorn()) {
            this.spawnAtLocation(new ItemStack(Items.BROWN_WOOL, 1));
            this.spawnAtLocation(new ItemStack(com.brinenix.ordemmod.item.ModItems.SMALL_MUTTON.get(), 1));
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("IsMale", this.isMale());
        compound.putBoolean("IsShorn", this.isShorn());
        compound.putInt("GrassEatenAmount", this.grassEatenAmount);
    }
    /**
     * Missing keys read as false or 0, so older saves load as a female, unshorn animal with no
     * regrowth progress. The eating flag is not stored and restarts as false.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setMale(compound.getBoolean("IsMale"));
        this.setShorn(compound.getBoolean("IsShorn"));
        this.grassEatenAmount = compound.getInt("GrassEatenAmount");
    }
}
