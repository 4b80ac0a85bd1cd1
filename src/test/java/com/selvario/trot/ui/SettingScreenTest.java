/*
 * Opens the settings page of MainActivity and clicks its image to reach
 * NotificationSettingActivity. It flips the notification toggle and checks that the new value is
 * stored under saved_notification in Prefs and shown again by a freshly built instance of that
 * activity.
 */
package com.selvario.trot.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pixplicity.easyprefs.library.Prefs;
import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.main.MainActivity;
import com.selvario.trot.ui.setting.noti.NotificationSettingActivity;

import app.settings.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab opens the notification setting, whose toggle is stored. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    @Test
    public void settingsImageOpensNotificationSettingAndToggleIsStoredAndShownOnReopen() {
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        SettingFragment setting = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If no SettingFragment is found, setting stays null and the click line below fails.
            if (f instanceof SettingFragment) setting = (SettingFragment) f;
        }
        setting.requireView().findViewById(R.id.settingImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationSettingActivity.class.getName(), opened.getComponent().getClassName());

        NotificationSettingActivity first = Robolectric.buildActivity(NotificationSettingActivity.class, opened).setup().get();
        ToggleButton toggle = first.findViewById(R.id.notiToggleButton);
        // The starting state is read, not assumed, so the test holds whatever the default is.
        boolean before = toggle.isChecked();
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, toggle.isChecked());
        // The key must exist. The read below uses before as its fallback, so a missing key would
        // also fail that line.
        assertTrue(Prefs.preferences.contains("saved_notification"));
        assertEquals(!before, Prefs.preferences.getBoolean("saved_notification", before));

        // A second instance built from the same intent must read the stored value back.
        NotificationSettingActivity reopened = Robolectric.buildActivity(NotificationSettingActivity.class, opened).setup().get();
        assertEquals(!before, ((ToggleButton) reopened.findViewById(R.id.notiToggleButton)).isChecked());
    }
}
