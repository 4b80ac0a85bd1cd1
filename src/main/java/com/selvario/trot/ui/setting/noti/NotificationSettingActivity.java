/*
 * Shows one toggle whose starting state is the "saved_notification" boolean read from
 * Prefs.preferences, which is on when nothing is stored. Clicks on the toggle go to
 * NotificationToggleListener. Views are found through a small cache keyed by view id.
 */
package com.selvario.trot.ui.setting.noti;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import app.ids.ViewIds;
import app.ui.setting.notification.NotificationToggleListener;

import com.pixplicity.easyprefs.library.Prefs;
import com.selvario.trot.kimheejae.R;

import java.util.HashMap;

/**
 * Notification setting: one toggle stored as "saved_notification".
 */
public final class NotificationSettingActivity extends AppCompatActivity {
    /**
     * Created on the first lookup. Maps each requested view id to the view found in this activity.
     */
    private HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);

        // The preferences TrotApplication hands to Prefs, which NotificationToggleListener writes.
        boolean saved = Prefs.preferences.getBoolean("saved_notification", true);
        ToggleButton toggle = (ToggleButton) _$_findCachedViewById(ViewIds.notiToggleButton);
        toggle.setChecked(saved);
        toggle.setOnClickListener(new NotificationToggleListener(this));
    }

    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        // A view that cannot be found is looked up again on every call, because its stored null
        // reads back as a miss.
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }
}
