// Stand-in for EasyPrefs' Prefs: the app-wide SharedPreferences, set by the Application class.
package com.pixplicity.easyprefs.library;

import android.content.SharedPreferences;

public final class Prefs {
    public static SharedPreferences preferences;

    private Prefs() {
    }
}
