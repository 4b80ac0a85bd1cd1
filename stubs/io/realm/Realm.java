// Stand-in for Realm (its native library is missing on the JVM host): keeps the application
// context and takes the default configuration; no database is opened.
package io.realm;

import android.content.Context;

public final class Realm {
    static Context applicationContext;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
    }
}
