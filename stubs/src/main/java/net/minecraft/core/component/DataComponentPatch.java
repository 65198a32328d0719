// Stand-in for Minecraft's DataComponentPatch: a snapshot of the component values set on a stack.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> values) {
    public DataComponentPatch {
        values = Map.copyOf(values);
    }
}
