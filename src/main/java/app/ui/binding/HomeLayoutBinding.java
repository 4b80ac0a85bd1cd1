/*
 * Holds references to the views of the home screen layout: an ad banner, a list, a floating
 * button, images, text labels, a rating bar and a divider. The constructor only stores the views
 * it is handed, so the caller must already have found every one of them in the same root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.admixer.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class HomeLayoutBinding {
    public final AdView adView;
    public final View divider;
    public final TextView descriptionView;
    public final FloatingActionButton floatingButton;
    public final ImageView imageView;
    public final ImageView ivHomeImage;
    public final ImageView ivLeftLogo;
    public final MaterialRatingBar ratingBar;
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final TextView subTitleView;
    public final TextView titleView;

    /**
     * Three ImageView and three TextView parameters sit among the arguments, so only their
     * position tells them apart. A call that mixes up, say, ivHomeImage and ivLeftLogo compiles
     * without error and fills the fields with the wrong views.
     */
    public HomeLayoutBinding(ConstraintLayout root, AdView adView, TextView titleView, FloatingActionButton floatingButton, ImageView imageView, RecyclerView recyclerView, ImageView ivHomeImage, ImageView ivLeftLogo, TextView subTitleView, TextView descriptionView, MaterialRatingBar ratingBar, View divider) {
        this.root = root;
        this.adView = adView;
        this.titleView = titleView;
        this.floatingButton = floatingButton;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.ivHomeImage = ivHomeImage;
        this.ivLeftLogo = ivLeftLogo;
        this.subTitleView = subTitleView;
        this.descriptionView = descriptionView;
        this.ratingBar = ratingBar;
        this.divider = divider;
    }
}
