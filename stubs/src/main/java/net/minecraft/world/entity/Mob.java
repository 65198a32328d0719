// Stand-in for Minecraft's Mob: goals, target, navigation and player interaction.
package net.minecraft.world.entity;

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
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Keeps a mob's goal selectors, navigation, look control, target and its no-AI and persistence
 * flags, ticks them each server AI step and saves the two flags. In this stub finalizeSpawn only
 * hands back the group data it gets, unlike Minecraft, whose Mob also sets up spawn attributes
 * there. Here interact checks only spawn eggs before mobInteract, while Minecraft's Mob handles
 * leads and other held items first.
 */
public abstract class Mob extends LivingEntity {
    private static final EntityDataAccessor<Boolean> DATA_NO_AI = SynchedEntityData.defineId(Mob.class, EntityDataSerializers.BOOLEAN);

    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected final PathNavigation navigation;
    protected final LookControl lookControl;
    protected int xpReward;
    @Nullable
    private LivingEntity target;
    private boolean persistenceRequired;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this, level);
        this.lookControl = new LookControl(this);
        if (!level.isClientSide) registerGoals();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_NO_AI, false);
    }

    protected void registerGoals() {
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    public void setBaby(boolean baby) {
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean isNoAi() {
        return entityData.get(DATA_NO_AI);
    }

    public void setNoAi(boolean noAi) {
        entityData.set(DATA_NO_AI, noAi);
    }

    @Override
    public boolean isEffectiveAi() {
        return super.isEffectiveAi() && !isNoAi();
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // This stub ties despawning to the persistence flag, unlike Minecraft's Mob, which returns
        // true here and checks persistence elsewhere.
        return !persistenceRequired;
    }

    /** Called once when the mob is spawned into the world (not when bred or loaded). */
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData) {
        return groupData;
    }

    // ---- AI ----

    /** The target goals, then the other goals, then navigation, the mod's own step and the head. */
    @Override
    protected void serverAiStep() {
        if (target != null && (!target.isAlive() || target.level() != level())) this.target = null;
        // Goals and navigation ask for a jump anew each tick.
        setJumping(false);
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        customServerAiStep();
        lookControl.tick();
    }

    protected void customServerAiStep() {
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide && isAlive() && random.nextInt(1000) < ambientSoundTime++) {
            this.ambientSoundTime = -80;
            SoundEvent ambient = getAmbientSound();
            if (ambient != null) playSound(ambient, getSoundVolume(), 1.0F);
        }
    }

    @Nullable
    protected SoundEvent getAmbientSound() {
        return null;
    }

    /** A melee hit with the mob's attack damage and knockback. */
    public boolean doHurtTarget(Entity target) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hurt = target.hurt(damageSources().mobAttack(this), damage);
        if (hurt) {
            double knockback = getAttributeValue(Attributes.ATTACK_KNOCKBACK);
            if (knockback > 0.0 && target instanceof LivingEntity living) {
                living.knockback(knockback * 0.5, Math.sin(getYRot() * Math.PI / 180.0), -Math.cos(getYRot() * Math.PI / 180.0));
            }
            setLastHurtMob(target);
        }
        return hurt;
    }

    // ---- player interaction ----

    /** A spawn egg of this mob's type makes a baby; otherwise the mob's own mobInteract. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (!isAlive()) return InteractionResult.PASS;
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getItem() instanceof SpawnEggItem egg && level() instanceof ServerLevel serverLevel) {
            @SuppressWarnings("unchecked")
            EntityType<? extends Mob> type = (EntityType<? extends Mob>) getType();
            if (egg.spawnOffspringFromSpawnEgg(player, this, type, serverLevel, position(), stack).isPresent()) {
                return InteractionResult.SUCCESS;
            }
        }
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- saving ----

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("NoAI", isNoAi());
        tag.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setNoAi(tag.getBoolean("NoAI"));
        this.persistenceRequired = tag.getBoolean("PersistenceRequired");
    }
}
