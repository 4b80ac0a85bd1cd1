/*
 * On click, passes its ShowProfileActivity to the static ShowProfileActivity.postDelayedTask. The
 * listener holds that activity for as long as a view keeps it attached.
 */
package app.profile.wallpaper;

import android.view.View;

import com.selvario.trot.ui.profile.ShowProfileActivity;

/**
 * Click handler that sets the wallpaper.
 */
public final class ProfileWallpaperListener implements View.OnClickListener {
    public final ShowProfileActivity activity;

    public ProfileWallpaperListener(ShowProfileActivity showProfileActivity) {
        this.activity = showProfileActivity;
    }

    @Override
    public final void onClick(View it) {
        ShowProfileActivity.postDelayedTask(this.activity);
    }
}
