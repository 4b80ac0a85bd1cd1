/*
 * Holds references to the views of a button-bar layout so callers can reach its buttons, icons and
 * spinners without looking them up again. The constructor only stores what it is given, with no
 * lookup or null check, and the final fields never change afterwards.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

public final class ButtonBarBinding {
    public final Button firstButton;
    public final LinearLayout footer;
    public final ImageView leftIcon;
    public final Spinner leftSpinner;
    public final LinearLayout root;
    public final ImageView rightIcon;
    public final Spinner rightSpinner;
    public final Button secondButton;

    public ButtonBarBinding(LinearLayout root, Button firstButton, Button secondButton, LinearLayout footer, ImageView leftIcon, ImageView rightIcon, Spinner leftSpinner, Spinner rightSpinner) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.footer = footer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftSpinner = leftSpinner;
        this.rightSpinner = rightSpinner;
    }
}
