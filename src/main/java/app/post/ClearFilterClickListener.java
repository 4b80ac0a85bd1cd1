/*
 * Resets the post list filter: when the filter dialog's views exist, both spinners go back to
 * their first entries, then a fresh SortOption ordering by timestamp, newest first, goes to
 * PostFragment.onFiltersSelected, which rebuilds the query and stores the option.
 */
package app.post;

import android.view.View;

import androidx.annotation.Nullable;

import app.ui.binding.ButtonBarBinding;

import com.google.firebase.firestore.Query;

public final class ClearFilterClickListener implements View.OnClickListener {
    public final PostFragment fragment;

    @Override
    public final void onClick(@Nullable View it) {
        FilterDialog filterDialog = this.fragment.filterDialog;
        ButtonBarBinding view = filterDialog.getBinding();
        // The dialog's views exist only while it is shown; a closed dialog opens at the first entries.
        if (view != null) {
            view.leftSpinner.setSelection(0);
            view.rightSpinner.setSelection(0);
        }
        SortOption sortOption = new SortOption();
        sortOption.sortBy = "timestamp";
        sortOption.sortDirection = Query.Direction.DESCENDING;
        this.fragment.onFiltersSelected(sortOption);
    }

    public ClearFilterClickListener(PostFragment fragment) {

        this.fragment = fragment;
    }
}
