/*
 * Holds references to the views of one card layout, such as its image, text labels, rating bar and
 * badge. The constructor stores exactly the views it receives and checks none of them.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class CardBinding {
    public final TextView badgeView;
    public final CardView cardContainer;
    public final CardView cardView;
    public final MaterialRatingBar ratingBar;
    public final ImageView thumbnail;
    public final TextView nameView;
    public final ImageView imageView;
    public final TextView infoView;
    public final TextView statusView;
    public final TextView titleView;

    /**
     * The parameters follow a different order than the field declarations. Because cardView and
     * cardContainer share a type, swapping those two arguments still compiles, and the fields end
     * up pointing at the wrong cards.
     */
    public CardBinding(CardView cardView, ImageView imageView, TextView titleView, ImageView thumbnail, TextView nameView, TextView infoView, TextView statusView, MaterialRatingBar ratingBar, CardView cardContainer, TextView badgeView) {
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.thumbnail = thumbnail;
        this.nameView = nameView;
        this.infoView = infoView;
        this.statusView = statusView;
        this.ratingBar = ratingBar;
        this.cardContainer = cardContainer;
        this.badgeView = badgeView;
    }
}
