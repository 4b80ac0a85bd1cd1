/*
 * Fragment counterpart of the activity base: it returns the signed-in Firebase user's id or an
 * empty string, and holds one lazily created progress dialog. onDestroyView calls the clearViews
 * hook, which does nothing here and which subclasses override to drop their references to views.
 */
package app.base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import app.intro.timer.CommonUtils;

import com.selvario.trot.kimheejae.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public class BaseFragment extends Fragment {

    public final Lazy progressDelegate = LazyKt.lazy(new ProgressDialogProvider());

    public void clearViews() { /* No-op */ }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so subclasses release cached views each time the view
        // hierarchy is torn down, even though the fragment object itself may live on.
        clearViews();
    }

    /**
     * Returns an empty string when no user is signed in, so callers must check for that case.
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

    public final void showProgress() {
        dismissProgress();
        getProgressDialog().setMessage(getString(R.string.loading));
        getProgressDialog().setIndeterminate(true);
        getProgressDialog().show();
    }

    public final void dismissProgress() {
        if (getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
    }

    public final ProgressDialog getProgressDialog() {
        return (ProgressDialog) progressDelegate.getValue();
    }

    /** Creates the ProgressDialog shown over the fragment's activity. */
    private final class ProgressDialogProvider extends Lambda<ProgressDialog> implements Function0<ProgressDialog> {

        ProgressDialogProvider() {
            super(0);
        }

        @Override
        public ProgressDialog invoke() {
            // getActivity() is null while the fragment is detached, so the first dialog access
            // must happen while it is attached; later calls reuse that instance.
            return CommonUtils.INSTANCE.createProgressDialog(BaseFragment.this.getActivity());
        }
    }
}
