// Stand-in for DataFixerUpper's MapCodec: encodes a value as fields of a map.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    /**
     * Unlike DataFixerUpper, values go into a plain map with no DynamicOps, and decode returns the
     * value itself rather than a DataResult.
     */
    public abstract void encode(A value, Map<String, Object> map);

    public abstract A decode(Map<String, Object> map);

    public static <A> MapCodec<A> of(BiConsumer<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {
        return new MapCodec<>() {
            public void encode(A value, Map<String, Object> map) {
                encoder.accept(value, map);
            }

            public A decode(Map<String, Object> map) {
                return decoder.apply(map);
            }
        };
    }

    public static <A> MapCodec<A> unit(A value) {
        return of((v, map) -> { }, map -> value);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    @SuppressWarnings("unchecked")
    public Codec<A> codec() {
        return Codec.of(value -> {
            Map<String, Object> map = new LinkedHashMap<>();
            encode(value, map);
            return map;
        }, tree -> decode((Map<String, Object>) tree));
    }

    /** A codec with no fields that decodes to a fresh value from the supplier. */
    public static <A> MapCodec<A> unit(java.util.function.Supplier<A> value) {
        return of((v, map) -> { }, map -> value.get());
    }
}
