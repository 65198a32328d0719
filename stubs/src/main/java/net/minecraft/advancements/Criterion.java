// Stand-in for Minecraft's Criterion: an advancement trigger with its conditions, as JSON would hold it.
package net.minecraft.advancements;

import java.util.Map;

public record Criterion(String trigger, Map<String, Object> conditions) {
}
