// Stand-in for the Ads SDK's internal error logger the app calls: logs through android.util.Log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzayu {
    private zzayu() {
    }

    public static void zzc(String message, Throwable th) {
        Log.e("Ads", message, th);
    }
}
