// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> items = new ArrayList<>();

    /**
     * Accepts a tag of any type; Minecraft's list returns false for a tag whose type differs from
     * its elements'.
     */
    public boolean add(Tag tag) {
        return items.add(tag);
    }

    public int size() {
        return items.size();
    }

    public Tag get(int i) {
        return items.get(i);
    }

    public List<Tag> items() {
        return items;
    }

    public CompoundTag getCompound(int i) {
        return items.get(i) instanceof CompoundTag t ? t : new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        items.forEach(t -> copy.items.add(t.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag t && t.items.equals(items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }
}
