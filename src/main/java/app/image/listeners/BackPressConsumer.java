/*
 * Consumes a stream of Booleans: true finishes the held MainActivity, and false shows a short
 * toast with the back_pressed_message string.
 */
package app.image.listeners;

import android.app.Activity;
import android.widget.Toast;

import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.main.MainActivity;

/** Finishes the activity on a confirmed back press, otherwise shows a hint. */
public final class BackPressConsumer<T> implements io.reactivex.functions.Consumer {
    public final MainActivity activity;

    public BackPressConsumer(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // A null or non-Boolean item throws here, either on the cast or on unboxing in the if.
        Boolean willFinish = (Boolean) o;
        if (willFinish) {
            activity.finish();

        } else {
            // The local is typed Activity and shadows the field of the same name.
            final Activity activity = this.activity;
            final String message = activity.getString(R.string.back_pressed_message);
            final Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            toast.show();

        }

    }
}
