/*
 * Single access point to the default FirebaseDatabase, from which both activities take their
 * references.
 */
package com.renrato.channels.util;

import com.google.firebase.database.FirebaseDatabase;

public class MyDatabaseUtil {

    public static FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }
}
