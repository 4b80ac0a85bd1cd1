/*
 * A ConstraintLayout bar that inflates its own card layout and sets its title from the
 * actionBarTitle XML attribute. When showCloseIcon is true, it shows the close icon and removes
 * the back icon. Child views are found through a per-instance cache, so repeated lookups skip
 * findViewById.
 */
package com.selvario.trot.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.ViewIds;
import com.selvario.trot.kimheejae.R;

import java.util.HashMap;

public final class CustomActionBar extends ConstraintLayout {
    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.custom_action_bar_cardview, this);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomActionBar);

        final TextView nameTextView = (TextView) findCachedView(ViewIds.nameTextView);
        // If actionBarTitle is absent, getString returns null and the title is shown empty.
        nameTextView.setText(array.getString(R.styleable.CustomActionBar_actionBarTitle));

        final boolean showCloseIcon = array.getBoolean(R.styleable.CustomActionBar_showCloseIcon, false);
        // showCloseIcon defaults to false, so the layout's initial icon visibility stays as
        // inflated unless the attribute is set.
        if (showCloseIcon) {
            final ImageView closeImageView = (ImageView) findCachedView(ViewIds.closeImageView);
            closeImageView.setVisibility(View.VISIBLE);
            final ImageView backIcon = (ImageView) findCachedView(ViewIds.backIcon);
            backIcon.setVisibility(View.GONE);
        }

        // Recycle only after every attribute has been read, because the array must not be used
        // afterwards.
        array.recycle();
    }

    public HashMap viewCache;
    public View findCachedView(int id){
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        // Keys are boxed ints in a raw map; a missing id stores null, so that id is searched again
        // on every call.
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
