// Stand-in for NeoForge's LivingShieldBlockEvent: a raised shield stops a hit.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingShieldBlockEvent extends LivingEvent implements ICancellableEvent {
    private final float blockedDamage;

    public LivingShieldBlockEvent(LivingEntity blocker, DamageSource source, float blockedDamage) {
        super(blocker);
        this.blockedDamage = blockedDamage;
    }

    /** How much of the hit the shield takes: all of it. */
    public float getBlockedDamage() {
        return blockedDamage;
    }

}
