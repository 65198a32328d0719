package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.entity.custom.BrownBearEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Walks the bear to a spot under a bee nest beside a log and plays the "stand" animation facing
 * the log. Twenty ticks in, it releases the bees, breaks the nest, angers nearby bees and drops
 * honeycomb.
 */
public class BearDestroyBeehiveGoal extends Goal {
    private final BrownBearEntity bear;
    private final Level level;
    private final PathNavigation navigator;

    // Variáveis de estado
    private BlockPos beehivePos = null;
    private BlockPos standPos = null;
    private Direction trunkDirection = null;
    /**
     * Counts down once per canUse call. A new scan runs at most once every 41 calls.
     */
    private int searchCooldown = 0;
    private int animationTimer = 0;
    private boolean isAnimating = false;

    public BearDestroyBeehiveGoal(BrownBearEntity bear) {
        this.bear = bear;
        this.level = bear.level();
        this.navigator = bear.getNavigation();
        // MOVE and LOOK keep other goals that need those flags from running while the bear is
        // steered and turned here.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (searchCooldown > 0) {
            searchCooldown--;
            return false;
        }

        // Reset before scanning, so a scan that finds nothing also waits the full 40 calls.
        searchCooldown = 40;

        BlockPos bearPos = this.bear.blockPosition();
        int range = 16;
        int verticalRange = 8;

        // Scans a 33 x 17 x 33 box, which is 18,513 positions. The first valid nest in iteration
        // order wins, not the nearest one.
        for (BlockPos pos : BlockPos.betweenClosed(bearPos.offset(-range, -verticalRange, -range), bearPos.offset(range, verticalRange, range))) {
            if (level.getBlockState(pos).is(Blocks.BEE_NEST)) {
                if (isValidBeehiveLocation(pos)) {
                    // betweenClosed reuses one mutable position, so it must be copied before
                    // storing.
                    beehivePos = pos.immutable();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On success this also sets standPos and trunkDirection as side effects. On failure it leaves
     * them unchanged.
     */
    private boolean isValidBeehiveLocation(BlockPos pos) {
        Direction foundTrunkDir = null;
        // Takes the first horizontal neighbour that is a log. The bear later faces that direction.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (level.getBlockState(pos.relative(dir)).is(BlockTags.LOGS)) {
                foundTrunkDir = dir;
                break;
            }
        }
        if (foundTrunkDir == null) return false;

        // The two blocks under the nest must have no collision. The third may be air or floor.
        boolean ar1 = level.getBlockState(pos.below(1)).getCollisionShape(level, pos.below(1)).isEmpty();
        boolean ar2 = level.getBlockState(pos.below(2)).getCollisionShape(level, pos.below(2)).isEmpty();
        boolean ar3 = level.getBlockState(pos.below(3)).getCollisionShape(level, pos.below(3)).isEmpty();

        // Solidez com verificação de água
        boolean solido3 = !level.getBlockState(pos.below(3)).getCollisionShape(level, pos.below(3)).isEmpty() && !level.getBlockState(pos.below(3)).liquid(); //verifica se o bloco é sólido e não líquido.
        boolean solido4 = !level.getBlockState(pos.below(4)).getCollisionShape(level, pos.below(4)).isEmpty() && !level.getBlockState(pos.below(4)).liquid(); //verifica se o bloco é sólido e não líquido.

        // Example with the nest at y=70: if y=67 is solid, the bear stands at y=68. If y=67 is air
        // and y=66 is solid, it stands at y=67. Liquids do not count as floor.
        if (ar1 && ar2) {
            if (solido3) {
                standPos = pos.below(2).immutable();
                trunkDirection = foundTrunkDir;
                return true;
            } else if (ar3 && solido4) {
                standPos = pos.below(3).immutable();
                trunkDirection = foundTrunkDir;
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        isAnimating = false;
        animationTimer = 0;
        if (standPos != null) {
            navigator.moveTo(standPos.getX() + 0.5, standPos.getY(), standPos.getZ() + 0.5, 1.0);
        }
    }

    @Override
    public boolean canContinueToUse() {
        // Once animating, the nest is not rechecked. It is destroyed at tick 20, and the goal
        // still has to run until tick 55.
        if (isAnimating) {
            // Mantém o goal ativo enquanto a animação roda
            return animationTimer < 55;
        }
        // Verifica se o bloco ainda existe
        return beehivePos != null && level.getBlockState(beehivePos).is(Blocks.BEE_NEST);
    }

    @Override
    public void tick() {
        if (beehivePos == null || standPos == null) return;

        double targetX = standPos.getX() + 0.5;
        double targetZ = standPos.getZ() + 0.5;
        double dX = bear.getX() - targetX;
        double dZ = bear.getZ() - targetZ;
        double distSq = dX * dX + dZ * dZ;

        if (!isAnimating) {
            // A squared horizontal distance of 0.05 is about 0.22 blocks. Height is ignored.
            if (distSq > 0.05) {
                // Lógica de movimento
                if (distSq > 6.0) { // Longe -> Usa Navegação (Pathfinding)
                    // The path is only reissued after the previous one finishes, so it is not
                    // recomputed every tick.
                    if (navigator.isDone()) {
                        navigator.moveTo(targetX, standPos.getY(), targetZ, 1.0);
                        // No path reaches the stand spot (it rests on leaves high up, say): drop
                        // the nest so canContinueToUse ends the goal instead of retrying forever.
                        if (navigator.getPath() == null || !navigator.getPath().canReach()) beehivePos = null;
                    }
                } else { // Perto -> Manobra Direta (Anti-Atolamento)
                    navigator.stop();
                    bear.setDeltaMovement((targetX - bear.getX()) * 0.2, bear.getDeltaMovement().y, (targetZ - bear.getZ()) * 0.2);
                    float targetYaw = trunkDirection.toYRot();
                    bear.setYRot(targetYaw);
                    bear.setYBodyRot(targetYaw); // Força o corpo a girar imediatamente
                }
            } else {
                // Chegou: inicia a animação
                navigator.stop();
                bear.setDeltaMovement(0, bear.getDeltaMovement().y, 0);

                float targetYaw = trunkDirection.toYRot();
                bear.setYRot(targetYaw);
                bear.setYBodyRot(targetYaw);
                bear.setYHeadRot(targetYaw); // Força a cabeça a girar
                bear.setXRot(0.0F);          // Levanta a cabeça (evita olhar o chão)

                bear.triggerAnim("standingController", "stand");
                this.isAnimating = true;
            }
        } else {
            // Se estiver em animação, trava a posição enquanto estiver parado
            bear.setDeltaMovement(0, bear.getDeltaMovement().y, 0);
            // Mantém a orientação voltada para o tronco durante a animação
            float targetYaw = trunkDirection.toYRot();
            bear.setYRot(targetYaw);
            bear.setYBodyRot(targetYaw);
            bear.setYHeadRot(targetYaw); // Força a cabeça a girar
            animationTimer++;

            // Exato 1 segundo (20 ticks)
            if (animationTimer == 20) {
                // Block and entity changes run only on the server side, and only if the nest was not
                // broken or replaced during the first 20 ticks.
                if (level instanceof ServerLevel serverLevel && serverLevel.getBlockState(beehivePos).is(Blocks.BEE_NEST)) {
                    // 1. Esvazia fisicamente as abelhas primeiro
                    if (serverLevel.getBlockEntity(beehivePos) instanceof BeehiveBlockEntity beehive) {
                        // Pega o estado atual do bloco para passar pro método de esvaziar
                        BlockState state = serverLevel.getBlockState(beehivePos);
                        // Esvazia as abelhas para o ar (Forçado)
                        beehive.emptyAllLivingFromHive(null, state, BeehiveBlockEntity.BeeReleaseStatus.EMERGENCY);
                    }
                    // 2. Quebra o bloco
                    serverLevel.destroyBlock(beehivePos, false, bear);

                    // 3. Aumenta a agressividade das abelhas próximas
                    List<Bee> angryBees = serverLevel.getEntitiesOfClass(Bee.class, bear.getBoundingBox().inflate(10.0));
                    for (Bee bee : angryBees) {
                        bee.setTarget(bear);
                        // Define raiva persistente (400 ticks) com alvo fixo
                        bee.setPersistentAngerTarget(bear.getUUID());
                        bee.setRemainingPersistentAngerTime(400);
                    }

                    // nextInt(2) gives 0 or 1, so 2 or 3 honeycombs drop.
                    ItemStack honey = new ItemStack(Items.HONEYCOMB, 2 + serverLevel.random.nextInt(2));
                    ItemEntity drop = new ItemEntity(serverLevel, beehivePos.getX() + 0.5, beehivePos.getY(), beehivePos.getZ() + 0.5, honey);
                    serverLevel.addFreshEntity(drop);
                }
            }
        }
    }

    @Override
    public void stop() {
        // Clearing all state means the next run needs a fresh scan.
        this.beehivePos = null;
        this.standPos = null;
        this.trunkDirection = null;
        this.isAnimating = false;
        this.animationTimer = 0;
        this.navigator.stop();
    }
}
