// Stand-in for NeoForge's MobSpawnSettingsBuilder: editable spawner lists per mob category.
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class MobSpawnSettingsBuilder {
    private final Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public MobSpawnSettingsBuilder(MobSpawnSettings original) {
        for (MobCategory category : MobCategory.values()) {
            spawners.put(category, new ArrayList<>(original.getMobs(category)));
        }
    }

    /** The live list for the category; changes to it are kept. */
    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) {
        return spawners.get(category);
    }

    public MobSpawnSettingsBuilder addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data) {
        spawners.get(category).add(data);
        return this;
    }

    public MobSpawnSettings build() {
        return new MobSpawnSettings(spawners);
    }
}
