// Stand-in for Minecraft's SynchedEntityData: the values an entity shares with its client copy.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    /** Highest id defined so far per class; a subclass numbers on from its nearest defining superclass. */
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final Entity holder;
    private final EntityDataAccessor<?>[] accessors;
    private final Object[] values;

    private SynchedEntityData(Entity holder, EntityDataAccessor<?>[] accessors, Object[] values) {
        this.holder = holder;
        this.accessors = accessors;
        this.values = values;
    }

    /**
     * This stub sets no upper bound on ids, whereas Minecraft throws an IllegalArgumentException
     * once an id would pass 254.
     */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_IDS.containsKey(clazz)) {
            id = LAST_IDS.get(clazz) + 1;
        } else {
            int parent = -1;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_IDS.containsKey(c)) {
                    parent = LAST_IDS.get(c);
                    break;
                }
            }
            id = parent + 1;
        }
        LAST_IDS.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        check(accessor);
        return (T) values[accessor.id()];
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        check(accessor);
        if (!Objects.equals(values[accessor.id()], value)) {
            values[accessor.id()] = value;
            holder.onSyncedDataUpdated(accessor);
        }
    }

    private void check(EntityDataAccessor<?> accessor) {
        if (accessor.id() >= accessors.length || accessors[accessor.id()] != accessor) {
            throw new IllegalArgumentException("Data value id " + accessor.id() + " is not defined for " + holder.getClass().getName());
        }
    }

    /** Copies every value into another entity's data (the client copy), which hears of each change. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyTo(SynchedEntityData target) {
        for (int i = 0; i < accessors.length; i++) {
            if (accessors[i] != null && i < target.accessors.length && target.accessors[i] != null) {
                target.set((EntityDataAccessor) target.accessors[i], values[i]);
            }
        }
    }

    public static class Builder {
        private final Entity holder;
        private final Map<Integer, EntityDataAccessor<?>> accessors = new HashMap<>();
        private final Map<Integer, Object> values = new HashMap<>();

        public Builder(Entity holder) {
            this.holder = holder;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (accessors.containsKey(accessor.id())) {
                throw new IllegalArgumentException("Duplicate data value id " + accessor.id() + " in " + holder.getClass().getName());
            }
            accessors.put(accessor.id(), accessor);
            values.put(accessor.id(), value);
            return this;
        }

        /**
         * In this stub, ids that were never defined stay null, whereas Minecraft's build throws
         * when any id up to the highest is missing.
         */
        public SynchedEntityData build() {
            int size = accessors.keySet().stream().mapToInt(i -> i + 1).max().orElse(0);
            EntityDataAccessor<?>[] a = new EntityDataAccessor<?>[size];
            Object[] v = new Object[size];
            accessors.forEach((id, acc) -> a[id] = acc);
            values.forEach((id, val) -> v[id] = val);
            return new SynchedEntityData(holder, a, v);
        }
    }
}
