// Stand-in for the AdMixer SDK entry point: accepts the app's set-up calls and serves no ads.
package com.admixer.ads;

import android.content.Context;
import java.util.List;

public final class AdMixer {
    private AdMixer() {
    }

    public static void registerAdapter(String adapterName, String adapterClassName) {
    }

    public static void init(Context context, String mediaKey, List<String> adunitIds) {
    }

    public static void setTagForChildDirectedTreatment(int tag) {
    }
}
