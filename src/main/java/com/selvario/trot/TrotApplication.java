/*
 * Runs process-wide setup once, when the application starts and before any activity. It makes a
 * Realm file named myrealm.realm the default database, hands the Prefs helper a private
 * SharedPreferences file, and initializes ImageSaver with the application context.
 */
package com.selvario.trot;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.intro.timer.ImageSaver;

import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Application of Trot Project
 */
public final class TrotApplication extends Application {
    /**
     * It initializes Realm, SharedPreference, ...
     */
    @Override public void onCreate() {
        super.onCreate();

        // Realm.init must run before any RealmConfiguration is built or any Realm is opened.
        Realm.init(this);
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        configBuilder.name("myrealm.realm");
        // Later Realm.getDefaultInstance() calls open this configuration.
        Realm.setDefaultConfiguration(configBuilder.build());

        // get SharedPreferences instance
        String pkgName = getPackageName();
        if (TextUtils.isEmpty(pkgName)) pkgName = getPackageName();
        // Builds the default preferences file name, for example "com.selvario.trot_preferences" for
        // that package.
        String prefName = pkgName + "_preferences";
        SharedPreferences preferences = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Assigned directly to the library's static field, so Prefs calls made after startup use
        // this file.
        Prefs.preferences = preferences;

        ImageSaver.init(getApplicationContext());
    }
}
