package app.profile.wallpaper;

import android.view.View;

import com.selvario.trot.ui.profile.ShowProfileActivity;

/**
 * Click handler that triggers the activity's delayed load.
 */
public final class ProfileActionListener implements View.OnClickListener {
    public final ShowProfileActivity activity;

    public ProfileActionListener(ShowProfileActivity showProfileActivity) {
        this.activity = showProfileActivity;
    }

    @Override
    public final void onClick(View it) {
        ShowProfileActivity.postDelayedTask(this.activity);
    }
}
