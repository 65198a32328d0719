// Stand-in for Minecraft's Ocelot.
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public class Ocelot extends Animal {
    public Ocelot(EntityType<? extends Ocelot> type, Level level) {
        super(type, level);
    }

    /** Two times in three, on grass at or above sea level. */
    public static boolean checkOcelotSpawnRules(EntityType<Ocelot> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return random.nextInt(3) != 0 && pos.getY() >= level.getSeaLevel() && level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Only salmon here; the game's ocelot also takes cod.
        return stack.is(Items.SALMON);
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return (AgeableMob) getType().create(level);
    }
}
