// Stand-in for Firebase's DatabaseReference: a path into the stand-in database's tree (see FirebaseDatabase).
package com.google.firebase.database;

public class DatabaseReference {
    private final String path;
    DatabaseReference(String path) { this.path = path; }
    public DatabaseReference child(String path) { return new DatabaseReference(FirebaseDatabase.join(this.path, path)); }

    /** A child with a new key that sorts after all earlier pushes. */
    public DatabaseReference push() { return child(FirebaseDatabase.getInstance().pushKey()); }

    /** Replaces the node (null removes it), saves the file and notifies the listeners at, above or below it. */
    public void setValue(Object value) { FirebaseDatabase.getInstance().write(path, value); }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(path, listener);
        return listener;
    }

    /**
     * Drops the listener whatever path it was added at, whereas Firebase removes only a
     * registration at this reference's location.
     */
    public void removeEventListener(ValueEventListener listener) { FirebaseDatabase.getInstance().unlisten(listener); }
}
