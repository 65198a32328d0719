// Stand-in for NeoForge's DeferredHolder: resolves its value from the registry once it is filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    private Holder<R> delegate() {
        // Looks the holder up again on every call, whereas NeoForge binds it once and then keeps
        // it.
        return BuiltInRegistries.lookup(registryKey).getHolder(id)
                .orElseThrow(() -> new IllegalStateException("Registry object not present: " + id));
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) delegate().value();
    }

    @Override
    public R value() {
        return get();
    }

    @Override
    public ResourceKey<R> key() {
        return delegate().key();
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return delegate().is(tag);
    }

    public ResourceLocation getId() {
        return id;
    }
}
