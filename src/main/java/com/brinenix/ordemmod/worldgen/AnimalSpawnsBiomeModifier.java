/*
 * Defines a data-driven biome modifier that rewrites mob spawn lists. It is read from JSON through
 * CODEC: a set of biomes plus a list of rules. For each matching biome, every rule first removes
 * the listed entity types from one mob category and then adds new spawner entries to that same
 * category. Rules run in list order, so a later rule can remove what an earlier rule added.
 */
package com.brinenix.ordemmod.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.MobSpawnSettingsBuilder;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public record AnimalSpawnsBiomeModifier(
        HolderSet<Biome> biomes,
        List<SpawnRule> rules
) implements BiomeModifier {

    /**
     * The expected JSON object has a "biomes" field holding a biome list or tag and a "rules"
     * array, where each element follows SpawnRule.CODEC.
     */
    public static final MapCodec<AnimalSpawnsBiomeModifier> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(

                    Biome.LIST_CODEC.fieldOf("biomes")
                            .forGetter(AnimalSpawnsBiomeModifier::biomes),

                    SpawnRule.CODEC.codec()
                            .listOf()
                            .fieldOf("rules")
                            .forGetter(AnimalSpawnsBiomeModifier::rules)

            ).apply(instance, AnimalSpawnsBiomeModifier::new));

    @Override
    public void modify(Holder<Biome> biome,
                       Phase phase,
                       ModifiableBiomeInfo.BiomeInfo.Builder builder) {

        // Spawn lists are changed only in the MODIFY phase; every other phase returns at once.
        if (phase != Phase.MODIFY) return;
        // Biomes outside the configured set are left untouched.
        if (!biomes.contains(biome)) return;

        MobSpawnSettingsBuilder spawns = builder.getMobSpawnSettings();

        // Within a rule, removal comes before addition, so a type listed in both remove and add
        // ends up with only the new entry.
        for (SpawnRule rule : rules) {

            // REMOVE entries for that category
            spawns.getSpawner(rule.category()).removeIf(spawner ->
                    rule.remove().contains(spawner.type)
            );

            // ADD entries
            for (MobSpawnSettings.SpawnerData entry : rule.add()) {
                // Entries are appended, so duplicates of existing spawners are kept rather than
                // merged.
                spawns.addSpawn(rule.category(), entry);
            }
        }
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        // This returns the same codec that ModBiomeModifiers registers, which links JSON files of
        // this type back to this class.
        return CODEC;
    }

    // ------------------------------------------------------------
    // RULE OBJECT
    // ------------------------------------------------------------

    public record SpawnRule(
            MobCategory category,
            List<EntityType<?>> remove,
            List<MobSpawnSettings.SpawnerData> add
    ) {

        /**
         * A rule reads "category" as a mob category name, "remove" as a list of entity type ids,
         * and "add" as a list of spawner data objects; all three fields are required.
         */
        public static final MapCodec<SpawnRule> CODEC =
                RecordCodecBuilder.mapCodec(instance -> instance.group(

                        MobCategory.CODEC.fieldOf("category")
                                .forGetter(SpawnRule::category),

                        BuiltInRegistries.ENTITY_TYPE.byNameCodec()
                                .listOf()
                                .fieldOf("remove")
                                .forGetter(SpawnRule::remove),

                        MobSpawnSettings.SpawnerData.CODEC
                                .listOf()
                                .fieldOf("add")
                                .forGetter(SpawnRule::add)

                ).apply(instance, SpawnRule::new));
    }
}
