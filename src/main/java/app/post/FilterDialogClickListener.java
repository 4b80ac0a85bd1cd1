/*
 * Shows the fragment's one shared FilterDialog in its child fragment manager, under the tag
 * "FilterDialog", when the filter bar is tapped.
 */
package app.post;

import android.view.View;

import androidx.annotation.Nullable;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final PostFragment fragment;

    @Override
    public final void onClick(@Nullable View it) {
        FilterDialog dialog = this.fragment.filterDialog;
        dialog.show(this.fragment.getChildFragmentManager(), "FilterDialog");
    }

    public FilterDialogClickListener(PostFragment fragment) {

        this.fragment = fragment;
    }
}
