package app.intro.timer;

import android.os.SystemClock;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DelayedEmitter<T> implements ObservableOnSubscribe<String> {
    public final long delayMillis;

    public DelayedEmitter(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {

        // delayMillis acts as an uptime deadline. With 5000 and now 3200, it sleeps 1800 ms. Past
        // the deadline it emits at once.
        long now = SystemClock.uptimeMillis();

        long timeSpan = delayMillis - now;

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
