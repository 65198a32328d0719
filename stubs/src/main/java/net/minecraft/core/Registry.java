// Stand-in for Minecraft's Registry: ids to values, with holders and tags loaded from data files.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public Holder.Reference<T> register(ResourceLocation id, T value) {
        // Registration stays open at any time, unlike Minecraft, which freezes registries and then
        // rejects it.
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        @SuppressWarnings("unchecked")
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create((ResourceKey<Registry<T>>) key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Holder<T> wrapAsHolder(T value) {
        return byValue.get(value);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    public int size() {
        return byId.size();
    }

    /** Binds a tag to its members, as a tag file read from data/ lists them. */
    public void bindTag(TagKey<T> tag, List<ResourceLocation> members) {
        // Adds to any earlier binding, unlike Minecraft, which replaces every tag binding at once
        // on reload.
        List<Holder<T>> holders = tags.computeIfAbsent(tag, t -> new ArrayList<>());
        for (ResourceLocation id : members) {
            Holder.Reference<T> holder = byId.get(id);
            if (holder != null && holder.tags.add(tag)) holders.add(holder);
        }
    }

    public List<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return tags.getOrDefault(tag, List.of());
    }

    public Codec<T> byNameCodec() {
        return Codec.of(value -> getKey(value).toString(), tree -> {
            T value = get(ResourceLocation.parse((String) tree));
            // Throws here, where Minecraft's codec returns an error result.
            if (value == null) throw new IllegalArgumentException("Unknown id " + tree + " in " + key.location());
            return value;
        });
    }

    /** Decodes "#namespace:tag", an id, or a list of ids into a holder set. */
    public Codec<HolderSet<T>> holderSetCodec() {
        return Codec.of(set -> {
            List<Object> ids = new ArrayList<>();
            set.forEach(h -> ids.add(h.key().location().toString()));
            return ids;
        }, tree -> {
            if (tree instanceof String s && s.startsWith("#")) {
                TagKey<T> tag = TagKey.create(key, ResourceLocation.parse(s.substring(1)));
                return HolderSet.of(h -> h.is(tag), getTagOrEmpty(tag));
            }
            List<Holder<T>> members = new ArrayList<>();
            for (Object id : tree instanceof List<?> list ? list : List.of(tree)) {
                members.add(getHolder(ResourceLocation.parse((String) id))
                        .orElseThrow(() -> new IllegalArgumentException("Unknown id " + id)));
            }
            return HolderSet.of(members::contains, members);
        });
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}
