// Stand-in for NeoForge's IGlobalLootModifier: changes what any loot table roll produced.
package net.neoforged.neoforge.common.loot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface IGlobalLootModifier {
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = LootItemCondition.DIRECT_CODEC.listOf()
            .xmap(list -> list.toArray(LootItemCondition[]::new), List::of);

    /** A modifier file: its "type" names a registered codec, which reads the other fields. */
    @SuppressWarnings("unchecked")
    Codec<IGlobalLootModifier> DIRECT_CODEC = Codec.of(modifier -> {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKey(modifier.codec()).toString());
        ((MapCodec<IGlobalLootModifier>) modifier.codec()).encode(modifier, map);
        return map;
    }, tree -> {
        Map<String, Object> map = (Map<String, Object>) tree;
        MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(ResourceLocation.parse((String) map.get("type")));
        // Throws at once on an unknown type, while NeoForge's dispatch codec reports it as a
        // failed DataResult.
        if (codec == null) throw new IllegalArgumentException("Unknown loot modifier type " + map.get("type"));
        return codec.decode(map);
    });

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();
}
