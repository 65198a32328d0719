// Stand-in for Minecraft's RecipeProvider: data generation of recipe JSON files.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider {
    private final PackOutput output;

    protected RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
    }

    protected abstract void buildRecipes(RecipeOutput output);

    /** Unlocks when the player's inventory gains the item. */
    protected static Criterion has(ItemLike item) {
        String id = BuiltInRegistries.ITEM.getKey(item.asItem()).toString();
        return new Criterion("minecraft:inventory_changed", Map.of("items", List.of(Map.of("items", id))));
    }

    /**
     * Runs the provider as data generation does: each recipe is written to
     * data/namespace/recipe/path.json under the output folder. Returns the files written.
     */
    public List<Path> run() {
        List<Path> written = new ArrayList<>();
        var gson = new GsonBuilder().setPrettyPrinting().create();
        buildRecipes((id, recipe) -> {
            Path file = output.getOutputFolder().resolve("data").resolve(id.getNamespace())
                    .resolve("recipe").resolve(id.getPath() + ".json");
            try {
                Files.createDirectories(file.getParent());
                Files.writeString(file, gson.toJson(recipe));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            written.add(file);
        });
        return written;
    }
}
