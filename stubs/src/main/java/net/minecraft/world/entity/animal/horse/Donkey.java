// Stand-in for Minecraft's Donkey: breeds with donkeys and with horses (giving mules).
package net.minecraft.world.entity.animal.horse;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Donkey extends AbstractChestedHorse {
    public Donkey(EntityType<? extends Donkey> type, Level level) {
        super(type, level);
    }

    @Override
    protected SoundEvent getAngrySound() {
        return SoundEvents.DONKEY_ANGRY;
    }

    @Override
    public boolean canMate(Animal other) {
        return other != this && (other instanceof Donkey || other instanceof Horse) && canParent() && ((AbstractHorse) other).canParent();
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // Always a donkey here, unlike Minecraft, where a horse partner gives a mule.
        AgeableMob child = (AgeableMob) getType().create(level);
        if (child instanceof AbstractHorse horse) setOffspringAttributes(otherParent, horse);
        return child;
    }
}
