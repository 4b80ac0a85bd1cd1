/*
 * Holds one lazily created Firebase Storage instance and returns references into its default
 * bucket; the instance is fetched on the first getStorageReference call.
 */
package app.intro.timer;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class StorageUtil {
    public static final StorageUtil INSTANCE;
    public static final Lazy<FirebaseStorage> storageLazy;

    static {
        INSTANCE = new StorageUtil();
        storageLazy = LazyKt.lazy(FirebaseStorage::getInstance);
    }

    /**
     * A path such as images/a.jpg gives a reference to that object; no network request is made
     * here.
     */
    public final StorageReference getStorageReference(String path) {
        return storageLazy.getValue().getReference(path);
    }

}
