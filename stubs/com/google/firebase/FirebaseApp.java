// Stand-in for FirebaseApp: only supplies the application context the other Firebase stand-ins read
// resources and content through. On a device FirebaseInitProvider calls initializeApp at start;
// Robolectric 4.18 does not create manifest providers at start (its install switch is off by
// default), so getApplicationContext() asks ActivityThread.currentApplication() first (Robolectric
// shadows it to the current test's application) and falls back to the context given to initializeApp.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();
    private volatile Context context;

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        DEFAULT.context = app != null ? app : context;
        return DEFAULT;
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return (Context) app;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not available: use the initialized context
        }
        if (context == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return context;
    }
}
