package app.base;

/**
 * View that can show a progress loading indicator.
 */
public interface ProgressView<T> {

    /**
     * Hides a progress loading indicator.
     */
    void dismissProgress();

    /**
     * Shows a progress loading indicator.
     */
    void showProgress();
}
