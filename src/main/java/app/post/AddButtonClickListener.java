/*
 * Forwards taps on the floating add button to PostFragment.onAddClick, which opens a new post or
 * sign-in.
 */
package app.post;

import android.view.View;

public final class AddButtonClickListener implements View.OnClickListener {
    public final PostFragment fragment;

    public AddButtonClickListener(PostFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        PostFragment.onAddClick(this.fragment);

    }

}
