// Stand-in for FirebaseStorage: no server; each object is a plain file at
// <java.io.tmpdir>/firebase-storage/<bucket>/<path>. The default bucket is the app's string
// resource google_storage_bucket when it has one, else "default-bucket".
package com.google.firebase.storage;

import android.content.Context;
import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(defaultBucket(), "");
    }

    public StorageReference getReference(String path) {
        return getReference().child(path);
    }

    /** gs://bucket/path */
    public StorageReference getReferenceFromUrl(String url) {
        if (!url.startsWith("gs://") || url.length() == 5) throw new IllegalArgumentException("Not a gs:// URL: " + url);
        String rest = url.substring(5);
        int slash = rest.indexOf('/');
        return slash < 0 ? new StorageReference(rest, "") : new StorageReference(rest.substring(0, slash), "").child(rest.substring(slash));
    }

    private static String defaultBucket() {
        try {
            Context c = FirebaseApp.getInstance().getApplicationContext();
            int id = c.getResources().getIdentifier("google_storage_bucket", "string", c.getPackageName());
            if (id != 0) return c.getString(id);
        } catch (RuntimeException ignored) {
            // no context or resource: use the fixed name
        }
        return "default-bucket";
    }
}
