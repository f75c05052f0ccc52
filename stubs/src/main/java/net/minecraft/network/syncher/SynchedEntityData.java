// Stand-in for Minecraft's SynchedEntityData: an entity's synched values by slot; ids are handed out per class after its superclass's, and every slot must be defined by defineSynchedData before use. A change marks its slot dirty; the server's level packs the dirty values each tick and assigns them to the clients' copies.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final Object[] values;
    private final EntityDataSerializer<?>[] serializers;
    private final boolean[] dirty;

    /** One slot's value as it travels to a client. */
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {}

    private SynchedEntityData(Object[] values, EntityDataSerializer<?>[] serializers) {
        this.values = values;
        this.serializers = serializers;
        this.dirty = new boolean[values.length];
    }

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
        if (Objects.equals(get(accessor), value)) return;
        values[accessor.id()] = accessor.serializer().copy(value);
        dirty[accessor.id()] = true;
    }

    /** The values changed since the last call (cleared here), for the clients tracking the entity. */
    public List<DataValue<?>> packDirty() {
        List<DataValue<?>> out = new ArrayList<>();
        for (int id = 0; id < values.length; id++) if (dirty[id]) {
            dirty[id] = false;
            out.add(value(id));
        }
        return out;
    }

    /** Every defined value, for a client's new copy of the entity. */
    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> out = new ArrayList<>();
        for (int id = 0; id < values.length; id++) if (values[id] != null) out.add(value(id));
        return out;
    }

    /** A client's copy takes the values its server sent, each copied through its serializer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void assignValues(List<DataValue<?>> sent) {
        for (DataValue value : sent) values[value.id()] = value.serializer().copy(value.value());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private DataValue<?> value(int id) {
        EntityDataSerializer serializer = serializers[id];
        return new DataValue(id, serializer, serializer.copy(values[id]));
    }

    public static class Builder {
        private final Object[] values = new Object[256];
        private final EntityDataSerializer<?>[] serializers = new EntityDataSerializer<?>[256];

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (values[accessor.id()] != null) throw new IllegalArgumentException("Duplicate synched data id " + accessor.id());
            values[accessor.id()] = value;
            serializers[accessor.id()] = accessor.serializer();
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(values, serializers); }
    }
}
