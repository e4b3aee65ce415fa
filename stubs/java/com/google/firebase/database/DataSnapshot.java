// Stand-in for the Firebase Realtime Database client and server, written for runs and tests on
// this machine (stubs/). It is not the real client; see FirebaseDatabase for how it works.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An immutable copy of the data at one location, taken when a read is answered. Later writes do
 * not change it. Children are iterated in the order of the query that produced the snapshot
 * (key order by default); deeper levels are always in key order.
 */
public class DataSnapshot {

    private final String key;
    /** A private copy: null, a leaf, or a LinkedHashMap already in iteration order. */
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The last key of the location, or null for the root.
     */
    public String getKey() {
        return key;
    }

    /**
     * True when there is any data at this location.
     */
    public boolean exists() {
        return value != null;
    }

    /**
     * Returns the value converted to String, Boolean, Long, Integer or Double (or, as a deep
     * copy of Maps and leaves, to Object); null when there is no data. Numbers convert between
     * the number types (a fractional value asked as Long or Integer is truncated).
     *
     * @throws DatabaseException when the value has another type (e.g. a number asked as String,
     *                           or a node with children asked as a leaf type), or a number is out
     *                           of range for the type
     */
    public <T> T getValue(Class<T> valueType) {
        return StubValues.toJava(value, valueType);
    }

    /**
     * The snapshot of a child location; the path may contain slashes ("a/b"). A missing child
     * gives a snapshot that does not exist.
     *
     * @throws DatabaseException if the path is invalid
     */
    public DataSnapshot child(String path) {
        List<String> keys = StubPaths.parse(path);
        if (keys.isEmpty()) {
            return this;
        }
        return new DataSnapshot(keys.get(keys.size() - 1), StubValues.get(value, keys));
    }

    /**
     * True when the child location (slash paths allowed) has data.
     */
    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /**
     * The number of direct children; 0 for a leaf or no data.
     */
    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /**
     * The direct children in order; empty for a leaf or no data.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : StubValues.asMap(value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
