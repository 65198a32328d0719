package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.ClimbTreeGoal;
import com.brinenix.ordemmod.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Small lizard that climbs tree trunks and clings to the side it is on. Roosters hunt it, and it
 * drops its stomach, the acid potion ingredient.
 */
public class LizardEntity extends Animal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The side of the block the lizard clings to, as a Direction ordinal, or -1 while it is not
     * on a wall. Synced because the renderer turns the model against that face.
     */
    private static final EntityDataAccessor<Integer> ATTACHED_DIRECTION =
            SynchedEntityData.defineId(LizardEntity.class, EntityDataSerializers.INT);

    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.lizard.walk");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.lizard.idle");

    public LizardEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 6.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ATTACHED_DIRECTION, -1);
    }

    @Nullable
    public Direction getAttachedDirection() {
        int id = this.entityData.get(ATTACHED_DIRECTION);
        return id < 0 ? null : Direction.values()[id];
    }

    private void setAttachedDirection(@Nullable Direction direction) {
        this.entityData.set(ATTACHED_DIRECTION, direction == null ? -1 : direction.ordinal());
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Panic outranks climbing, and ClimbTreeGoal also gives up once the lizard is hurt.
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.5D));
        this.goalSelector.addGoal(2, new ClimbTreeGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide()) {
            this.updateAttachedDirection();
        }
    }

    /**
     * Off the ground, the first horizontal neighbour with a solid face toward the lizard is the
     * wall it clings to. ClimbTreeGoal keeps the lizard centred in the air column beside the log,
     * so that face is half a block away, where the renderer draws it.
     */
    private void updateAttachedDirection() {
        if (this.onGround() || this.isInWater()) {
            this.setAttachedDirection(null);
            return;
        }
        BlockPos pos = this.blockPosition();
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.relative(dir);
            if (this.level().getBlockState(side).isFaceSturdy(this.level(), side, dir.getOpposite())) {
                this.setAttachedDirection(dir);
                return;
            }
        }
        this.setAttachedDirection(null);
    }

    @Override
    public boolean onClimbable() {
        // Grudado na parede conta como escalada, então descer do tronco não causa dano de queda
        return this.getAttachedDirection() != null || super.onClimbable();
    }

    // --- GECKOLIB ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // O estômago é o ingrediente da poção ácida
        this.spawnAtLocation(new ItemStack(ModItems.LIZARD_STOMACH.get(), 1));
    }

    /**
     * No item is food, so lizards are never bred by players. A spawn egg used on a lizard still
     * asks here for its baby.
     */
    @Override
    public boolean isFood(ItemStack itemStack) { return false; }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        return ModEntityTypes.LIZARD.get().create(serverLevel);
    }
}
