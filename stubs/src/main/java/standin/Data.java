// Stand-in host: reads the data files under data/ on the class path, the mod's and the stand-in's own.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Data {
    private Data() {
    }

    /** Every JSON file data/<namespace>/<folder>/<path>.json, by the id namespace:path. */
    public static Map<ResourceLocation, Object> read(String folder) {
        // This is keyed by id, so a later class-path root with the same id replaces the earlier
        // file, whereas the game merges same-named tag files from all data packs unless one sets
        // replace.
        Map<ResourceLocation, Object> files = new TreeMap<>();
        try {
            for (URL root : Collections.list(Data.class.getClassLoader().getResources("data"))) {
                for (String entry : entries(root)) {
                    String[] parts = entry.split("/", 2);
                    if (parts.length < 2 || !parts[1].startsWith(folder + "/") || !parts[1].endsWith(".json")) continue;
                    String path = parts[1].substring(folder.length() + 1, parts[1].length() - 5);
                    try (InputStream in = new URL(root + "/" + entry).openStream()) {
                        files.put(ResourceLocation.fromNamespaceAndPath(parts[0], path),
                                Trees.fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read data/" + folder, e);
        }
        return files;
    }

    /** Paths under the data root, relative to it. */
    private static List<String> entries(URL root) throws IOException, URISyntaxException {
        List<String> out = new ArrayList<>();
        if (root.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.startsWith("data/") && !n.endsWith("/"))
                        .forEach(n -> out.add(n.substring(5)));
            }
        } else {
            Path dir = Paths.get(root.toURI());
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(Files::isRegularFile).forEach(p -> out.add(dir.relativize(p).toString().replace('\\', '/')));
            }
        }
        return out;
    }

    /** Binds the block, item and biome tags found in data/<ns>/tags/. */
    public static void loadTags() {
        bindTags(BuiltInRegistries.BLOCK, "tags/block");
        bindTags(BuiltInRegistries.ITEM, "tags/item");
        bindTags(BuiltInRegistries.BIOME, "tags/worldgen/biome");
    }

    private static <T> void bindTags(Registry<T> registry, String folder) {
        Map<ResourceLocation, Object> files = read(folder);
        for (ResourceLocation id : files.keySet()) {
            registry.bindTag(TagKey.create(registry.key(), id), members(files, id, registry));
        }
    }

    /** A tag's ids, following "#other" references to tags of the same registry. */
    private static <T> List<ResourceLocation> members(Map<ResourceLocation, Object> files, ResourceLocation id, Registry<T> registry) {
        List<ResourceLocation> out = new ArrayList<>();
        Object file = files.get(id);
        if (!(file instanceof Map<?, ?> map)) return out;
        // The replace field and each entry's required flag are not read, and a #reference to a tag
        // with no file adds nothing, whereas the game rejects a tag whose required reference is
        // missing.
        for (Object value : (List<?>) map.get("values")) {
            String s = value instanceof Map<?, ?> m ? (String) m.get("id") : (String) value;
            if (s.startsWith("#")) out.addAll(members(files, ResourceLocation.parse(s.substring(1)), registry));
            else out.add(ResourceLocation.parse(s));
        }
        return out;
    }
}
