/*
 * Title-less dialog with a transparent window that inflates dialog_permission, spans the full
 * screen width, and sends both of its buttons to onClick. Every tap closes the dialog, and only
 * the ok button then reports BUTTON_POSITIVE to listener, if one is set.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.selvario.trot.kimheejae.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Dialog that supports show permission.
 */
public final class PermissionDialog extends Dialog implements View.OnClickListener {

    /**
     * Called with this dialog and BUTTON_POSITIVE when ok is tapped; the no button never calls it.
     */
    public Function2<? super Dialog, ? super Integer, Unit> listener;

    @Override public void onClick(View v) {
        // Dismissal comes before the listener runs, so the listener gets a dialog that is already
        // closed and can open another one without overlap.
        dismiss();
        if (v.getId() == R.id.ok_button) {
            /** Positive button click */
            if (listener != null) {
                listener.invoke(this, DialogInterface.BUTTON_POSITIVE);
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because the platform throws if a window feature is
        // requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        /** Set window background to transparent.*/
        if (window != null) {
            // Replaces the default dialog background so that only the layout's own drawing is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        this.setContentView(R.layout.dialog_permission);
        window = this.getWindow();
        /** Set window size. */
        if (window != null) {
            // The width fills the screen and the height wraps the content, so the dialog is only
            // as tall as its layout.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Both ids must exist in dialog_permission, or the listener calls below fail on null.
        Button okButton = (Button) findViewById(R.id.ok_button);
        Button noButton = (Button) findViewById(R.id.no_button);
        /** Setup click listener. */
        okButton.setOnClickListener(this);
        noButton.setOnClickListener(this); }

    public PermissionDialog(Context context) {
        super(context);
    }
}
