/*
 * Completion callback for a config update task that yields a Boolean, shared through the single
 * INSTANCE. On success it reads the result and builds a message with ConfigManager.TAG; on failure
 * it reads only the tag.
 */
package app.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Listener for the completion of the config update.
 */
public final class ConfigUpdateListener<TResult> implements OnCompleteListener<Boolean> {

    public static final ConfigUpdateListener INSTANCE = new ConfigUpdateListener<>();

    @Override public final void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The result is read only in the success branch, because getResult throws on a failed
            // task.
            Boolean updated = task.getResult();
            if (ConfigManager.Companion == null) {
                throw null;
            }
            String tag = ConfigManager.TAG;
            String message = "Config params updated: " + updated;
        } else {
            if (ConfigManager.Companion == null) {
                throw null;
            }
            String tag = ConfigManager.TAG;
        } }
}
