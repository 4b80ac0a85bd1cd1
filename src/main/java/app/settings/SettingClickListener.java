/*
 * On click, starts NotificationSettingActivity from the given SettingFragment. requireContext
 * throws IllegalStateException if the fragment is no longer attached when the click arrives.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.selvario.trot.ui.setting.noti.NotificationSettingActivity;

/**
 * Click handler that opens the notification settings.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final SettingFragment fragment;

    public SettingClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(fragment.requireContext(), NotificationSettingActivity.class));
    }
}
