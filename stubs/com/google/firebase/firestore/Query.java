// Stand-in for Firestore's Query: equality filters, orderings and a limit over one collection of the
// in-memory store. As in Firestore, ordering leaves out documents that lack an ordered field, and
// ties fall back to the document id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Results are read from memory under the store's lock, and get() returns a Task that has already
 * completed; Firestore's get() completes later, after it reads the cache or the server.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final List<Object[]> filters;
    private final List<Object[]> orders;
    private final long limit;

    Query(FirebaseFirestore db, String path) {
        this(db, path, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore db, String path, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.db = db;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> f = new ArrayList<>(filters);
        f.add(new Object[] {field, Mapper.encode(value)});
        return new Query(db, path, f, orders, limit);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[] {field, direction});
        return new Query(db, path, filters, o, limit);
    }

    /**
     * Any limit is accepted here. A negative limit means no limit, and 0 gives an empty result.
     * Firestore throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(db, path, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.watch(this, null, listener);
    }

    QuerySnapshot snapshot() {
        List<DocumentSnapshot> out = new ArrayList<>();
        String prefix = path + "/";
        synchronized (db) {
            docs:
            for (Map.Entry<String, Map<String, Object>> e : db.docs.subMap(prefix, prefix + '\uffff').entrySet()) {
                if (e.getKey().indexOf('/', prefix.length()) >= 0) continue; // a subcollection's document
                Map<String, Object> data = e.getValue();
                for (Object[] f : filters) {
                    if (!Mapper.same(Mapper.get(data, (String) f[0]), f[1])) continue docs;
                }
                for (Object[] o : orders) {
                    if (Mapper.get(data, (String) o[0]) == Mapper.MISSING) continue docs;
                }
                out.add(new DocumentSnapshot(db, e.getKey(), data));
            }
        }
        if (!orders.isEmpty()) {
            final boolean lastDescending = orders.get(orders.size() - 1)[1] == Direction.DESCENDING;
            out.sort((a, b) -> {
                for (Object[] o : orders) {
                    int c = Mapper.compare(Mapper.get(a.data, (String) o[0]), Mapper.get(b.data, (String) o[0]));
                    if (c != 0) return o[1] == Direction.DESCENDING ? -c : c;
                }
                int c = a.getId().compareTo(b.getId());
                return lastDescending ? -c : c;
            });
        }
        if (limit >= 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return new QuerySnapshot(out);
    }
}
