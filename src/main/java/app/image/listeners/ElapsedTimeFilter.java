/*
 * Maps a Pair of timestamps, earlier in first and latest in second, to a Boolean that is true when
 * they are less than MainActivity.BACK_PRESS_WINDOW_MILLIS apart.
 */
package app.image.listeners;

import com.selvario.trot.ui.main.MainActivity;

import io.reactivex.functions.Function;

import kotlin.Pair;

/** Tells whether two back presses came within the back-press window. */
public final class ElapsedTimeFilter<T, R> implements Function {
    public static final ElapsedTimeFilter instance = new ElapsedTimeFilter();

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair)obj;
        long latest = ((Number)pair.getSecond()).longValue();

        long previous = ((Number)pair.getFirst()).longValue();

        // For 1000 then 2500 the gap is 1500; a gap exactly equal to the window gives false.
        long elapsed = latest - previous;
        return elapsed < MainActivity.BACK_PRESS_WINDOW_MILLIS;
    }
}
