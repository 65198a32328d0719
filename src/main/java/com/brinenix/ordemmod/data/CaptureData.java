/*
 * Immutable pair of a state name and a countdown, with a codec for saving. Every change returns a
 * new instance, so callers must store what setState or tick returns.
 */
package com.brinenix.ordemmod.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record CaptureData(String state, int timer) {
    
    public static final CaptureData DEFAULT = new CaptureData("NONE", 0);

    public static final Codec<CaptureData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.fieldOf("state").forGetter(CaptureData::state),
                    Codec.INT.fieldOf("timer").forGetter(CaptureData::timer)
            ).apply(instance, CaptureData::new)
    );

    public CaptureData setState(String newState, int newTimer) {
        return new CaptureData(newState, newTimer);
    }

    /**
     * Lowers the timer by one per call; at zero, NONE and TIED are kept, and any other state
     * resets to DEFAULT. For example ("A",1) gives ("A",0), and the next call gives ("NONE",0).
     */
    public CaptureData tick() {
        if (this.timer > 0) return new CaptureData(this.state, this.timer - 1);
        if (this.state.equals("NONE") || this.state.equals("TIED")) return this; 
        return DEFAULT; // Apagou
    }
}
