/*
 * Click handler on the profile screen that opens the restaurant detail screen for the profile's
 * restaurant id. It puts the id in the intent under "key_restaurant_id" and slides the new screen
 * in from the right. A null id makes the click do nothing.
 */
package app.profile.wallpaper;

import android.content.Intent;
import android.view.View;

import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.main.post.RestaurantDetailActivity;
import com.selvario.trot.ui.profile.ShowProfileActivity;

import kotlin.Lazy;

public final class OpenRestaurantListener implements View.OnClickListener {
    public final ShowProfileActivity activity;

    public OpenRestaurantListener(ShowProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShowProfileActivity profileActivity = this.activity;
        Lazy restaurantIdLazy = profileActivity.restaurantIdLazy;
        // The id is read from the lazy holder at both this check and the extra. When it resolves
        // to null, no screen is started and no transition runs.
        if (((String) restaurantIdLazy.getValue()) != null) {
            Intent intent = new Intent(profileActivity, RestaurantDetailActivity.class);
            intent.putExtra("key_restaurant_id", (String) restaurantIdLazy.getValue());
            profileActivity.startActivity(intent);
            profileActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }
}
