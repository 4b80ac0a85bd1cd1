/*
 * Click handler for the notification setting screen. It reads the toggle's checked state right
 * after the tap and stores it as the boolean "saved_notification" in the shared preferences held
 * by the Prefs library.
 */
package app.ui.setting.notification;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ToggleButton;

import app.ids.ViewIds;

import com.selvario.trot.ui.setting.noti.NotificationSettingActivity;

import com.pixplicity.easyprefs.library.Prefs;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationToggleListener implements View.OnClickListener {
    public final NotificationSettingActivity activity;

    public NotificationToggleListener(NotificationSettingActivity notificationSettingActivity) {
        this.activity = notificationSettingActivity;
    }

    @Override
    public final void onClick(View v) {
        ToggleButton button = (ToggleButton) this.activity._$_findCachedViewById(ViewIds.notiToggleButton);
        Intrinsics.checkExpressionValueIsNotNull(button, "notiToggleButton");
        // The toggle has already changed its checked state by the time this click handler runs, so
        // the saved value is the state after the tap.
        boolean result = button.isChecked();
        SharedPreferences prefs = Prefs.preferences;
        // Prefs.preferences is set only once the Prefs library has been built. Until then every
        // click throws instead of saving.
        if (prefs == null) {
            throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("saved_notification", result);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the click returns without waiting for the write.
        edit.apply();
    }
}
