// Stand-in for Minecraft's ItemAttributeModifiers: the attribute changes an item gives its holder.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /** A modifier that applies while the item is held in the main hand. */
    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier) {
    }
}
