// Stand-in for Minecraft's PropertyDispatch: what each combination of some block-state properties shows, keyed as "name=value,...".
package net.minecraft.client.data.models.blockstates;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike the game's dispatch, nothing here checks that every combination of the properties has a
 * value before the dispatch is used. A combination that is never selected just gets no entry in
 * the block-state file, and no error is raised.
 */
public abstract class PropertyDispatch<V> {
    private final List<Property<?>> properties;
    private final Map<String, V> values = new LinkedHashMap<>();

    private PropertyDispatch(Property<?>... properties) { this.properties = List.of(properties); }

    /** The selections in the order they were made, each under its "name=value,..." key. */
    public Map<String, V> getEntries() { return values; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void put(V value, Comparable<?>... keys) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            Property property = properties.get(i);
            if (i > 0) key.append(',');
            key.append(property.getName()).append('=').append(property.getName((Comparable) keys[i]));
        }
        if (values.put(key.toString(), value) != null) throw new IllegalStateException("Value " + key + " is already defined");
    }

    public static <T1 extends Comparable<T1>> C1<MultiVariant, T1> initial(Property<T1> p1) { return new C1<>(p1); }

    public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>> C2<MultiVariant, T1, T2> initial(Property<T1> p1, Property<T2> p2) {
        return new C2<>(p1, p2);
    }

    public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>> C3<MultiVariant, T1, T2, T3> initial(
        Property<T1> p1, Property<T2> p2, Property<T3> p3) {
        return new C3<>(p1, p2, p3);
    }

    public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>, T4 extends Comparable<T4>> C4<MultiVariant, T1, T2, T3, T4> initial(
        Property<T1> p1, Property<T2> p2, Property<T3> p3, Property<T4> p4) {
        return new C4<>(p1, p2, p3, p4);
    }

    public static class C1<V, T1 extends Comparable<T1>> extends PropertyDispatch<V> {
        private final Property<T1> p1;

        C1(Property<T1> p1) { super(p1); this.p1 = p1; }

        public C1<V, T1> select(T1 v1, V value) { put(value, v1); return this; }

        /** Selects a value for every value of the property. */
        public C1<V, T1> generate(Function<T1, V> generator) {
            p1.getPossibleValues().forEach(v1 -> select(v1, generator.apply(v1)));
            return this;
        }
    }

    public static class C2<V, T1 extends Comparable<T1>, T2 extends Comparable<T2>> extends PropertyDispatch<V> {
        C2(Property<T1> p1, Property<T2> p2) { super(p1, p2); }

        public C2<V, T1, T2> select(T1 v1, T2 v2, V value) { put(value, v1, v2); return this; }
    }

    public static class C3<V, T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>> extends PropertyDispatch<V> {
        C3(Property<T1> p1, Property<T2> p2, Property<T3> p3) { super(p1, p2, p3); }

        public C3<V, T1, T2, T3> select(T1 v1, T2 v2, T3 v3, V value) { put(value, v1, v2, v3); return this; }
    }

    public static class C4<V, T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>, T4 extends Comparable<T4>> extends PropertyDispatch<V> {
        C4(Property<T1> p1, Property<T2> p2, Property<T3> p3, Property<T4> p4) { super(p1, p2, p3, p4); }

        public C4<V, T1, T2, T3, T4> select(T1 v1, T2 v2, T3 v3, T4 v4, V value) { put(value, v1, v2, v3, v4); return this; }
    }
}
