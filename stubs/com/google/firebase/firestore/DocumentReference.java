// Stand-in for Firestore's DocumentReference: reads and writes one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, FirebaseFirestore.checkPath(path + "/" + collectionPath, 1));
    }

    /**
     * Returns a task that is already complete, whereas Firestore's get completes later.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public Task<Void> set(Object data) {
        return db.batch().set(this, data).commit();
    }

    public Task<Void> set(Object data, SetOptions options) {
        return db.batch().set(this, data, options).commit();
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.watch(null, this, listener);
    }

    DocumentSnapshot snapshot() {
        synchronized (db) {
            return new DocumentSnapshot(db, path, db.docs.get(path));
        }
    }

    /**
     * Compares paths only; Firestore's equals also requires the same FirebaseFirestore instance.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
