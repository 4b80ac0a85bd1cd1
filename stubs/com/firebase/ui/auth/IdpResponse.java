// Stand-in for FirebaseUI's IdpResponse: the sign-in screen's result, carried in the result Intent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private static final String EXTRA_RESPONSE = "com.firebase.ui.auth.idp_response";
    private static final String EXTRA_ERROR_CODE = "com.firebase.ui.auth.error_code";
    private static final String EXTRA_ERROR_MESSAGE = "com.firebase.ui.auth.error_message";
    /**
     * Only the error is kept, so a successful response has no user, provider or token, unlike
     * FirebaseUI's IdpResponse.
     */
    private final FirebaseUiException error;

    IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    /** Null when the screen returned no response (cancelled). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.getBooleanExtra(EXTRA_RESPONSE, false)) return null;
        int code = resultIntent.getIntExtra(EXTRA_ERROR_CODE, -1);
        FirebaseUiException error = code < 0 ? null : new FirebaseUiException(code, resultIntent.getStringExtra(EXTRA_ERROR_MESSAGE));
        return new IdpResponse(error);
    }

    /** A failed response (an error code of ErrorCodes). */
    public static IdpResponse from(Exception e) {
        return new IdpResponse(e instanceof FirebaseUiException ? (FirebaseUiException) e
                : new FirebaseUiException(ErrorCodes.UNKNOWN_ERROR, e.getMessage()));
    }

    public Intent toIntent() {
        Intent intent = new Intent().putExtra(EXTRA_RESPONSE, true);
        if (error != null) intent.putExtra(EXTRA_ERROR_CODE, error.getErrorCode()).putExtra(EXTRA_ERROR_MESSAGE, error.getMessage());
        return intent;
    }

    public FirebaseUiException getError() {
        return error;
    }
}
