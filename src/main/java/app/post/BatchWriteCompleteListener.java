/*
 * Shared completion listener for a Firestore write batch that only logs: a debug line on success,
 * or a warning with the task's exception on failure.
 */
package app.post;

import android.util.Log;

import androidx.annotation.NonNull;

import com.selvario.trot.ui.main.post.NewPostActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class BatchWriteCompleteListener<TResult> implements OnCompleteListener<Void> {

    public final static BatchWriteCompleteListener INSTANCE = new BatchWriteCompleteListener<>();

    @Override
    public final void onComplete(@NonNull Task<Void> it) {
        if (it.isSuccessful()) {
            Log.d(NewPostActivity.TAG, "Write batch succeeded.");
        } else {
            Log.w(NewPostActivity.TAG, "write batch failed.", it.getException());
        }

    }
}
