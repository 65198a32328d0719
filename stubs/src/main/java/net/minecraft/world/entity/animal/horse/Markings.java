// Stand-in for Minecraft's horse Markings: the pattern, kept in the second byte of "Variant".
package net.minecraft.world.entity.animal.horse;

public enum Markings {
    NONE,
    WHITE,
    WHITE_FIELD,
    WHITE_DOTS,
    BLACK_DOTS;

    public int getId() {
        return ordinal();
    }

    public static Markings byId(int id) {
        return values()[Math.floorMod(id, values().length)];
    }
}
