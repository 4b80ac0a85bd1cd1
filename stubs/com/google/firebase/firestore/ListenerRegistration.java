// Stand-in for Firestore's ListenerRegistration: remove() stops a snapshot listener for good.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
