/*
 * Ore beetle variants with numeric ids, plus an id-sorted table that maps an id back to its
 * variant.
 */
package com.brinenix.ordemmod.entity.variant;

import java.util.Arrays;
import java.util.Comparator;

public enum OreBeetleVariant {
    GOLD(0),
    LAZULI(1),
    NETHERITE(2);

    private static final OreBeetleVariant[] BY_ID = Arrays.stream(values())
            .sorted(Comparator.comparingInt(OreBeetleVariant::getId))
            .toArray(OreBeetleVariant[]::new);
    private final int id;

    OreBeetleVariant(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Ids past the end wrap around: 4 % 3 = 1 gives LAZULI.
     */
    public static OreBeetleVariant byId(int id) {
        return BY_ID[id % BY_ID.length];
    }
}
