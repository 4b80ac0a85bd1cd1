/*
 * Builds a progress dialog that uses the app's own layout and returns it already on screen; the
 * caller must dismiss it.
 */
package app.intro.timer;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.selvario.trot.kimheejae.R;

public final class CommonUtils {
    public static final CommonUtils INSTANCE = null;

    public static final ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        // The dialog is shown before its content view is set, so the custom layout replaces the
        // one the dialog builds when it is first shown.
        dialog.show();

        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the drawn parts of progress_dialog
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.progress_dialog);
        dialog.setIndeterminate(true);
        // With both cancel paths off, neither the back key nor a touch outside closes the dialog;
        // only code can close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

}
