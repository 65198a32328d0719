// Stand-in for Minecraft's MobEffect: what an effect does while active.
package net.minecraft.world.effect;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    @Nullable
    private Holder<Attribute> attribute;
    private ResourceLocation modifierId;
    private double amountPerLevel;
    private AttributeModifier.Operation operation;

    /** Called every tick while active; the plain effects do their work in their own subclass. */
    public void applyEffectTick(LivingEntity entity, int amplifier) {
    }

    /**
     * Only one modifier is kept, so a second call replaces the first; Minecraft's MobEffect
     * collects every modifier added.
     */
    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        this.attribute = attribute;
        this.modifierId = id;
        this.amountPerLevel = amount;
        this.operation = operation;
        return this;
    }

    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        AttributeInstance instance = attribute == null ? null : entity.getAttribute(attribute);
        if (instance != null) {
            instance.removeModifier(modifierId);
            instance.addTransientModifier(new AttributeModifier(modifierId, amountPerLevel * (amplifier + 1), operation));
        }
    }

    public void removeAttributeModifiers(LivingEntity entity) {
        AttributeInstance instance = attribute == null ? null : entity.getAttribute(attribute);
        if (instance != null) instance.removeModifier(modifierId);
    }
}
