package app.storage;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public final class StorageHolder {
    public static final StorageHolder INSTANCE = null;
    public static StorageReference bucketRef;

    static {
        bucketRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");
    }
}
