// Stand-in for Firestore's WriteBatch: collects sets and updates and applies them all at once to the
// in-memory store; an update of a missing document fails the whole batch (NOT_FOUND).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * commit() applies every write under the store's lock and returns a Task that has already
 * completed, then notifies watchers through db.changed(). Firestore's commit completes later, once
 * the server answers.
 */
public class WriteBatch {
    private static final int SET = 0, MERGE = 1, UPDATE = 2;
    private final FirebaseFirestore db;
    private final List<Object[]> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        return add(ref, data, SET);
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        return add(ref, data, options.merge ? MERGE : SET);
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        return add(ref, data, UPDATE);
    }

    private WriteBatch add(DocumentReference ref, Object data, int mode) {
        Object encoded = Mapper.encode(data);
        if (!(encoded instanceof Map)) throw new IllegalArgumentException("Document data must be a map or an object, not " + data);
        writes.add(new Object[] {ref.path, encoded, mode});
        return this;
    }

    /**
     * There is no guard against reuse. Writes can be added after commit(), and a second commit()
     * applies the list again. Firestore throws IllegalStateException when a batch is used after
     * commit().
     */
    @SuppressWarnings("unchecked")
    public Task<Void> commit() {
        synchronized (db) {
            Map<String, Map<String, Object>> staged = new HashMap<>();
            for (Object[] w : writes) {
                String path = (String) w[0];
                Map<String, Object> data = (Map<String, Object>) w[1];
                int mode = (Integer) w[2];
                Map<String, Object> current = staged.containsKey(path) ? staged.get(path) : db.docs.get(path);
                if (mode == UPDATE && current == null) {
                    return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
                }
                Map<String, Object> next = mode == SET ? Mapper.copy(data) : Mapper.copy(current == null ? new LinkedHashMap<>() : current);
                if (mode == MERGE) Mapper.merge(next, data);
                if (mode == UPDATE) {
                    for (Map.Entry<String, Object> e : data.entrySet()) Mapper.put(next, e.getKey(), Mapper.copyValue(e.getValue()));
                }
                staged.put(path, next);
            }
            db.docs.putAll(staged);
        }
        db.changed();
        return Tasks.forResult(null);
    }
}
