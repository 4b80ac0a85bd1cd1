// Stand-in for Firestore's exception type: the error the in-memory store reports (a missing document).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
