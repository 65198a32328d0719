// Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record, with its getter.
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public class RecordCodecBuilder<O, F> {
    final MapCodec<F> field;
    final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.field;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    /** Builds the record's map codec from its fields and a constructor taking their values in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        MapCodec<O> codec = MapCodec.of((value, map) -> {
            for (RecordCodecBuilder f : fields) {
                f.field.encode(f.getter.apply(value), map);
            }
        }, map -> {
            Object[] args = new Object[fields.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = fields.get(i).field.decode(map);
            }
            return constructor.apply(args);
        });
        return new RecordCodecBuilder<>(codec, Function.identity());
    }

    public static final class Instance<O> {
        /**
         * This stub offers groups of 1 to 6 fields and of 13 fields only, while DataFixerUpper's
         * group takes any count from 1 to 16.
         */
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> f1) {
            return new P1<>(List.of(f1));
        }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> f1, RecordCodecBuilder<O, B> f2) {
            return new P2<>(List.of(f1, f2));
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> f1, RecordCodecBuilder<O, B> f2, RecordCodecBuilder<O, C> f3) {
            return new P3<>(List.of(f1, f2, f3));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> f1, RecordCodecBuilder<O, B> f2, RecordCodecBuilder<O, C> f3, RecordCodecBuilder<O, D> f4) {
            return new P4<>(List.of(f1, f2, f3, f4));
        }

        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> f1, RecordCodecBuilder<O, B> f2, RecordCodecBuilder<O, C> f3, RecordCodecBuilder<O, D> f4, RecordCodecBuilder<O, E> f5) {
            return new P5<>(List.of(f1, f2, f3, f4, f5));
        }

        public <A, B, C, D, E, F> P6<O, A, B, C, D, E, F> group(RecordCodecBuilder<O, A> f1, RecordCodecBuilder<O, B> f2, RecordCodecBuilder<O, C> f3, RecordCodecBuilder<O, D> f4, RecordCodecBuilder<O, E> f5, RecordCodecBuilder<O, F> f6) {
            return new P6<>(List.of(f1, f2, f3, f4, f5, f6));
        }

        public <A, B, C, D, E, F, G, H, I, J, K, L, M> P13<O, A, B, C, D, E, F, G, H, I, J, K, L, M> group(RecordCodecBuilder<O, A> f1, RecordCodecBuilder<O, B> f2, RecordCodecBuilder<O, C> f3, RecordCodecBuilder<O, D> f4, RecordCodecBuilder<O, E> f5, RecordCodecBuilder<O, F> f6, RecordCodecBuilder<O, G> f7, RecordCodecBuilder<O, H> f8, RecordCodecBuilder<O, I> f9, RecordCodecBuilder<O, J> f10, RecordCodecBuilder<O, K> f11, RecordCodecBuilder<O, L> f12, RecordCodecBuilder<O, M> f13) {
            return new P13<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13));
        }
    }

    public static final class P1<O, A> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P1(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<A, O> function) {
            // The instance argument is ignored here, while in DataFixerUpper it is the applicative
            // that combines the grouped fields.
            return build(fields, a -> function.apply((A) a[0]));
        }
    }

    public interface F2<A, B, R> {
        R apply(A a, B b);
    }

    public static final class P2<O, A, B> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P2(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F2<A, B, O> function) {
            return build(fields, a -> function.apply((A) a[0], (B) a[1]));
        }
    }

    public interface F3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public static final class P3<O, A, B, C> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P3(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F3<A, B, C, O> function) {
            return build(fields, a -> function.apply((A) a[0], (B) a[1], (C) a[2]));
        }
    }

    public interface F4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public static final class P4<O, A, B, C, D> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P4(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F4<A, B, C, D, O> function) {
            return build(fields, a -> function.apply((A) a[0], (B) a[1], (C) a[2], (D) a[3]));
        }
    }

    public interface F5<A, B, C, D, E, R> {
        R apply(A a, B b, C c, D d, E e);
    }

    public static final class P5<O, A, B, C, D, E> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P5(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F5<A, B, C, D, E, O> function) {
            return build(fields, a -> function.apply((A) a[0], (B) a[1], (C) a[2], (D) a[3], (E) a[4]));
        }
    }

    public interface F6<A, B, C, D, E, F, R> {
        R apply(A a, B b, C c, D d, E e, F f);
    }

    public static final class P6<O, A, B, C, D, E, F> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P6(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F6<A, B, C, D, E, F, O> function) {
            return build(fields, a -> function.apply((A) a[0], (B) a[1], (C) a[2], (D) a[3], (E) a[4], (F) a[5]));
        }
    }

    public interface F13<A, B, C, D, E, F, G, H, I, J, K, L, M, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k, L l, M m);
    }

    public static final class P13<O, A, B, C, D, E, F, G, H, I, J, K, L, M> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P13(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F13<A, B, C, D, E, F, G, H, I, J, K, L, M, O> function) {
            return build(fields, a -> function.apply((A) a[0], (B) a[1], (C) a[2], (D) a[3], (E) a[4], (F) a[5], (G) a[6], (H) a[7], (I) a[8], (J) a[9], (K) a[10], (L) a[11], (M) a[12]));
        }
    }

}
