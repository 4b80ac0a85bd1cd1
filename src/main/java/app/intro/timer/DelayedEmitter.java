package app.intro.timer;

import android.os.SystemClock;

import g.c.p_2;
import g.c.q_2;

public final class DelayedEmitter<T> implements q_2<String> {
    public final long delayMillis;

    public DelayedEmitter(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void a(p_2<String> emitter) {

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
