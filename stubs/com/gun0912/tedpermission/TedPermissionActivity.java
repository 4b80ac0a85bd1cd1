// Stand-in for TedPermission's screen: a layout-less Activity (the manifest gives it the app's
// theme) that requests the permissions, reports granted/denied to the listener taken from
// `listeners`, toasts the denied message on denial, and finishes.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class TedPermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_DENY_MESSAGE = "deny_message";
    private static final int REQUEST_CODE = 10;

    /** Listeners waiting for an answer; TedPermission.Builder.check() pushes, this screen pops. */
    public static final Deque<PermissionListener> listeners = new ArrayDeque<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            ActivityCompat.requestPermissions(this, permissions != null ? permissions : new String[0], REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (permissions.length == 0) {
            // An interrupted request comes back empty: count every asked permission as denied.
            permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; permissions != null && i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionListener listener = listeners.poll();
        if (denied.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
        } else {
            CharSequence message = getIntent().getCharSequenceExtra(EXTRA_DENY_MESSAGE);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            if (listener != null) {
                listener.onPermissionDenied(denied);
            }
        }
        finish();
    }
}
