/*
 * Provides one shared, stateless completion listener for Firestore tasks that return no value; on
 * success it only reads FirestoreUtil's tag.
 */
package app.intro.timer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FirestoreCompleteListener<TResult> implements OnCompleteListener<Void> {
    public static final FirestoreCompleteListener INSTANCE = new FirestoreCompleteListener<>();

    @Override
    public final void onComplete(Task<Void> task) {
        // A failed task gets no handling here.
        if (task.isSuccessful()) {
            String tag = FirestoreUtil.TAG;
        }
    }
}
