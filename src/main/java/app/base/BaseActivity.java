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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

import p.a.a.b;
import p.a.a.c_2;
import p.a.a.g_2;

/**
 * Base activity that keeps the screen on and offers the storage permission check, the signed-in
 * user id and one shared progress dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final Lazy progressDelegate = g.c.g0.a.g(new ProgressDialogProvider());

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies for the activity's whole lifetime to every subclass that calls super.onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns true only when both storage permissions are already held; otherwise it starts a
     * request under code 102 and returns false. The annotation's code must stay equal to the 102
     * used below.
     */
    @AfterPermissionGranted(102)
    public final boolean requestStoragePermission() {
        /* storage access allowed ? */
        Context applicationContext = getApplicationContext();
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        boolean hasPermissions = true;
        // Runtime permissions exist only from API 23; below that they are granted at install, so
        // the check passes.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String perm : perms) {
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
            g.c.g0.a.a(this);
            boolean shouldShowRationale = false;
            // A rationale is shown if any one permission asks for it; once true, the remaining
            // checks are skipped.
            for (String perm : perms) {
                shouldShowRationale = shouldShowRationale
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
            }
            if (shouldShowRationale) {
                // Each of these paths passes the same message, buttons, request code 102 and
                // permission list.
                if (g.c.g0.a.f(this) != null) {
                    androidx.fragment.app.FragmentManager fragmentManager = g.c.g0.a.f(this);
                    RationaleDialogFragmentCompat dialogFragment = new RationaleDialogFragmentCompat();
                    Bundle arguments = new Bundle();
                    arguments.putInt("positiveButton", android.R.string.ok);
                    arguments.putInt("negativeButton", android.R.string.cancel);
                    arguments.putString("rationaleMsg", rationale);
                    arguments.putInt("requestCode", 102);
                    arguments.putStringArray("permissions", perms);
                    dialogFragment.setArguments(arguments);
                    dialogFragment.show(fragmentManager, "RationaleDialogFragmentCompat");
                } else if (g.c.g0.a.d(this) != null) {
                    FragmentManager fragmentManager = g.c.g0.a.d(this);
                    DialogFragment dialogFragment = new g_2();
                    Bundle arguments = new Bundle();
                    arguments.putInt("positiveButton", android.R.string.ok);
                    arguments.putInt("negativeButton", android.R.string.cancel);
                    arguments.putString("rationaleMsg", rationale);
                    arguments.putInt("requestCode", 102);
                    arguments.putStringArray("permissions", perms);
                    dialogFragment.setArguments(arguments);
                    dialogFragment.show(fragmentManager, "RationaleDialogFragmentCompat");
                } else {
                    if (this == null) {
                        throw new IllegalStateException("Can't show rationale dialog for null Activity");
                    }
                    // Not cancelable, so the user must pick ok or cancel for the flow to go on.
                    new AlertDialog.Builder(this).setCancelable(false).setMessage(rationale)
                            .setPositiveButton(android.R.string.ok, new c_2(this, perms, 102))
                            .setNegativeButton(android.R.string.cancel, new b(this, 102, perms)).create().show();
                }
            } else {
                g.c.g0.a.c(this, perms, 102);
            }
        }
        // The outcome of a request just started is not known yet, so it reports false.
        return false;
    }

    /**
     * Returns an empty string when no user is signed in, so callers must handle that case.
     */
    public final String getUserId() {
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

    /**
     * Dismisses first, so calling it twice re-shows the one dialog rather than showing it on top
     * of itself.
     */
    public final void showProgress() {
        dismissProgress();
        getProgressDialog().setMessage(getString(R.string.loading));
        getProgressDialog().setIndeterminate(true);
        getProgressDialog().show();
    }

    public final void dismissProgress() {
        // Does nothing when the dialog is hidden, but still builds the dialog if this is its first
        // access.
        if (getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
    }

    public final ProgressDialog getProgressDialog() {
        // Every progress call goes through this Lazy, so they all share one dialog instance.
        return (ProgressDialog) progressDelegate.getValue();
    }

    /** Creates the ProgressDialog shown over this activity. */
    private final class ProgressDialogProvider extends Lambda implements Function0<ProgressDialog> {

        ProgressDialogProvider() {
            super(0);
        }

        @Override
        public ProgressDialog invoke() {
            return CommonUtils.instance.createProgressDialog(BaseActivity.this);
        }
    }
}
