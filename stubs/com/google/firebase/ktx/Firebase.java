// Stand-in for the KTX `Firebase` object (a Kotlin object: Java sees Firebase.INSTANCE); the
// getAuth/getFirestore file classes take it as their receiver.
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
