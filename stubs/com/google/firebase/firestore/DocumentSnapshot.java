// Stand-in for Firestore's DocumentSnapshot: one document's data at one moment (null data when the
// document does not exist). Field names may be dotted paths into nested maps.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    final FirebaseFirestore db;
    final String path;
    final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore db, String path, Map<String, Object> data) {
        this.db = db;
        this.path = path;
        this.data = data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Map<String, Object> getData() {
        return data == null ? null : Mapper.copy(data);
    }

    public Object get(String field) {
        Object v = data == null ? Mapper.MISSING : Mapper.get(data, field);
        return v == Mapper.MISSING ? null : Mapper.copyValue(v);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Double getDouble(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.doubleValue();
    }

    public <T> T toObject(Class<T> type) {
        return data == null ? null : type.cast(Mapper.convert(data, type));
    }
}
