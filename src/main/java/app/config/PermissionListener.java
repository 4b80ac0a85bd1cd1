package app.config;

/**
 * Told when the permissions the app asked for have been granted.
 */
public interface PermissionListener {
    void onPermissionGranted();
}
