// Stand-in for FirebaseUI's AuthUI: builds the Intent for the stand-in sign-in screen
// (SignInActivity, which keeps the chosen providers, logo, URLs and smart-lock flags as extras) and
// signs the FirebaseAuth stand-in out.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.providers";
    static final String EXTRA_LOGO = "com.firebase.ui.auth.logo";
    static final String EXTRA_TOS_URL = "com.firebase.ui.auth.tos_url";
    static final String EXTRA_PRIVACY_URL = "com.firebase.ui.auth.privacy_url";
    static final String EXTRA_SMART_LOCK = "com.firebase.ui.auth.smart_lock";
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }

    public static final class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();
        private int logo = -1;
        private String tosUrl;
        private String privacyPolicyUrl;
        private boolean[] smartLock = {true, true};

        SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            for (IdpConfig c : idpConfigs) providers.add(c.getProviderId());
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enableCredentials, boolean enableHints) {
            smartLock = new boolean[] {enableCredentials, enableHints};
            return this;
        }

        public Intent build() {
            return new Intent(FirebaseApp.getInstance().getApplicationContext(), SignInActivity.class)
                    .putStringArrayListExtra(EXTRA_PROVIDERS, new ArrayList<>(providers))
                    .putExtra(EXTRA_LOGO, logo)
                    .putExtra(EXTRA_TOS_URL, tosUrl)
                    .putExtra(EXTRA_PRIVACY_URL, privacyPolicyUrl)
                    .putExtra(EXTRA_SMART_LOCK, smartLock);
        }
    }
}
