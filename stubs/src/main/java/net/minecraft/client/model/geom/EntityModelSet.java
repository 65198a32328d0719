// Stand-in for Minecraft's EntityModelSet: bakes a fresh part tree for a model layer.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Holds only the layers listed below, fixed in code, while the game's set covers every entity
 * layer and is refilled on resource reload.
 */
public class EntityModelSet {
    // Part trees with pivots in 1/16 block units; no cubes, as no geometry is drawn.
    private static final Map<ModelLayerLocation, Supplier<ModelPart>> LAYERS = Map.of(
            ModelLayers.PLAYER, () -> player(false),
            ModelLayers.PLAYER_SLIM, () -> player(true),
            ModelLayers.PLAYER_INNER_ARMOR, EntityModelSet::humanoid,
            ModelLayers.PLAYER_OUTER_ARMOR, EntityModelSet::humanoid,
            ModelLayers.HORSE, () -> horse(false),
            ModelLayers.DONKEY, () -> horse(true),
            ModelLayers.MULE, () -> horse(true),
            ModelLayers.LEASH_KNOT, () -> root(part("knot", 0, 0, 0)),
            ModelLayers.WOLF, () -> quadruped(part("tail", 0, 12, 8)),
            ModelLayers.OCELOT, () -> quadruped(part("tail1", 0, 15, 8)));

    public ModelPart bakeLayer(ModelLayerLocation location) {
        Supplier<ModelPart> layer = LAYERS.get(location);
        if (layer == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return layer.get();
    }

    private static ModelPart humanoid() {
        return root(part("head", 0, 0, 0), part("hat", 0, 0, 0), part("body", 0, 0, 0),
                part("right_arm", -5, 2, 0), part("left_arm", 5, 2, 0),
                part("right_leg", -1.9F, 12, 0), part("left_leg", 1.9F, 12, 0));
    }

    private static ModelPart player(boolean slim) {
        float armY = slim ? 2.5F : 2.0F;
        return root(part("head", 0, 0, 0), part("hat", 0, 0, 0), part("body", 0, 0, 0), part("jacket", 0, 0, 0),
                part("right_arm", -5, armY, 0), part("left_arm", 5, armY, 0),
                part("right_sleeve", -5, armY, 0), part("left_sleeve", 5, armY, 0),
                part("right_leg", -1.9F, 12, 0), part("left_leg", 1.9F, 12, 0),
                part("right_pants", -1.9F, 12, 0), part("left_pants", 1.9F, 12, 0));
    }

    /**
     * The game's horse layer also has tail, mane, ear and saddle parts.
     */
    private static ModelPart horse(boolean chested) {
        ModelPart body = chested
                ? part("body", 0, 11, 5, part("left_chest", 6, -8, 0), part("right_chest", -6, -8, 0))
                : part("body", 0, 11, 5);
        return root(body, part("head_parts", 0, 4, -12, part("head", 0, 0, 0)),
                part("right_hind_leg", -3, 14, 7), part("left_hind_leg", 3, 14, 7),
                part("right_front_leg", -3, 14, -7), part("left_front_leg", 3, 14, -7));
    }

    /**
     * The game's ocelot layer has two tail parts; this stub passes one.
     */
    private static ModelPart quadruped(ModelPart tail) {
        return root(part("head", 0, 13, -7), part("body", 0, 14, 2), tail,
                part("right_hind_leg", -1.5F, 16, 7), part("left_hind_leg", 1.5F, 16, 7),
                part("right_front_leg", -1.5F, 16, -4), part("left_front_leg", 1.5F, 16, -4));
    }

    private static ModelPart root(ModelPart... children) {
        return part("root", 0, 0, 0, children);
    }

    private static ModelPart part(String name, float x, float y, float z, ModelPart... children) {
        Map<String, ModelPart> map = new LinkedHashMap<>();
        for (ModelPart child : children) {
            map.put(child.name(), child);
        }
        return new ModelPart(name, x, y, z, map);
    }
}
