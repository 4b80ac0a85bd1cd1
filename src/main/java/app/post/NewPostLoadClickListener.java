/*
 * Holds only the NewPostActivity given to its constructor and does no work of its own besides the
 * delegated call.
 */
package app.post;

import android.view.View;

import com.selvario.trot.ui.main.post.NewPostActivity;

/**
 * Forwards the click to NewPostActivity.startWallPaper.
 */
public final class NewPostLoadClickListener implements View.OnClickListener {
    public final NewPostActivity activity;

    public NewPostLoadClickListener(NewPostActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        NewPostActivity.startWallPaper(this.activity);

    }
}
