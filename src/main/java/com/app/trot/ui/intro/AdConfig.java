/*
 * Keeps the ads app id as one shared constant; the private constructor blocks instances.
 */
package com.app.trot.ui.intro;

/**
 * Ads settings.
 */
public final class AdConfig {
    public static final String appId = "YOUR_ADMOB_APP_ID";

    private AdConfig() {
    }
}
