/*
 * Wraps two chained Firebase Storage tasks as an RxJava 1 source. putFile uploads the file, and
 * only after it succeeds does getDownloadUrl fetch the URL, which is emitted once as a string
 * before completion. A failure in either step goes to onError.
 */
package app.storage;

import android.net.Uri;

import com.google.firebase.storage.StorageReference;

import rx.Observable;
import rx.Subscriber;

/**
 * Uploads the file to the reference, then emits its download URL and completes.
 */
public final class ImageUploadOnSubscribe implements Observable.OnSubscribe<String> {
    public final StorageReference ref;
    public final Uri fileUri;

    public ImageUploadOnSubscribe(StorageReference ref, Uri fileUri) {
        this.ref = ref;
        this.fileUri = fileUri;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        ref.putFile(fileUri)
                .addOnSuccessListener(snapshot -> ref.getDownloadUrl()
                        .addOnSuccessListener(uri -> {
                            // Skips the emit when the subscriber left while the tasks ran. Errors
                            // are passed on without this check.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(uri.toString());
                                subscriber.onCompleted();
                            }
                        })
                        .addOnFailureListener(subscriber::onError))
                .addOnFailureListener(subscriber::onError);
    }
}
