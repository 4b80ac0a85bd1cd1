// Stand-in for Facebook Audience Network's initializer: does nothing (no ads are served).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
