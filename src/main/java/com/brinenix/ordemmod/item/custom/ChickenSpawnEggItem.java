/*
 * Spawn egg that can encode a chicken's genes in the item's custom name. Placing it on the server
 * either retargets a spawner or spawns the entity in or next to the clicked block. That path, and
 * spawning a baby by using the egg on an existing mob, both pass the result through
 * applyGenesFromName. That helper acts only on ChickenEntity results whose stack is named with
 * exactly six digits. It turns each digit into one gene value and then clears the name.
 */
package com.brinenix.ordemmod.item.custom;

import com.brinenix.ordemmod.entity.custom.ChickenEntity;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;

public class ChickenSpawnEggItem extends DeferredSpawnEggItem {

    public ChickenSpawnEggItem(java.util.function.Supplier<? extends net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(type, backgroundColor, highlightColor, props);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // On the client nothing is spawned; returning SUCCESS lets the hand swing while the server
        // does the work.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        } else {
            ItemStack stack = context.getItemInHand();
            BlockPos clickedPos = context.getClickedPos();
            Direction direction = context.getClickedFace();
            BlockState clickedState = level.getBlockState(clickedPos);
            Player player = context.getPlayer();
            
            // Using the egg on a spawner changes the spawner's mob to this egg's type, updates
            // clients and uses up one egg; no entity is spawned on this path and no genes are
            // applied.
            if (clickedState.is(Blocks.SPAWNER)) {
                BlockEntity blockEntity = level.getBlockEntity(clickedPos);
                if (blockEntity instanceof SpawnerBlockEntity spawner) {
                    EntityType<?> spawnerEntityType = this.getType(stack);
                    spawner.setEntityId(spawnerEntityType, level.getRandom());
                    blockEntity.setChanged();
                    level.sendBlockUpdated(clickedPos, clickedState, clickedState, 3);
                    level.gameEvent(player, GameEvent.BLOCK_CHANGE, clickedPos);
                    stack.consume(1, player);
                    return InteractionResult.CONSUME;
                }
            }

            BlockPos spawnPos;
            // Blocks without collision, such as grass, take the entity in their own position;
            // solid blocks push it one step out through the clicked face.
            if (clickedState.getCollisionShape(level, clickedPos).isEmpty()) {
                spawnPos = clickedPos;
            } else {
                spawnPos = clickedPos.relative(direction);
            }

            EntityType<?> entityType = this.getType(stack);
            // The last argument asks for a height offset only when the entity was moved out
            // through the top face of a solid block, so it rests on the surface.
            Entity entity = entityType.spawn(serverLevel, stack, player, spawnPos, MobSpawnType.SPAWN_EGG, true, !Objects.equals(clickedPos, spawnPos) && direction == Direction.UP);
            
            // The egg is consumed only when spawning succeeded; CONSUME is returned either way.
            if (entity != null) {
                // Intercepta e aplica DNA se houver nome
                applyGenesFromName(stack, entity);
                stack.consume(1, player);
                level.gameEvent(player, GameEvent.ENTITY_PLACE, clickedPos);
            }

            return InteractionResult.CONSUME;
        }
    }

    @Override
    public Optional<Mob> spawnOffspringFromSpawnEgg(Player playerEntity, Mob entity, EntityType<? extends Mob> entityType, ServerLevel serverWorld, Vec3 pos, ItemStack itemStack) {
        // Covers using the egg on an existing mob: the baby made by the superclass gets the same
        // genes as a freshly placed chicken.
        Optional<Mob> optional = super.spawnOffspringFromSpawnEgg(playerEntity, entity, entityType, serverWorld, pos, itemStack);
        optional.ifPresent(baby -> applyGenesFromName(itemStack, baby));
        return optional;
    }

    private void applyGenesFromName(ItemStack stack, Entity entity) {
        // Any other entity, or a stack without a custom name, is left untouched.
        if (entity instanceof ChickenEntity chicken && stack.has(DataComponents.CUSTOM_NAME)) {
            Component nameComponent = stack.get(DataComponents.CUSTOM_NAME);
            if (nameComponent != null) {
                String name = nameComponent.getString();
                // Accept only a plain six-digit code like 121314
                if (name != null && name.length() == 6 && name.matches("\\d{6}")) {
                    try {
                        // Each character is one digit, so getNumericValue yields 0 to 9; the code
                        // 121314 gives h=1, s=2, v=1, m=3, p=1, o=4.
                        int h = Character.getNumericValue(name.charAt(0));
                        int s = Character.getNumericValue(name.charAt(1));
                        int v = Character.getNumericValue(name.charAt(2));
                        int m = Character.getNumericValue(name.charAt(3));
                        int p = Character.getNumericValue(name.charAt(4));
                        int o = Character.getNumericValue(name.charAt(5));
                        
                        chicken.setGenesHSVMP(h, s, v, m, p, o);
                        
                        // Clear the numeric code from the spawned chicken's name
                        chicken.setCustomName(null); 
                    } catch (Exception ignored) {}
                }
            }
        }
    }
}
