/*
 * ViewModel holding the current sort option, which survives configuration changes. It starts
 * newest first: sorted by timestamp, descending.
 */
package app.viewmodel;

import app.post.SortOption;

import androidx.lifecycle.ViewModel;

import com.google.firebase.firestore.Query;

/**
 * ViewModel containing the sort state.
 */
public final class SortViewModel extends ViewModel {

    public SortOption sortOption;

    public SortViewModel() {
        SortOption sortOption = new SortOption();
        sortOption.sortBy = "timestamp";
        sortOption.sortDirection = Query.Direction.DESCENDING;
        this.sortOption = sortOption;
    }
}
