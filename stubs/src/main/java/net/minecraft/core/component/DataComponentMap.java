// Stand-in for Minecraft's DataComponentMap: a snapshot of a stack's component values.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentMap(Map<DataComponentType<?>, Object> values) {
    public DataComponentMap {
        values = Map.copyOf(values);
    }
}
