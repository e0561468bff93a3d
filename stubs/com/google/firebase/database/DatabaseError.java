// Stand-in for Firebase's DatabaseError; the stand-in database never cancels a listener.
package com.google.firebase.database;

/**
 * Has no code or message, unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
