/*
 * Holds up to four eggs in a nest, each either wild or carrying chicken DNA, along with a hatch
 * countdown and the UUID of the entity sitting on the nest. Eggs come in through addEggFromItem,
 * addEgg or addWildEgg and leave through extractEgg. Every change is mirrored into the block's
 * EGGS property by updateBlockState. The static tick runs only on the server: it drops an occupant
 * that has gone missing and, while eggs exist and the nest is occupied, counts down and then
 * hatches the whole clutch at once. saveAdditional and loadAdditional persist the egg list, timer
 * and occupant.
 */
package com.brinenix.ordemmod.block.entity;

import com.brinenix.ordemmod.block.custom.ChickenNestBlock;
import com.brinenix.ordemmod.component.ModDataComponents;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.custom.ChickenEntity;
import com.brinenix.ordemmod.entity.custom.ChickenOneEntity;
import com.brinenix.ordemmod.item.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChickenNestBlockEntity extends BlockEntity {
    
    /**
     * dna is null for wild eggs, and isWild alone decides which branch extractEgg and hatchAll
     * take.
     */
    private record EggData(boolean isWild, ModDataComponents.ChickenDNA dna) {}

    /**
     * Eggs are removed from the end by extractEgg, so the last egg added is the first one handed
     * back.
     */
    private final List<EggData> eggs = new ArrayList<>();
    /**
     * Counts remaining occupied ticks; any added egg resets it to HATCH_TIME for the whole clutch.
     */
    private int hatchTimer = 0;
    private UUID occupantId = null;
    /**
     * 6000 ticks is five minutes at the game's 20 ticks per second, but only ticks spent occupied
     * count.
     */
    private static final int HATCH_TIME = 6000;

    public ChickenNestBlockEntity(BlockPos pos, BlockState state){
        super(ModBlockEntities.CHICKEN_NEST.get(), pos, state);
    }

    public boolean canAcceptEgg(){
        // With three eggs this is still true and a fourth egg is accepted; after that it stays
        // false.
        return eggs.size() < 4;
    }

    public boolean hasEggs(){
        return !eggs.isEmpty();
    }

    public boolean isOccupied(){
        return occupantId != null;
    }

    public boolean isOccupiedBy(Entity entity){
        return occupantId != null && occupantId.equals(entity.getUUID());
    }

    public void setOccupant(Entity entity){
        // Passing null clears the occupant unconditionally, unlike clearOccupant, which requires a
        // match.
        this.occupantId = (entity != null) ? entity.getUUID() : null;
        setChanged();
    }

    public void clearOccupant(Entity entity){
        // Only the current occupant may clear the claim, so one entity leaving cannot evict
        // another that took the nest later.
        if (isOccupiedBy(entity)) {
            this.occupantId = null;
            setChanged();
        }
    }

    public void addEgg(ModDataComponents.ChickenDNA dna){
        if (canAcceptEgg()) {
            eggs.add(new EggData(false, dna));
            // Restarting the countdown here means an egg added halfway through delays hatching for
            // every egg already in the nest.
            hatchTimer = HATCH_TIME;
            updateBlockState();
        }
    }

    public void addWildEgg(){
        if (canAcceptEgg()) {
            eggs.add(new EggData(true,null));
            hatchTimer = HATCH_TIME;
            updateBlockState();
        }
    }

    public void addEggFromItem(ItemStack stack){
        // Se ninho tá cheio, não faz nada
        if (!canAcceptEgg()) return;

        // A genetic egg without a DNA component is left unconsumed, and items that are neither egg
        // type are ignored, so the stack shrinks only when an egg was actually stored.
        if (stack.is(ModItems.GENETIC_EGG.get())) {
            ModDataComponents.ChickenDNA dna = stack.get(ModDataComponents.CHICKEN_DNA.get());
            if (dna != null) {
                addEgg(dna);
                stack.shrink(1);
            }
        } else if (stack.is(ModItems.WILD_EGG.get())) {
            addWildEgg();
            stack.shrink(1);
        }
    }

    public void extractEgg(Player player){
        if (!eggs.isEmpty()) {
            // A genetic egg's DNA is written back onto the new item, so putting it back in later
            // keeps the same genes.
            EggData data = eggs.remove(eggs.size() - 1);
            ItemStack eggStack;
            
            if (data.isWild()) {
                eggStack = new ItemStack(ModItems.WILD_EGG.get());
            } else {
                eggStack = new ItemStack(ModItems.GENETIC_EGG.get());
                eggStack.set(ModDataComponents.CHICKEN_DNA.get(), data.dna());
            }
            
            // If the inventory has no room, the egg is dropped at the player instead of being
            // lost.
            if (!player.getInventory().add(eggStack)) {
                player.drop(eggStack, false);
            }
            
            // The timer is not reset here; once the last egg is taken, tick simply stops counting
            // because the list is empty.
            updateBlockState();
        }
    }

    private void updateBlockState() {
        // level is null before the block entity is placed in a world, in which case neither the
        // block state nor the dirty flag is touched.
        if (level != null) {
            BlockState currentState = getBlockState();
            int currentEggCount = eggs.size();
            
            // The block is rewritten only when the count differs, and flag 3 both notifies
            // neighbours and sends the change to clients.
            if (currentState.getValue(ChickenNestBlock.EGGS) != currentEggCount) {
                level.setBlock(worldPosition, 
                    currentState.setValue(ChickenNestBlock.EGGS, currentEggCount), 3);
            }
            
            // Marking dirty even when the count is unchanged keeps saves in step with the egg
            // list.
            setChanged();
        }
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ChickenNestBlockEntity nest){
        if (level.isClientSide) return;

        // Valida ocupante a cada 2 segundos
        if (nest.occupantId != null && level.getGameTime() % 40 == 0) {
            // An occupant that is unloaded, removed or dead frees the nest, so a vanished sitter
            // cannot hold it forever.
            if (level instanceof ServerLevel serverLevel) {
                Entity occupant = serverLevel.getEntity(nest.occupantId);
                if (occupant == null || !occupant.isAlive()) {
                    nest.occupantId = null;
                    nest.setChanged();
                }
            }
        }

        // Choca todos os ovos após o timer
        if (!nest.eggs.isEmpty() && nest.isOccupied()) {
            // Ticks while the nest is unoccupied do not count, which pauses hatching rather than
            // resetting it.
            nest.hatchTimer--;
            // Using <= also covers a timer loaded as 0: with eggs present, the first occupied tick
            // takes it to -1 and hatches.
            if (nest.hatchTimer <= 0) {
                nest.hatchAll(level, pos);
            }
        }
    }

    private void hatchAll(Level level, BlockPos pos) {
        for (EggData data : eggs) {
            if (data.isWild()) {
                // Each wild egg has a 90% chance of a wild chicken and a 10% chance of a domestic
                // chicken with a fixed set of genes.
                if (level.random.nextFloat() < 0.9f) {
                    ChickenOneEntity wildBaby = ModEntityTypes.CHICKEN_ONE.get().create(level);
                    if (wildBaby != null) {
                        spawnBaby(wildBaby, level, pos);
                    }
                } else {
                    ChickenEntity domesticBaby = ModEntityTypes.CHICKEN.get().create(level);
                    if (domesticBaby != null) {
                        domesticBaby.setGenesHSVMP(3, 4, 2, 1, 1, 1);
                        spawnBaby(domesticBaby, level, pos);
                    }
                }
            } else {
                ChickenEntity domesticBaby = ModEntityTypes.CHICKEN.get().create(level);
                if (domesticBaby != null) {
                    // The genetic egg's six DNA values are passed straight to the new chick in
                    // record order.
                    domesticBaby.setGenesHSVMP(
                        data.dna().h(), data.dna().s(), data.dna().v(),
                        data.dna().m(), data.dna().p(), data.dna().o()
                    );
                    spawnBaby(domesticBaby, level, pos);
                }
            }
        }

        // Clearing after the loop sets EGGS back to 0; hatchTimer keeps its spent value until the
        // next added egg resets it.
        eggs.clear();
        updateBlockState();
    }

    private void spawnBaby(Entity baby, Level level, BlockPos pos) {
        if (baby instanceof AgeableMob ageableBaby) {
            ageableBaby.setBaby(true);
        }
        
        // The two chicken classes are handled in separate branches because each has its own
        // setMale.
        if (baby instanceof ChickenEntity chicken) {
            chicken.setMale(level.random.nextBoolean());
        } else if (baby instanceof ChickenOneEntity wildChicken) {
            wildChicken.setMale(level.random.nextBoolean());
        }
        
        // Spawns at the block centre, slightly above the floor, with a random yaw from 0 to 360
        // degrees and level pitch.
        baby.moveTo(pos.getX() + 0.5, pos.getY() + 0.1, pos.getZ() + 0.5, 
            level.random.nextFloat() * 360.0f, 0.0f);
        
        level.addFreshEntity(baby);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        
        ListTag list = new ListTag();
        for (EggData egg : eggs) {
            CompoundTag eggTag = new CompoundTag();
            eggTag.putBoolean("IsWild", egg.isWild());
            // Only genetic eggs with DNA get the six gene keys; wild eggs store just IsWild.
            if (!egg.isWild() && egg.dna() != null) {
                eggTag.putInt("h", egg.dna().h());
                eggTag.putInt("s", egg.dna().s());
                eggTag.putInt("v", egg.dna().v());
                eggTag.putInt("m", egg.dna().m());
                eggTag.putInt("p", egg.dna().p());
                eggTag.putInt("o", egg.dna().o());
            }
            list.add(eggTag);
        }
        
        tag.put("EggsDataList", list);
        tag.putInt("HatchTimer", hatchTimer);
        
        // The key is left out while the nest is empty, which is what loadAdditional checks with
        // contains.
        if (occupantId != null) {
            tag.putUUID("OccupantId", occupantId);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        
        // Clearing first prevents duplicated eggs if load runs on an entity that already holds
        // some.
        eggs.clear();
        // Entries of any other type than a compound tag are ignored.
        ListTag list = tag.getList("EggsDataList", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag eggTag = list.getCompound(i);
            boolean isWild = eggTag.getBoolean("IsWild");
            ModDataComponents.ChickenDNA dna = null;
            if (!isWild) {
                // getInt yields 0 for any gene key that is missing from the entry.
                dna = new ModDataComponents.ChickenDNA(
                    eggTag.getInt("h"), eggTag.getInt("s"), eggTag.getInt("v"),
                    eggTag.getInt("m"), eggTag.getInt("p"), eggTag.getInt("o")
                );
            }
            eggs.add(new EggData(isWild, dna));
        }
        
        // A missing HatchTimer reads as 0, so stored eggs hatch on the first occupied tick after
        // loading.
        hatchTimer = tag.getInt("HatchTimer");
        
        if (tag.contains("OccupantId")) {
            occupantId = tag.getUUID("OccupantId");
        }
    }
}
