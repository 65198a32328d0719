// Stand-in for Minecraft's MobEffects: the effects the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    private static final ResourceKey<Registry<MobEffect>> KEY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("mob_effect"));

    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", new MobEffect()
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.withDefaultNamespace("effect.slowness"),
                    -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    /** Heals one point every 50 ticks, halved per level above the first. */
    public static final Holder<MobEffect> REGENERATION = register("regeneration", new MobEffect() {
        @Override
        public void applyEffectTick(LivingEntity entity, int amplifier) {
            int interval = Math.max(1, 50 >> amplifier);
            // Times the heal by the bearer's tickCount; Minecraft times it by the effect's
            // remaining duration instead.
            if (entity.tickCount % interval == 0 && entity.getHealth() < entity.getMaxHealth()) entity.heal(1.0F);
        }
    });
    // These three only mark the bearer; LivingEntity turns invisibility into its invisible flag.
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", new MobEffect());
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", new MobEffect());
    public static final Holder<MobEffect> DARKNESS = register("darkness", new MobEffect());

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return new Holder.Reference<>(ResourceKey.create(KEY, ResourceLocation.withDefaultNamespace(name)), effect);
    }
}
