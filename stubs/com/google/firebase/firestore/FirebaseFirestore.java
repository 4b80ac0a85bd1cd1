// Stand-in for Cloud Firestore's entry point: a working in-memory document store (no server, no
// disk). Documents live in one map keyed by full path; writes apply at once, then every snapshot
// listener is re-run on the main thread and fires when its result changed.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    // Guarded by this; stored maps are never changed in place (writes put fresh copies).
    final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public static void setLoggingEnabled(boolean enabled) {
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, checkPath(path, 1));
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, checkPath(path, 0));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Drops every document (the stand-in has no disk cache; tests use this to start empty). */
    public Task<Void> clearPersistence() {
        synchronized (this) {
            docs.clear();
        }
        changed();
        return Tasks.forResult(null);
    }

    /** Collection paths have an odd number of segments (parity 1), document paths an even one. */
    static String checkPath(String path, int parity) {
        String[] parts = path.split("/", -1);
        for (String part : parts) {
            if (part.isEmpty()) throw new IllegalArgumentException("Invalid path: " + path);
        }
        if (parts.length % 2 != parity) throw new IllegalArgumentException("Invalid path: " + path);
        return path;
    }

    static String autoId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return id.toString();
    }

    @SuppressWarnings("unchecked")
    ListenerRegistration watch(Query query, DocumentReference doc, EventListener<?> listener) {
        Watch w = new Watch(query, doc, (EventListener<Object>) listener);
        watches.add(w);
        post(w);
        return w;
    }

    void changed() {
        for (Watch w : watches) post(w);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private final class Watch implements ListenerRegistration, Runnable {
        private final Query query;
        private final DocumentReference doc;
        private final EventListener<Object> listener;
        private volatile boolean removed;
        private boolean fired;
        private Object last;

        Watch(Query query, DocumentReference doc, EventListener<Object> listener) {
            this.query = query;
            this.doc = doc;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (removed) return;
            Object value;
            Object signature;
            if (doc != null) {
                DocumentSnapshot s = doc.snapshot();
                value = s;
                signature = s.data;
            } else {
                QuerySnapshot s = query.snapshot();
                value = s;
                signature = s.signature();
            }
            if (fired && Objects.equals(signature, last)) return;
            fired = true;
            last = signature;
            listener.onEvent(value, null);
        }

        @Override
        public void remove() {
            removed = true;
            watches.remove(this);
        }
    }
}
