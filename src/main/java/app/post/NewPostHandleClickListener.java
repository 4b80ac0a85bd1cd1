/*
 * Hands a click to NewPostActivity.validateContent for the activity passed to the constructor;
 * that static method does the checks.
 */
package app.post;

import android.view.View;

import com.selvario.trot.ui.main.post.NewPostActivity;

public final class NewPostHandleClickListener implements View.OnClickListener {
    public final NewPostActivity activity;

    public NewPostHandleClickListener(NewPostActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        NewPostActivity.validateContent(this.activity);
    }
}
