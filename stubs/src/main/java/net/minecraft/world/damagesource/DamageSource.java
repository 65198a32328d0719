// Stand-in for Minecraft's DamageSource: the kind of harm and who dealt it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;
    private final boolean bypassesArmor;

    public DamageSource(String type, @Nullable Entity directEntity, @Nullable Entity causingEntity, boolean bypassesArmor) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.bypassesArmor = bypassesArmor;
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    public boolean bypassesArmor() {
        return bypassesArmor;
    }

    /** Of the damage type tags, only bypasses_armor is known here. */
    public boolean is(TagKey<DamageType> tag) {
        return tag == DamageTypeTags.BYPASSES_ARMOR && bypassesArmor;
    }

    /** Damage with no attacker (falling, drying out) can't be caught on a shield. */
    public boolean isBlockable() {
        return directEntity != null && !bypassesArmor;
    }

    @Override
    public String toString() {
        return "DamageSource[" + type + "]";
    }
}
