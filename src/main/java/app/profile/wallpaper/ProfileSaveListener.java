/*
 * Click handler that passes a tap on to the profile screen's delayed image save; it keeps no state
 * besides the screen it was built with.
 */
package app.profile.wallpaper;

import android.view.View;

import com.selvario.trot.ui.profile.ShowProfileActivity;

public final class ProfileSaveListener implements View.OnClickListener {
    public final ShowProfileActivity activity;

    public ProfileSaveListener(ShowProfileActivity showProfileActivity) {
        this.activity = showProfileActivity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.saveImageDelayed();
    }
}
