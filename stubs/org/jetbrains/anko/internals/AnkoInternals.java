// Stand-in for Anko's intent helper: an explicit Intent for the class. Its one caller passes no
// extras, so the pairs are not read.
package org.jetbrains.anko.internals;

import android.content.Context;
import android.content.Intent;
import kotlin.Pair;

public final class AnkoInternals {
    private AnkoInternals() {
    }

    public static <T> Intent createIntent(Context ctx, Class<? extends T> clazz, Pair<String, ?>[] params) {
        return new Intent(ctx, clazz);
    }
}
