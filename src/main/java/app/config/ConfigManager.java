package app.config;

/**
 * Holds the log tag of the config update.
 */
public final class ConfigManager {
    public static final String TAG = ConfigManager.class.getSimpleName();
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
