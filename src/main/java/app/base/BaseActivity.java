/*
 * Base for activities: it keeps the screen on, asks for the two external storage permissions
 * through EasyPermissions, returns the signed-in Firebase user's id, and manages one progress
 * dialog per activity. The dialog is built on the first call to getProgressDialog, which both
 * showProgress and dismissProgress make, and the same instance is reused afterwards.
 */
package app.base;

import android.Manifest;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.intro.timer.CommonUtils;

import com.selvario.trot.kimheejae.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Raw Lazy, so getProgressDialog has to cast its value; the provider runs only on the first
     * getValue call.
     */
    public final Lazy progressDelegate = LazyKt.lazy(new ProgressDialogProvider());

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in the base onCreate, so every activity built on this class keeps the screen on
        // while its window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Code 102 matches the request below: when EasyPermissions reports both permissions granted
     * for that code, it calls this method again, which then returns true.
     */
    @AfterPermissionGranted(102)
    public final boolean requestStoragePermission() {
        /* storage access allowed ? */
        Context applicationContext = getApplicationContext();
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Stays true below API 23, where permissions are granted at install time and there is
        // nothing to check at run time.
        boolean hasPermissions = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : perms) {
                // One missing permission is enough to request both; the loop stops at the first
                // one.
                if (ContextCompat.checkSelfPermission(applicationContext, perm) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }
            }
        } else {
            Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");
        }
        if (hasPermissions) {
            return true;
        } else {
            String rationale = getString(R.string.rationale_storage);
            // Shows the rationale first when the system asks for it, then requests under code 102.
            EasyPermissions.requestPermissions(this, rationale, 102, perms);
        }
        // False means a request is pending, not a final answer; the outcome arrives later through
        // the permission callbacks.
        return false;
    }

    /**
     * Returns an empty string when no user is signed in, so callers must handle that case. Named
     * apart from the platform's hidden int getUserId().
     */
    public final String getCurrentUserId() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = mAuth.getCurrentUser();
        if (firebaseUser != null) {
            String uid = firebaseUser.getUid();
            if (uid != null) {
                return uid;
            }
        }
        return "";
    }

    public final void showProgress() {
        // Dismissing first means a second showProgress call shows the same dialog again instead of
        // stacking a new one.
        dismissProgress();
        getProgressDialog().setMessage(getString(R.string.loading));
        getProgressDialog().setIndeterminate(true);
        getProgressDialog().show();
    }

    public final void dismissProgress() {
        // Lets dismissProgress be called whether or not the dialog is up; on first access it also
        // creates the dialog.
        if (getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
    }

    public final ProgressDialog getProgressDialog() {
        return (ProgressDialog) progressDelegate.getValue();
    }

    /** Creates the ProgressDialog shown over this activity. */
    private final class ProgressDialogProvider extends Lambda<ProgressDialog> implements Function0<ProgressDialog> {

        ProgressDialogProvider() {
            super(0);
        }

        @Override
        public ProgressDialog invoke() {
            // The activity itself is passed as the context because the dialog needs an activity
            // window to attach to.
            return CommonUtils.INSTANCE.createProgressDialog(BaseActivity.this);
        }
    }
}
