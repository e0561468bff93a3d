// Stand-in for Firebase's DataSnapshot: one node of the stand-in database's tree, as it was when taken.
package com.google.firebase.database;

import java.util.*;

public class DataSnapshot {
    private final Object value;
    /**
     * Holds only the value, so Firebase's getKey and getRef have no counterpart here.
     */
    DataSnapshot(Object value) { this.value = value; }

    /** String/Long/Double/Boolean for a leaf, a key-sorted Map for an object, null when absent. */
    public Object getValue() { return value; }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.get(value, path));
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) list.add(new DataSnapshot(e.getValue()));
        return list;
    }
}
