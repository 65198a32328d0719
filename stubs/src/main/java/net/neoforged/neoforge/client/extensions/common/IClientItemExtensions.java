// Stand-in for NeoForge's IClientItemExtensions: client-side hooks an item supplies through initializeClient.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions the stack's item hands over in initializeClient (asked when first needed), else DEFAULT. */
    static IClientItemExtensions of(ItemStack stack) {
        if (stack.getItem().getClientExtensions() == null) {
            stack.getItem().initClient();
        }
        IClientItemExtensions extensions = stack.getItem().getClientExtensions();
        return extensions != null ? extensions : DEFAULT;
    }

    /** The arm pose while holding the stack, or null for the usual one. */
    default HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        return null;
    }
}
