package com.app.trot.ui.main;

import io.reactivex.functions.Function;

import kotlin.Pair;

import java.util.List;

/** Turns a buffer of two back-press times into (previous, latest). */
public final class TimeDiffMapper implements Function<List<Long>, Pair<Long, Long>> {
    public static final TimeDiffMapper instance = new TimeDiffMapper();

    @Override
    public Pair<Long, Long> apply(List<Long> times) {
        // The last buffer of a completed stream may hold one item; it pairs with itself.
        return new Pair<>(times.get(0), times.get(times.size() - 1));
    }
}
