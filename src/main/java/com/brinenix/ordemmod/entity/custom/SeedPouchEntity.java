/*
 * Throws a small projectile carrying one seed item. Each tick it moves itself, applies its own
 * drag and gravity, and sweeps the path it just covered for block hits. On a server-side hit, it
 * plants the seed's block on top of the struck block if the spot allows it, shows a few particles
 * and disappears. Unused pouches vanish after a fixed lifetime, and the seed item is saved by its
 * registry id.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.entity.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SeedPouchEntity extends Projectile {
    private int lifeTicks = 0;
    /**
     * 60 ticks is three seconds at 20 ticks per second.
     */
    private static final int MAX_LIFE = 60;
    /**
     * Wheat seeds are the fallback when the type-only constructor is used, for example before
     * saved data is read.
     */
    private Item seedItem = Items.WHEAT_SEEDS;

    public SeedPouchEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public SeedPouchEntity(LivingEntity shooter, Level level, Item seedItem) {
        super(ModEntityTypes.SEED_POUCH_ENTITY.get(), level);
        this.setOwner(shooter);
        // Spawns 0.2 below the shooter's eye height.
        this.setPos(shooter.getX(), shooter.getEyeY() - 0.2, shooter.getZ());
        this.seedItem = seedItem;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Nenhum dado sincronizado
    }

    @Override
    public void tick() {
        super.tick();

        Vec3 motion = this.getDeltaMovement();

        // 1. Movemos o projétil manualmente
        this.setPos(this.getX() + motion.x, this.getY() + motion.y, this.getZ() + motion.z);

        // 2. Aplicamos resistência do ar e gravidade manualmente
        this.setDeltaMovement(motion.multiply(0.92D, 0.92D, 0.92D).add(0.0D, -0.025D, 0.0D));

        // 3. Varredura de colisão com blocos
        Vec3 currentPos = this.position();
        // The sweep covers the stretch just moved this tick, from the position before the move to
        // the one after it, so no step goes untested.
        Vec3 previousPos = currentPos.subtract(motion);

        // Criamos a "Agulha" (trajetória deste tick)
        ClipContext clip = new ClipContext(
                previousPos, currentPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        );

        // Uses collision shapes and ignores fluids, so the pouch passes through water and hits
        // only solid blocks.
        HitResult hitResult = this.level().clip(clip);

        // Se a agulha bateu num bloco, ativamos o resultado do impacto IMEDIATAMENTE
        if (hitResult.getType() == HitResult.Type.BLOCK) {
            this.onHitBlock((BlockHitResult) hitResult);
        }

        // Particles appear only on the client, on about half of all ticks.
        if (this.level().isClientSide() && this.level().random.nextBoolean()) {
            this.level().addParticle(ParticleTypes.HAPPY_VILLAGER,
                    this.getX(), this.getY(), this.getZ(), 0, 0, 0);
        }

        lifeTicks++;
        // The pouch is discarded after MAX_LIFE ticks even if it never hit anything.
        if (lifeTicks >= MAX_LIFE) {
            discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (!this.level().isClientSide()) {
            BlockPos hitPos = result.getBlockPos();

            // Only seeds that are block items can be planted; anything else still discards the
            // pouch.
            if (this.seedItem instanceof BlockItem blockItem) {
                Block cropBlock = blockItem.getBlock();
                BlockState cropState = cropBlock.defaultBlockState();
                BlockPos placePos = hitPos.above();

                // The spot above the hit must be replaceable, and the crop's default state must be
                // able to survive there. For wheat seeds, that means it has to land on a block the
                // crop can grow on.
                if (this.level().getBlockState(placePos).canBeReplaced() && cropState.canSurvive(this.level(), placePos)) {
                    this.level().setBlock(placePos, cropState, 3);
                    this.level().levelEvent(2001, placePos, Block.getId(cropState));
                }
            }

            if (this.level() instanceof ServerLevel sl) {
                sl.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                        result.getLocation().x, result.getLocation().y, result.getLocation().z,
                        3, 0.1D, 0.1D, 0.1D, 0.0D);
            }
        }
        // Discarding happens on both sides, so the client stops drawing the pouch right away.
        this.discard();
    }

    /**
     * The seed item is stored as its registry id string. The read side restores it from that id
     * and keeps wheat when the key is missing.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("LifeTicks", this.lifeTicks);
        tag.putString("SeedId", BuiltInRegistries.ITEM.getKey(this.seedItem).toString());
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        this.lifeTicks = tag.getInt("LifeTicks");
        if (tag.contains("SeedId")) {
            ResourceLocation rl = ResourceLocation.parse(tag.getString("SeedId"));
            this.seedItem = BuiltInRegistries.ITEM.get(rl);
        }
    }
}
