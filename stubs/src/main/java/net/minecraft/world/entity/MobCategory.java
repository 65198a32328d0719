// Stand-in for Minecraft's MobCategory: spawn groups, named in data by their lowercase name.
package net.minecraft.world.entity;

import java.util.Locale;

import com.mojang.serialization.Codec;

public enum MobCategory {
    MONSTER,
    CREATURE,
    WATER_CREATURE,
    WATER_AMBIENT,
    MISC;

    public static final Codec<MobCategory> CODEC = Codec.STRING.xmap(
            name -> MobCategory.valueOf(name.toUpperCase(Locale.ROOT)),
            category -> category.getSerializedName());

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
