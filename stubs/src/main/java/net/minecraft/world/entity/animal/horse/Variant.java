// Stand-in for Minecraft's horse Variant: the coat colour, kept in the low byte of "Variant".
package net.minecraft.world.entity.animal.horse;

public enum Variant {
    WHITE,
    CREAMY,
    CHESTNUT,
    BROWN,
    BLACK,
    GRAY,
    DARK_BROWN;

    public int getId() {
        return ordinal();
    }

    public static Variant byId(int id) {
        return values()[Math.floorMod(id, values().length)];
    }
}
