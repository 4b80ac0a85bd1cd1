/*
 * Rx consumer that logs a Throwable at error level under MainActivity.TAG with its message and
 * stack trace, shared through the static instance.
 */
package app.image.listeners;

import android.util.Log;

import com.selvario.trot.ui.main.MainActivity;

public final class ErrorLogger<T> implements io.reactivex.functions.Consumer {

    public static final ErrorLogger instance = new ErrorLogger();

    @Override
    public final void accept(Object o) {
        Throwable it = (Throwable) o;
        Log.e(MainActivity.TAG, it.getMessage(), it);
    }
}
