/*
 * Holds references to the views of a review form: a rating bar, a comment field and two buttons.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ReviewFormBinding {
    public final Button cancelButton;
    public final EditText commentField;
    public final Button confirmButton;
    public final MaterialRatingBar ratingBar;
    public final LinearLayout root;

    /**
     * The cancel button comes before the confirm button. Swapping them still compiles but gives
     * each field the other button.
     */
    public ReviewFormBinding(LinearLayout root, Button cancelButton, Button confirmButton, MaterialRatingBar ratingBar, EditText commentField) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.ratingBar = ratingBar;
        this.commentField = commentField;
    }
}
