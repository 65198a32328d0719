package com.brinenix.ordemmod.entity.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.EventHooks;

/**
 * T must be an Animal that also implements GrassEater, so the goal can call setEating and
 * onEatGrass.
 */
public class CowEatGrassGoal<T extends Animal & CowEatGrassGoal.GrassEater> extends Goal {

    private final T mob;
    private final Level level;
    private int eatAnimationTick;

    public CowEatGrassGoal(T mob) {
        this.mob = mob;
        this.level = mob.level();
        // Flags de controle para sobrepor movimento, olhar e pulo
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Vaca bebê não come grama
        if (this.mob.isBaby()) {
            return false;
        }

        // 1/1000 chance per tick to start eating
        // This makes it extra rare so they don't stop walking too often.
        if (this.mob.getRandom().nextInt(1000) != 0) {
            // About one in 1000 checks passes, so eating stays rare.
            return false;
        }

        // Grass at the feet or a grass block below is enough to start; babies never start.
        BlockPos blockatual = this.mob.blockPosition();

        // Obtém o bloco na posição dos seus pés e debaixo deles!
        return this.level.getBlockState(blockatual).is(Blocks.SHORT_GRASS) || this.level.getBlockState(blockatual).is(Blocks.TALL_GRASS) ||
                this.level.getBlockState(blockatual.below()).is(Blocks.GRASS_BLOCK);
    }

    /**
     * Plays for adjustedTickDelay(40) ticks with navigation stopped and the eating flag set until
     * stop().
     */
    @Override
    public void start() {
        // Duração padrão do acionamento (2 segundos = 40 game ticks)
        this.eatAnimationTick = adjustedTickDelay(40);

        // Envia o evento de animação de comer para o client
        this.level.broadcastEntityEvent(this.mob, (byte) 10);

        // Fincamos as patas
        this.mob.getNavigation().stop();

        // Marca que está comendo
        this.mob.setEating(true);
    }

    @Override
    public void stop() {
        this.eatAnimationTick = 0;

        // Liberando a animação
        this.mob.setEating(false);
    }

    @Override
    public boolean canContinueToUse() {
        // Ends once the counter reaches 0; tick() never lets it go below 0.
        return this.eatAnimationTick > 0;
    }

    public int getEatAnimationTick() {
        return this.eatAnimationTick;
    }

    @Override
    public void tick() {
        // Descemos 1 no Eat Tick
        this.eatAnimationTick = Math.max(0, this.eatAnimationTick - 1);

        // Quando faltarem 4 ticks para o fim da animação, consumimos a grama
        if (this.eatAnimationTick == adjustedTickDelay(4)) {
            // The counter only goes down, so this block runs once per meal.
            BlockPos blockatual = this.mob.blockPosition();

            // Se ela estiver com os pés dentro da grama baixa ou alta
            if (level.getBlockState(blockatual).is(Blocks.SHORT_GRASS) || level.getBlockState(blockatual).is(Blocks.TALL_GRASS)) {
                // Destrói a grama se permitido (Destroy block false = não dropa item)
                if (EventHooks.canEntityGrief(this.level, this.mob)) {
                    // Grass at the feet is preferred over the block below, and it is destroyed
                    // without drops only if griefing is allowed.
                    this.level.destroyBlock(blockatual, false);
                }

                // Notifica o mob que comeu
                this.mob.onEatGrass();
            } else {
                // Senão, verifica o bloco de grama debaixo dela
                BlockPos belowPos = blockatual.below();
                if (this.level.getBlockState(belowPos).is(Blocks.GRASS_BLOCK)) {
                    // O bloco de grama vira terra
                    if (EventHooks.canEntityGrief(this.level, this.mob)) {
                        this.level.levelEvent(2001, belowPos, Block.getId(Blocks.GRASS_BLOCK.defaultBlockState()));
                        this.level.setBlock(belowPos, Blocks.DIRT.defaultBlockState(), 2);
                    }
                    // onEatGrass runs even when griefing is denied, so the mob still counts as
                    // having eaten.
                    this.mob.onEatGrass();
                }
            }
        }
    }

    // Interface para mobs que podem comer grama com este goal
    public interface GrassEater {
        void setEating(boolean eating);
        void onEatGrass();
    }
}
