/*
 * A GeckoLib-animated chicken mob that keeps its sex, egg, brooding and sitting flags and six
 * integer genes in synched entity data, so clients see them, and saves them to NBT. Breeding
 * spawns no baby. getBreedOffspring blends the parents' genes with a 10% mutation chance, stores
 * the result as the hen's embryo DNA, sets her egg flag and returns null. The nest goals
 * registered in registerGoals run alongside these flags, and while the hen sits on a nest she
 * cannot move, cannot be pushed and plays the brooding animation. Only males attack lizards, and
 * only hens keep eggs, broodiness and embryos.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.component.ModDataComponents;
import com.brinenix.ordemmod.entity.goal.BroodOnNestGoal;
import com.brinenix.ordemmod.entity.goal.ChickenLookAroundGoal;
import com.brinenix.ordemmod.entity.goal.LayEggInNestGoal;
import com.brinenix.ordemmod.item.ModItems;
import com.brinenix.ordemmod.util.FarmerSkillHelper;
import com.brinenix.ordemmod.util.FarmerUtils;

import java.util.function.BiFunction;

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
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ChickenEntity extends Animal implements GeoEntity {

    /**
     * Per-entity GeckoLib animation state, handed to the library through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    
    /**
     * Synched flags that all default to false in defineSynchedData. The setters for HAS_EGG and
     * IS_BROODY always store false on a male, whatever argument they are given.
     */
    private static final EntityDataAccessor<Boolean> IS_MALE = SynchedEntityData.defineId(ChickenEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.defineId(ChickenEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_BROODY = SynchedEntityData.defineId(ChickenEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_SITTING = SynchedEntityData.defineId(ChickenEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Synched genes, each clamped to its own range wherever it is written: H 1–5, S 1–4, V 1–3, M
     * 1–3, P 1–9, O 1–6. The defaults in defineSynchedData are 3, 3, 2, 2, 5 and 3.
     */
    private static final EntityDataAccessor<Integer> GENE_H = SynchedEntityData.defineId(ChickenEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> GENE_S = SynchedEntityData.defineId(ChickenEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> GENE_V = SynchedEntityData.defineId(ChickenEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> GENE_M = SynchedEntityData.defineId(ChickenEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> GENE_P = SynchedEntityData.defineId(ChickenEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> GENE_O = SynchedEntityData.defineId(ChickenEntity.class, EntityDataSerializers.INT);

    /**
     * Genes for the hen's pending offspring, held only on this side and not synched. Null means no
     * embryo. It is filled at mating and saved under the Emb* keys.
     */
    private ModDataComponents.ChickenDNA embryoDNA = null;

    /**
     * The ordemmod:seeds item tag. It is both the breeding food checked by isFood and the lure for
     * TemptGoal.
     */
    public static final TagKey<Item> ORDEM_SEEDS = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("ordemmod", "seeds"));

    public ChickenEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * A chicken sitting on a nest gets zero velocity and skips super.travel, so neither AI
     * movement nor gravity shifts it. Otherwise, while it falls in the air outside water, its
     * downward speed is scaled by 0.6 each tick, for example -0.5 becomes -0.3, which gives the
     * slow fall.
     */
    @Override
    public void travel(Vec3 travelVector) {
        if (this.isSittingOnNest()) {
            this.setDeltaMovement(Vec3.ZERO);
            return;
        }
        if (this.isAlive()) {
            Vec3 deltaMovement = this.getDeltaMovement();
            if (!this.isInWater() && !this.onGround() && deltaMovement.y < 0.0) {
                this.setDeltaMovement(deltaMovement.multiply(1.0, 0.6, 1.0));
            }
        }
        super.travel(travelVector);
    }

    /**
     * FarmerSkillHelper gets first claim on the interaction. If it handles it, vanilla feeding is
     * skipped. wasInLove is captured before super.mobInteract so that 10 farmer XP is awarded on
     * the server only when this interaction newly put the chicken into love mode. Feeding a
     * chicken that is already in love gives no XP.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);
        if (FarmerSkillHelper.tryFeedBaby(this, player, hand, itemStack)) {
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        boolean wasInLove = this.isInLove();
        InteractionResult result = super.mobInteract(player, hand);
        if (!this.level().isClientSide && result.consumesAction() && !wasInLove && this.isInLove()) {
            FarmerUtils.awardFarmerExperience(player, 10);
        }
        return result;
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource damageSource) {
        // Chickens slow-fall (see travel()), so they take no fall damage.
        return false;
    }

    /**
     * A chicken sitting on a nest cannot be shoved off it by other entities.
     */
    @Override
    public boolean isPushable() {
        return !this.isSittingOnNest() && super.isPushable();
    }

    public boolean isMale() {
        return this.entityData.get(IS_MALE);
    }

    public void setMale(boolean male) {
        this.entityData.set(IS_MALE, male);
    }

    public boolean hasEgg() {
        return this.entityData.get(HAS_EGG);
    }

    public boolean isBroody() {
        return this.entityData.get(IS_BROODY);
    }

    public boolean isSittingOnNest() {
        return this.entityData.get(IS_SITTING);
    }

    /**
     * On a male the flag is forced to false. The sex must therefore be set before this is called,
     * which is why readAdditionalSaveData restores IS_MALE first.
     */
    public void setHasEgg(boolean hasEgg) {
        if (this.isMale()) {
            this.entityData.set(HAS_EGG, false);
            return;
        }
        this.entityData.set(HAS_EGG, hasEgg);
    }

    public void setBroody(boolean broody) {
        if (this.isMale()) {
            this.entityData.set(IS_BROODY, false);
            return;
        }
        this.entityData.set(IS_BROODY, broody);
    }

    public void setSittingOnNest(boolean sitting) {
        this.entityData.set(IS_SITTING, sitting);
    }

    /**
     * Each gene is written only when the raw argument differs from the stored value, and it is
     * clamped when written. For example, h = 7 with a stored 3 stores 5. A later call with 7
     * compares 7 to 5 and writes 5 again.
     */
    public void setGenesHSVMP(int h, int s, int v, int m, int p, int o) {
        if (this.getGeneH() != h) this.entityData.set(GENE_H, Math.max(1, Math.min(5, h)));
        if (this.getGeneS() != s) this.entityData.set(GENE_S, Math.max(1, Math.min(4, s)));
        if (this.getGeneV() != v) this.entityData.set(GENE_V, Math.max(1, Math.min(3, v)));
        if (this.getGeneM() != m) this.entityData.set(GENE_M, Math.max(1, Math.min(3, m)));
        if (this.getGeneP() != p) this.entityData.set(GENE_P, Math.max(1, Math.min(9, p)));
        if (this.getGeneO() != o) this.entityData.set(GENE_O, Math.max(1, Math.min(6, o)));
    }

    public int getGeneH() { return this.entityData.get(GENE_H); }
    public int getGeneS() { return this.entityData.get(GENE_S); }
    public int getGeneV() { return this.entityData.get(GENE_V); }
    public int getGeneM() { return this.entityData.get(GENE_M); }
    public int getGeneP() { return this.entityData.get(GENE_P); }
    public int getGeneO() { return this.entityData.get(GENE_O); }

    /**
     * Ignored for males, so any earlier value stays unchanged.
     */
    public void setEmbryoDNA(ModDataComponents.ChickenDNA dna) {
        if (!this.isMale()) {
            this.embryoDNA = dna;
        }
    }

    public ModDataComponents.ChickenDNA getEmbryoDNA() {
        return this.embryoDNA;
    }

    /**
     * Mating needs both birds in love and of opposite sex, with neither one holding an egg or
     * being broody. Any non-chicken partner is refused.
     */
    @Override
    public boolean canMate(Animal otherAnimal) {
        if (otherAnimal instanceof ChickenEntity other) {
            return this.isInLove() && other.isInLove() && this.isMale() != other.isMale() &&
                   !this.hasEgg() && !other.hasEgg() && !this.isBroody() && !other.isBroody();
        }
        return false;
    }

    /**
     * Because null is returned, no child is produced by the breeding itself. The love reset and
     * the 6000-tick age cooldown are therefore applied here directly, and the offspring lives on
     * only as the mother's embryo DNA. A pair of the same sex falls through to the final null with
     * no side effects.
     */
    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        if (otherParent instanceof ChickenEntity other && this.isMale() != other.isMale()) {
            RandomSource random = level.getRandom();

            // Each gene is the parents' average rounded half up, for example (2 + 3) / 2.0 = 2.5
            // rounds to 3. It then has a 10% chance of shifting by +1 or -1.
            BiFunction<Integer, Integer, Integer> mixGene = (val1, val2) -> {
                int baseGene = Math.round((val1 + val2) / 2.0F);
                if (random.nextFloat() < 0.10f) {
                    baseGene += random.nextBoolean() ? 1 : -1;
                }
                return baseGene;
            };

            // Clamping after mixing keeps mutations inside the range. For example, V parents 3 and
            // 3 mix to 3, a +1 mutation gives 4, and the result is clamped back to 3.
            int geneH = Math.max(1, Math.min(5, mixGene.apply(this.getGeneH(), other.getGeneH())));
            int geneS = Math.max(1, Math.min(4, mixGene.apply(this.getGeneS(), other.getGeneS())));
            int geneV = Math.max(1, Math.min(3, mixGene.apply(this.getGeneV(), other.getGeneV())));
            int geneM = Math.max(1, Math.min(3, mixGene.apply(this.getGeneM(), other.getGeneM())));
            int geneP = Math.max(1, Math.min(9, mixGene.apply(this.getGeneP(), other.getGeneP())));
            int geneO = Math.max(1, Math.min(6, mixGene.apply(this.getGeneO(), other.getGeneO())));

            ModDataComponents.ChickenDNA offspringDNA = new ModDataComponents.ChickenDNA(geneH, geneS, geneV, geneM, geneP, geneO);

            // The sex check above guarantees exactly one partner is female, so mother is always
            // the hen.
            ChickenEntity mother = this.isMale() ? other : this;
            mother.setHasEgg(true);
            mother.setEmbryoDNA(offspringDNA);
            level.broadcastEntityEvent(mother, (byte) 18); // Heart particles
            
            this.resetLove();
            other.resetLove();
            this.setAge(6000); // 5 minutes cooldown
            other.setAge(6000);

            return null;
        }
        return null;
    }

    /**
     * Lower numbers run first. Floating and panic pre-empt the nest goals, which in turn pre-empt
     * breeding and tempting. The lizard target goal sits in the separate targetSelector, so its 7
     * ranks it only against other target goals.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.25D));
        this.goalSelector.addGoal(2, new BroodOnNestGoal(this, 0.8D));
        this.goalSelector.addGoal(3, new LayEggInNestGoal(this, 0.8D));
        this.goalSelector.addGoal(4, new BreedGoal(this, 1.0D));
        this.goalSelector.addGoal(5, new TemptGoal(this, 1.1D, Ingredient.of(ORDEM_SEEDS), false));
        // The melee goal runs only for males. It chases whatever target is set, which here is the
        // lizard picked by the target goal below.
        this.goalSelector.addGoal(6, new MeleeAttackGoal(this, 1.2D, false) {
            @Override
            public boolean canUse() {
                return ChickenEntity.this.isMale() && super.canUse();
            }
        });
        // Males pick the nearest LizardEntity as a target, and the true flag makes the target goal
        // require line of sight.
        this.targetSelector.addGoal(7, new NearestAttackableTargetGoal<LizardEntity>(this, LizardEntity.class, true) {
            @Override
            public boolean canUse() {
                return ChickenEntity.this.isMale() && super.canUse();
            }
        });
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(9, new ChickenLookAroundGoal(this));
        this.goalSelector.addGoal(10, new FollowParentGoal(this, 1.1D));
        this.goalSelector.addGoal(11, new WaterAvoidingRandomStrollGoal(this, 0.8D));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Checks run in order and the first match wins, so a hen sitting on a nest plays brooding
        // even when she is airborne. The 2 is the transition length in ticks.
        controllers.add(new AnimationController<>(this, "controller", 2, event -> {

            if (this.isSittingOnNest()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.chicken.brooding"));
            }

            if (!this.onGround() && !this.isInWater()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.chicken.falling"));
            }

            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.chicken.walk"));
            }

            // Default: idle
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.chicken.idle"));

        }));

        // The swinging flag is cleared as soon as it is seen, so the attack animation starts once
        // per swing. On other ticks the controller keeps its current state.
        controllers.add(new AnimationController<>(this, "attackController", 2, event -> {
            if (this.swinging) {
                this.swinging = false;
                return event.setAndContinue(RawAnimation.begin().thenPlay("animation.chicken.attack"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Used by vanilla feeding in super.mobInteract to decide whether the held item can breed the
     * chicken or put it into love mode.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(ORDEM_SEEDS);
    }

    /**
     * Base attribute values for this entity type. The 6 health and 1 attack damage are what make a
     * male's lizard attacks weak.
     */
    public static AttributeSupplier.Builder setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 6.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D)
                .add(Attributes.ATTACK_SPEED, 1.0D)
                .add(Attributes.FOLLOW_RANGE, 20.0D)
                .add(Attributes.JUMP_STRENGTH, 0.52D)
                .add(Attributes.STEP_HEIGHT, 0.6D);
    }

    /**
     * Synched values must be defined here before any get or set. The gene defaults sit inside each
     * clamp range.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_MALE, false);
        builder.define(HAS_EGG, false);
        builder.define(IS_BROODY, false);
        builder.define(IS_SITTING, false);
        builder.define(GENE_H, 3);
        builder.define(GENE_S, 3);
        builder.define(GENE_V, 2);
        builder.define(GENE_M, 2);
        builder.define(GENE_P, 5);
        builder.define(GENE_O, 3);
    }

    /**
     * The embryo keys are written only when an embryo exists. On load, the presence of EmbH
     * decides whether one is restored.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("IsMale", this.isMale());
        tag.putBoolean("HasEgg", this.hasEgg());
        tag.putBoolean("IsBroody", this.isBroody());
        tag.putBoolean("IsSitting", this.isSittingOnNest());
        tag.putInt("GeneH", this.getGeneH());
        tag.putInt("GeneS", this.getGeneS());
        tag.putInt("GeneV", this.getGeneV());
        tag.putInt("GeneM", this.getGeneM());
        tag.putInt("GeneP", this.getGeneP());
        tag.putInt("GeneO", this.getGeneO());
        
        if (this.embryoDNA != null) {
            tag.putInt("EmbH", this.embryoDNA.h());
            tag.putInt("EmbS", this.embryoDNA.s());
            tag.putInt("EmbV", this.embryoDNA.v());
            tag.putInt("EmbM", this.embryoDNA.m());
            tag.putInt("EmbP", this.embryoDNA.p());
            tag.putInt("EmbO", this.embryoDNA.o());
        }
    }

    /**
     * The order matters here. IS_MALE is set directly before HasEgg and IsBroody, so the sex guard
     * in those setters sees the loaded sex rather than the default false. The embryo is rebuilt
     * without a sex check or clamping. When EmbH is absent, embryoDNA is left unchanged.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("GeneH")) {
            this.setGenesHSVMP(
                tag.getInt("GeneH"),
                tag.getInt("GeneS"),
                tag.getInt("GeneV"),
                tag.getInt("GeneM"),
                tag.getInt("GeneP"),
                tag.getInt("GeneO")
            );
        }
        if (tag.contains("IsMale")) this.entityData.set(IS_MALE, tag.getBoolean("IsMale"));
        if (tag.contains("HasEgg")) this.setHasEgg(tag.getBoolean("HasEgg"));
        if (tag.contains("IsBroody")) this.setBroody(tag.getBoolean("IsBroody"));
        if (tag.contains("IsSitting")) this.setSittingOnNest(tag.getBoolean("IsSitting"));

        if (tag.contains("EmbH")) {
            this.embryoDNA = new ModDataComponents.ChickenDNA(
                    tag.getInt("EmbH"),
                    tag.getInt("EmbS"),
                    tag.getInt("EmbV"),
                    tag.getInt("EmbM"),
                    tag.getInt("EmbP"),
                    tag.getInt("EmbO")
            );
        }
    }

    /**
     * Newly spawned chickens get a 50/50 random sex. Chickens loaded from a save take theirs from
     * the IsMale tag instead, and their genes keep the defaults until set elsewhere.
     */
    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        SpawnGroupData data = super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
        this.entityData.set(IS_MALE, this.random.nextBoolean());
        return data;
    }

    /**
     * Every death drops one feather plus meat chosen by gene P. A P of 1–3 drops small chicken,
     * 4–6 drops vanilla chicken and 7–9 drops big chicken, so the default 5 drops Items.CHICKEN.
     * Since P is only ever stored clamped to 1–9, exactly one branch matches.
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        this.spawnAtLocation(Items.FEATHER);
        int p = this.getGeneP();
        if (p >= 1 && p <= 3) {
            this.spawnAtLocation(ModItems.SMALL_CHICKEN.get());
        } else if (p >= 4 && p <= 6) {
            this.spawnAtLocation(Items.CHICKEN);
        } else if (p >= 7 && p <= 9) {
            this.spawnAtLocation(ModItems.BIG_CHICKEN.get());
        }
    }

    /**
     * These reuse the vanilla chicken sounds for ambient, hurt and death.
     */
    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.CHICKEN_AMBIENT; }
    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) { return SoundEvents.CHICKEN_HURT; }
    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.CHICKEN_DEATH; }
    /**
     * Steps play at a low volume of 0.15 and normal pitch, so a walking flock stays quiet.
     */
    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(SoundEvents.CHICKEN_STEP, 0.15F, 1.0F);
    }
}
