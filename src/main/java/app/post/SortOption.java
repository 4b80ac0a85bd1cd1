package app.post;

import com.google.firebase.firestore.Query;

/**
 * The list's filter: sort field and direction, and a price (0 or less means any).
 */
public final class SortOption {
    public String sortBy;
    public Query.Direction sortDirection;
    public int price;
}
