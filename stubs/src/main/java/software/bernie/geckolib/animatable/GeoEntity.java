// Stand-in for GeckoLib's GeoEntity: an animated entity whose animations can be triggered by name.
package software.bernie.geckolib.animatable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public interface GeoEntity extends GeoAnimatable {
    /**
     * Starts a triggerable animation on this entity's controller. Called on the server, it reaches
     * the client copy of the entity (same id), which is the one that animates.
     */
    default void triggerAnim(String controllerName, String animName) {
        Entity self = (Entity) this;
        if (self.level().isClientSide()) {
            getAnimatableInstanceCache().getManagerForId(self.getId()).tryTriggerAnimation(controllerName, animName);
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null && minecraft.level != null
                && minecraft.level.getEntity(self.getId()) instanceof GeoEntity copy && copy != this) {
            copy.triggerAnim(controllerName, animName);
        }
    }
}
