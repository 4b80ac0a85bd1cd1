// Stand-in for Firestore's QuerySnapshot: the documents a query matched at one moment.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = Collections.unmodifiableList(documents);
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<DocumentSnapshot>(documents);
    }

    public int size() {
        return documents.size();
    }

    /** Paths and data in order: equal signatures mean an unchanged result. */
    Object signature() {
        List<Object> s = new ArrayList<>();
        for (DocumentSnapshot d : documents) {
            s.add(d.path);
            s.add(d.data);
        }
        return s;
    }
}
