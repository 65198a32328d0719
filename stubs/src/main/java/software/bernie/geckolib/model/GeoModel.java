// Stand-in for GeckoLib's GeoModel: resource locations, the loaded bone tree and per-frame animation.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoAnimatable> {
    // Loaded once per file and shared, like GeckoLib's resource cache.
    private static final Map<ResourceLocation, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<ResourceLocation, Map<String, Double>> ANIMATION_LENGTHS = new HashMap<>();

    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** Loads (once) the model at that location and makes its bones the processor's bones. */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // Models and lengths stay cached for the life of the JVM and are never reloaded, unlike
        // GeckoLib, which reloads them when resources reload.
        BakedGeoModel model = MODELS.computeIfAbsent(location, GeoModel::loadModel);
        if (model != currentModel) {
            processor.setActiveModel(model);
            currentModel = model;
        }
        return model;
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(processor.getBone(name));
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    /** Runs every controller of the instance at this tick, then setCustomAnimations. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState, double tick) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        Map<String, Double> lengths = ANIMATION_LENGTHS.computeIfAbsent(getAnimationResource(animatable), GeoModel::loadAnimationLengths);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState, tick, name -> lengths.getOrDefault(name, 0.0));
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    private static String assetPath(ResourceLocation location) {
        return "assets/" + location.getNamespace() + "/" + location.getPath();
    }

    private static JsonObject readJson(String path) {
        InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Can't read " + path, e);
        }
    }

    /** Reads the bones (name, optional parent and pivot) of the first geometry in the file. */
    private static BakedGeoModel loadModel(ResourceLocation location) {
        String path = assetPath(location);
        JsonObject json = readJson(path);
        if (json == null) {
            throw new IllegalStateException("Missing GeckoLib model " + path + " on the class path");
        }
        JsonObject geometry = json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        Map<String, GeoBone> bones = new LinkedHashMap<>();
        Map<String, String> parents = new HashMap<>();
        for (JsonElement element : geometry.getAsJsonArray("bones")) {
            JsonObject bone = element.getAsJsonObject();
            String name = bone.get("name").getAsString();
            // Only the pivot is read, and a bone's rotation and cubes in the file are ignored,
            // whereas GeckoLib bakes both into the model.
            JsonArray pivot = bone.has("pivot") ? bone.getAsJsonArray("pivot") : null;
            bones.put(name, pivot == null ? new GeoBone(name, 0, 0, 0)
                    : new GeoBone(name, pivot.get(0).getAsFloat(), pivot.get(1).getAsFloat(), pivot.get(2).getAsFloat()));
            if (bone.has("parent")) {
                parents.put(name, bone.get("parent").getAsString());
            }
        }
        List<GeoBone> top = new ArrayList<>();
        for (GeoBone bone : bones.values()) {
            String parent = parents.get(bone.getName());
            if (parent == null) {
                top.add(bone);
            } else if (bones.containsKey(parent)) {
                bones.get(parent).getChildBones().add(bone);
            } else {
                throw new IllegalStateException("Bone " + bone.getName() + " in " + path + " names a missing parent " + parent);
            }
        }
        return new BakedGeoModel(top);
    }

    /** Animation lengths in ticks; with no animation file every animation is zero ticks long. */
    private static Map<String, Double> loadAnimationLengths(ResourceLocation location) {
        Map<String, Double> lengths = new HashMap<>();
        JsonObject json = readJson(assetPath(location));
        if (json != null && json.has("animations")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("animations").entrySet()) {
                JsonObject animation = entry.getValue().getAsJsonObject();
                // An animation without animation_length is left out and so lasts zero ticks,
                // whereas GeckoLib works out its length from the keyframes.
                if (animation.has("animation_length")) {
                    lengths.put(entry.getKey(), animation.get("animation_length").getAsDouble() * 20.0);
                }
            }
        }
        return lengths;
    }
}
