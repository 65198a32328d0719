// Stand-in for DataFixerUpper's Codec: encodes values to a plain tree (maps, lists, numbers,
// strings, booleans) that standin.Trees turns into JSON or NBT and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Object encode(A value);

    A decode(Object tree);

    Codec<Integer> INT = of(v -> v, t -> ((Number) t).intValue());
    Codec<String> STRING = of(v -> v, t -> (String) t);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Object tree) {
                // Failures throw IllegalArgumentException in this stub, while DataFixerUpper's
                // codecs report a missing value or field as an error DataResult.
                if (tree == null) throw new IllegalArgumentException("missing value");
                return decoder.apply(tree);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(
                (value, map) -> map.put(name, encode(value)),
                map -> {
                    if (!map.containsKey(name)) throw new IllegalArgumentException("missing field " + name);
                    return decode(map.get(name));
                });
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            List<Object> out = new ArrayList<>();
            list.forEach(v -> out.add(encode(v)));
            return out;
        }, tree -> {
            List<A> out = new ArrayList<>();
            ((List<?>) tree).forEach(t -> out.add(decode(t)));
            return out;
        });
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(b -> encode(from.apply(b)), t -> to.apply(decode(t)));
    }
}
