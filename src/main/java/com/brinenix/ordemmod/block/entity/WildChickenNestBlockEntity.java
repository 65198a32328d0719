/*
 * Tracks a plain count of up to four wild eggs in a nest, with a hatch countdown and an occupant
 * UUID. Occupancy handling and server-side occupant validation match the genetic nest, but
 * hatching releases one egg per countdown and restarts the timer while eggs remain. Every count
 * change is mirrored into the block's EGGS property, and the count, timer and occupant are
 * persisted through NBT.
 */
package com.brinenix.ordemmod.block.entity;

import com.brinenix.ordemmod.block.custom.WildChickenNestBlock;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.custom.ChickenEntity;
import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;
import com.brinenix.ordemmod.item.ModItems;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WildChickenNestBlockEntity extends BlockEntity {
    
    /**
     * Holds the same value as the block's EGGS property, which updateBlockState keeps in step.
     */
    private int eggCount = 0;
    private int hatchTimer = 0;
    private UUID occupantId = null;
    private static final int HATCH_TIME = 6000;

    public WildChickenNestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WILD_CHICKEN_NEST.get(), pos, state);
    }

    public boolean canAcceptEgg() {
        return eggCount < 4;
    }

    public boolean hasEggs() {
        return eggCount > 0;
    }

    public boolean isOccupied() {
        return occupantId != null;
    }

    public boolean isOccupiedBy(Entity entity) {
        return occupantId != null && occupantId.equals(entity.getUUID());
    }

    public void setOccupant(Entity entity) {
        this.occupantId = (entity != null) ? entity.getUUID() : null;
        setChanged();
    }

    public void clearOccupant(Entity entity) {
        if (isOccupiedBy(entity)) {
            this.occupantId = null;
            setChanged();
        }
    }

    public void addEgg() {
        if (canAcceptEgg()) {
            eggCount++;
            // Adding an egg restarts the full countdown for the egg that is currently incubating.
            hatchTimer = HATCH_TIME;
            updateBlockState();
        }
    }

    public void extractEgg(Player player) {
        if (eggCount > 0) {
            // Extraction does not touch the timer, so the next egg continues from the remaining
            // countdown.
            eggCount--;
            
            ItemStack eggStack = new ItemStack(ModItems.WILD_EGG.get());
            
            if (!player.getInventory().add(eggStack)) {
                player.drop(eggStack, false);
            }
            
            updateBlockState();
        }
    }

    private void updateBlockState() {
        if (level != null) {
            BlockState currentState = getBlockState();
            int currentEggCount = eggCount;
            
            // The block is rewritten with flag 3 only when the stored count differs, avoiding
            // needless updates.
            if (currentState.getValue(WildChickenNestBlock.EGGS) != currentEggCount) {
                level.setBlock(worldPosition, 
                    currentState.setValue(WildChickenNestBlock.EGGS, currentEggCount), 3);
            }
            
            setChanged();
        }
    }

    public static void tick(Level level, BlockPos pos, BlockState state, WildChickenNestBlockEntity nest) {
        if (level.isClientSide) return;

        // Valida ocupante a cada 2 segundos
        if (nest.occupantId != null && level.getGameTime() % 40 == 0) {
            if (level instanceof ServerLevel serverLevel) {
                // An occupant that cannot be found or is dead frees the nest.
                Entity occupant = serverLevel.getEntity(nest.occupantId);
                if (occupant == null || !occupant.isAlive()) {
                    nest.occupantId = null;
                    nest.setChanged();
                }
            }
        }

        // Choca um ovo por vez após o timer
        if (nest.eggCount > 0 && nest.isOccupied()) {
            // Time passes only while occupied, so an empty nest pauses the countdown rather than
            // resetting it.
            nest.hatchTimer--;
            if (nest.hatchTimer <= 0) {
                nest.hatchOne(level, pos);
            }
        }
    }

    private void hatchOne(Level level, BlockPos pos) {
        // 90% of hatches give a wild chicken; the other 10% give a domestic chicken with fixed
        // genes.
        if (level.random.nextFloat() < 0.9f) {
            ChickenOneEntity baby = ModEntityTypes.CHICKEN_ONE.get().create(level);
            if (baby != null) {
                baby.setBaby(true);
                baby.setMale(level.random.nextBoolean());
                baby.moveTo(pos.getX() + 0.5, pos.getY() + 0.1, pos.getZ() + 0.5, 
                    level.random.nextFloat() * 360.0f, 0.0f);
                level.addFreshEntity(baby);
            }
        } else {
            ChickenEntity domesticBaby = ModEntityTypes.CHICKEN.get().create(level);
            if (domesticBaby != null) {
                domesticBaby.setBaby(true);
                domesticBaby.setMale(level.random.nextBoolean());

                domesticBaby.setGenesHSVMP(3, 4, 2, 1, 1, 1);
                
                domesticBaby.moveTo(pos.getX() + 0.5, pos.getY() + 0.1, pos.getZ() + 0.5, 
                    level.random.nextFloat() * 360.0f, 0.0f);
                level.addFreshEntity(domesticBaby);
            }
        }
        
        // With four eggs, each hatch restarts the timer, so the clutch takes 4 × 6000 = 24000
        // occupied ticks; after the last egg the timer stays spent until addEgg resets it.
        eggCount--;
        
        if (eggCount > 0) {
            hatchTimer = HATCH_TIME;
        }
        
        updateBlockState();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("EggCount", eggCount);
        tag.putInt("HatchTimer", hatchTimer);
        if (occupantId != null) {
            tag.putUUID("OccupantId", occupantId);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read as 0, so a tag without data loads as an empty nest with no countdown.
        eggCount = tag.getInt("EggCount");
        hatchTimer = tag.getInt("HatchTimer");
        
        if (tag.contains("OccupantId")) {
            occupantId = tag.getUUID("OccupantId");
        }
    }
}
