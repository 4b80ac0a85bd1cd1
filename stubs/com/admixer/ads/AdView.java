// Stand-in for AdMixer's banner view: an empty FrameLayout usable in layouts; it shows no ads.
package com.admixer.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdInfo(AdInfo adInfo, Activity activity) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
