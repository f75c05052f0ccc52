// Stand-in for Minecraft's SynchedEntityData: an entity's synched values by slot; ids are handed out per class after its superclass's, and every slot must be defined by defineSynchedData before use. Sync itself is not modelled.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final Object[] values;

    private SynchedEntityData(Object[] values) { this.values = values; }

    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id;
        synchronized (ID_COUNTS) {
            id = ID_COUNTS.computeIfAbsent(owner, SynchedEntityData::inheritedCount);
            ID_COUNTS.put(owner, id + 1);
        }
        return new EntityDataAccessor<>(id, serializer);
    }

    private static int inheritedCount(Class<?> owner) {
        for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
            Integer count = ID_COUNTS.get(c);
            if (count != null) return count;
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        Object value = values[accessor.id()];
        if (value == null) throw new IllegalStateException("Synched data slot " + accessor.id() + " was never defined");
        return (T) value;
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        get(accessor);
        values[accessor.id()] = accessor.serializer().copy(value);
    }

    public static class Builder {
        private final Object[] values = new Object[256];

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (values[accessor.id()] != null) throw new IllegalArgumentException("Duplicate synched data id " + accessor.id());
            values[accessor.id()] = value;
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
