// Stand-in for Minecraft's DataGenerator: runs the providers added to it into one output folder.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.data.recipes.RecipeProvider;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<RecipeProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** Adds the provider when run is true (its side is being generated). */
    public <T extends RecipeProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** Runs every provider; returns the files written. */
    public List<Path> run() {
        List<Path> written = new ArrayList<>();
        for (RecipeProvider provider : providers) written.addAll(provider.run());
        return written;
    }
}
