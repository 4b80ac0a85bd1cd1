// Stand-in for FirebaseRemoteConfig: no server. setDefaults really reads the defaults XML
// (<defaultsMap><entry><key/><value/></entry>...) through the app's resources (FirebaseApp's
// context), and the getters read those defaults. fetchAndActivate completes with false: nothing new
// was fetched, so nothing was activated, and the defaults stay in effect.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaults(int xmlResId) {
        try {
            XmlResourceParser p = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(xmlResId);
            try {
                String tag = null, key = null, value = null;
                for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                    if (ev == XmlPullParser.START_TAG) {
                        tag = p.getName();
                        if ("entry".equals(tag)) key = value = null;
                    } else if (ev == XmlPullParser.TEXT && "key".equals(tag)) {
                        key = p.getText().trim();
                    } else if (ev == XmlPullParser.TEXT && "value".equals(tag)) {
                        value = p.getText();
                    } else if (ev == XmlPullParser.END_TAG) {
                        if ("entry".equals(p.getName()) && key != null) defaults.put(key, value == null ? "" : value);
                        tag = null;
                    }
                }
            } finally {
                p.close();
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        String v = defaults.get(key);
        return v == null ? "" : v;
    }
}
