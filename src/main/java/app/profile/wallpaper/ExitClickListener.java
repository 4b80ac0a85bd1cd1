/*
 * On click, finishes the given activity and so closes its screen. The listener keeps that activity
 * for as long as it is attached.
 */
package app.profile.wallpaper;

import android.app.Activity;
import android.view.View;

/**
 * Click handler that closes the screen.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
