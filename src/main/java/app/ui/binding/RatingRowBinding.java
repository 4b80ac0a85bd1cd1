/*
 * Holds references to the views of one rating row: several text labels and a rating bar under a
 * relative-layout root.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingRowBinding {
    public final TextView dateView;
    public final MaterialRatingBar ratingBar;
    public final RelativeLayout root;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView tvExtra;

    /**
     * Four of the arguments are TextViews, so the compiler cannot catch them being passed in the
     * wrong order.
     */
    public RatingRowBinding(RelativeLayout root, TextView titleView, TextView subtitleView, TextView dateView, MaterialRatingBar ratingBar, TextView tvExtra) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.ratingBar = ratingBar;
        this.tvExtra = tvExtra;
    }
}
