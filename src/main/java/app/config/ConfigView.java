/*
 * A progress view that is also told whether the config update succeeded or failed.
 */
package app.config;

import app.base.ProgressView;

public interface ConfigView extends ProgressView<PermissionListener> {

    void onConfigUpdated();

    void onConfigFailed();
}
