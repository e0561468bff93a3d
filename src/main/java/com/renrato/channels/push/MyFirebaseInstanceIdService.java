/*
 * Empty subclass that adds nothing to the inherited FirebaseInstanceIdService behavior.
 */
package com.renrato.channels.push;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
}
