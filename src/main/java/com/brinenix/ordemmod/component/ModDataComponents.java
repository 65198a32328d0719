/*
 * Registers one item data component holding six integer values under the ordemmod namespace. The
 * ChickenDNA record carries the values, and its two codecs define how it is written to saved data
 * and to network packets. CHICKEN_DNA binds both codecs to a registry entry, which only exists
 * once register has attached COMPONENTS to the mod event bus.
 */
package com.brinenix.ordemmod.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {

    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "ordemmod");

    public record ChickenDNA(int h, int s, int v, int m, int p, int o) {
        /**
         * The saved form is a map keyed by each component name, and all six keys are required, so
         * data missing any of them fails to decode rather than falling back to a default.
         */
        public static final Codec<ChickenDNA> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("h").forGetter(ChickenDNA::h),
                Codec.INT.fieldOf("s").forGetter(ChickenDNA::s),
                Codec.INT.fieldOf("v").forGetter(ChickenDNA::v),
                Codec.INT.fieldOf("m").forGetter(ChickenDNA::m),
                Codec.INT.fieldOf("p").forGetter(ChickenDNA::p),
                Codec.INT.fieldOf("o").forGetter(ChickenDNA::o)
        ).apply(instance, ChickenDNA::new));

        /**
         * The network form writes the six values as VarInts with no keys, in the order h, s, v, m,
         * p, o, so both sides depend on this order; values from 0 to 127 take one byte each.
         */
        public static final StreamCodec<ByteBuf, ChickenDNA> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, ChickenDNA::h,
                ByteBufCodecs.VAR_INT, ChickenDNA::s,
                ByteBufCodecs.VAR_INT, ChickenDNA::v,
                ByteBufCodecs.VAR_INT, ChickenDNA::m,
                ByteBufCodecs.VAR_INT, ChickenDNA::p,
                ByteBufCodecs.VAR_INT, ChickenDNA::o,
                ChickenDNA::new
        );
    }

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ChickenDNA>> CHICKEN_DNA =
            COMPONENTS.register("chicken_dna", () -> DataComponentType.<ChickenDNA>builder()
                    .persistent(ChickenDNA.CODEC)
                    .networkSynchronized(ChickenDNA.STREAM_CODEC)
                    .build());

    public static void register(IEventBus eventBus) {
        COMPONENTS.register(eventBus);
    }
}
