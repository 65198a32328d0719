// Stand-in for Minecraft's ModelLayers: the layers the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation DONKEY = main("donkey");
    public static final ModelLayerLocation HORSE = main("horse");
    public static final ModelLayerLocation LEASH_KNOT = main("leash_knot");
    public static final ModelLayerLocation MULE = main("mule");
    public static final ModelLayerLocation OCELOT = main("ocelot");
    public static final ModelLayerLocation PLAYER = main("player");
    public static final ModelLayerLocation PLAYER_INNER_ARMOR = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("player"), "inner_armor");
    public static final ModelLayerLocation PLAYER_OUTER_ARMOR = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("player"), "outer_armor");
    public static final ModelLayerLocation PLAYER_SLIM = main("player_slim");
    public static final ModelLayerLocation WOLF = main("wolf");

    /**
     * Only builds the location, whereas Minecraft also adds each layer it makes to a set of all
     * model layers.
     */
    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(model), "main");
    }
}
