// Stand-in for AdMixer's interstitial: never shows an ad; startInterstitial() reports "no fill"
// to the listener on the main looper (stopInterstitial() before that cancels the report).
package com.admixer.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** The error code reported when no ad is available. */
    public static final int NO_FILL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportNoFill = this::reportNoFill;
    private AdInfo adInfo;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdInfo(AdInfo adInfo, Activity activity) {
        this.adInfo = adInfo;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void startInterstitial() {
        handler.removeCallbacks(reportNoFill);
        handler.post(reportNoFill);
    }

    public void stopInterstitial() {
        handler.removeCallbacks(reportNoFill);
    }

    private void reportNoFill() {
        if (listener != null) {
            listener.onInterstitialAdFailedToReceive(NO_FILL, adInfo != null ? adInfo.adunitId : null, this);
        }
    }
}
