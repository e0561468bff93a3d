// Stand-in for the Firebase Realtime Database client: an in-memory JSON tree loaded from and saved to the
// file named by the system property firebase.database.file; listeners are called on the main thread.
package com.google.firebase.database;

import android.os.*;
import java.nio.file.*;
import java.util.*;
import org.json.JSONObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final String file;
    private Object root; // TreeMap nodes, String/Long/Double/Boolean leaves, null when empty
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private long lastPush;

    /** Starts afresh (file re-read, listeners dropped) when the property names another file. */
    public static synchronized FirebaseDatabase getInstance() {
        String f = System.getProperty("firebase.database.file");
        if (instance == null || !Objects.equals(f, instance.file)) instance = new FirebaseDatabase(f);
        return instance;
    }

    private FirebaseDatabase(String file) {
        this.file = file;
        try {
            if (file != null && Files.exists(Paths.get(file)))
                root = tree(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")));
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    public DatabaseReference getReference(String path) { return new DatabaseReference(join("", path)); }

    static String join(String a, String b) {
        for (String p : b.split("/")) if (!p.isEmpty()) a = a.isEmpty() ? p : a + "/" + p;
        return a;
    }

    static Object get(Object node, String path) {
        for (String p : path.split("/")) if (!p.isEmpty()) node = node instanceof Map ? ((Map<?, ?>) node).get(p) : null;
        return node;
    }

    private static Object tree(Object json) throws Exception {
        if (json instanceof Integer) return ((Integer) json).longValue();
        if (!(json instanceof JSONObject)) return json == JSONObject.NULL ? null : json;
        Object m = null;
        for (Iterator<String> it = ((JSONObject) json).keys(); it.hasNext(); ) {
            String k = it.next();
            m = put(m, new String[]{k}, 0, tree(((JSONObject) json).get(k)));
        }
        return m;
    }

    /** Copies the maps along the path, so snapshots already taken stay as they were. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] seg, int i, Object value) {
        if (i == seg.length) return value;
        TreeMap<String, Object> m = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object c = put(m.get(seg[i]), seg, i + 1, value);
        if (c == null) m.remove(seg[i]); else m.put(seg[i], c);
        return m.isEmpty() ? null : m;
    }

    synchronized String pushKey() {
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis());
        // Keys are a dash and fifteen zero-padded digits of a counter kept at or above the clock,
        // whereas Firebase's push IDs are twenty characters ending in random ones.
        return String.format(Locale.US, "-%015d", lastPush);
    }

    synchronized void write(String path, Object value) {
        try {
            root = put(root, path.isEmpty() ? new String[0] : path.split("/"), 0, tree(JSONObject.wrap(value)));
            if (file != null) Files.write(Paths.get(file), (root == null ? "{}" : new JSONObject((Map<?, ?>) root).toString()).getBytes("UTF-8"));
        } catch (Exception e) { throw new RuntimeException(e); }
        // Fires every listener at, above or below the path even when its value did not change,
        // whereas Firebase calls only those whose data changed.
        for (Map.Entry<ValueEventListener, String> l : listeners.entrySet())
            if (under(path, l.getValue()) || under(l.getValue(), path)) fire(l.getKey(), l.getValue());
    }

    private static boolean under(String a, String b) { return b.isEmpty() || a.equals(b) || a.startsWith(b + "/"); }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        fire(listener, path);
    }

    synchronized void unlisten(ValueEventListener listener) { listeners.remove(listener); }

    private void fire(final ValueEventListener listener, String path) {
        final DataSnapshot s = new DataSnapshot(get(root, path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { listener.onDataChange(s); }
        });
    }
}
