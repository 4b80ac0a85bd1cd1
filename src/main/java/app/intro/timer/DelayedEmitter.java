package app.intro.timer;

import android.os.SystemClock;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DelayedEmitter<T> implements ObservableOnSubscribe<String> {
    public final long deadlineMillis;

    public DelayedEmitter(long deadlineMillis) {
        this.deadlineMillis = deadlineMillis;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {

        // deadlineMillis is on the uptime clock. With 5000 and now 3200, it sleeps 1800 ms. Past
        // the deadline it emits at once.
        long now = SystemClock.uptimeMillis();

        long timeSpan = deadlineMillis - now;

        if (timeSpan > 0L) {
            try {
                Thread.sleep(timeSpan);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        emitter.onNext("");
        emitter.onComplete();

    }

}
