// Stand-in for Anko's intent helper: an explicit Intent for the class, each pair put as an extra.
package org.jetbrains.anko.internals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import java.io.Serializable;
import kotlin.Pair;

public final class AnkoInternals {
    private AnkoInternals() {
    }

    public static <T> Intent createIntent(Context ctx, Class<? extends T> clazz, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, clazz);
        for (Pair<String, ?> p : params) {
            String key = p.getFirst();
            Object v = p.getSecond();
            if (v == null) intent.putExtra(key, (Serializable) null);
            else if (v instanceof Integer) intent.putExtra(key, (int) (Integer) v);
            else if (v instanceof Long) intent.putExtra(key, (long) (Long) v);
            else if (v instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) v);
            else if (v instanceof Double) intent.putExtra(key, (double) (Double) v);
            else if (v instanceof Float) intent.putExtra(key, (float) (Float) v);
            else if (v instanceof Short) intent.putExtra(key, (short) (Short) v);
            else if (v instanceof Byte) intent.putExtra(key, (byte) (Byte) v);
            else if (v instanceof Character) intent.putExtra(key, (char) (Character) v);
            else if (v instanceof CharSequence) intent.putExtra(key, (CharSequence) v);
            else if (v instanceof Bundle) intent.putExtra(key, (Bundle) v);
            else if (v instanceof Parcelable) intent.putExtra(key, (Parcelable) v);
            else if (v instanceof Parcelable[]) intent.putExtra(key, (Parcelable[]) v);
            else if (v instanceof Serializable) intent.putExtra(key, (Serializable) v);
            else throw new IllegalArgumentException("Intent extra " + key + " has wrong type " + v.getClass().getName());
        }
        return intent;
    }
}
