/*
 * Shows one document of the "post" collection, named by the KEY_RESTAURANT_ID extra, and keeps it
 * current. onStart attaches snapshot listeners for the post and for its newest 50 ratings, and
 * onStop removes them. The post listener fills the header through showPost, and the ratings
 * listener rebuilds RatingAdapter's list. The floating button opens a dialog that fetches the
 * signed-in user's profile and passes a new Rating to addRating. addRating reads the post, then
 * writes the rating together with the updated count and average in one batch.
 */
package com.selvario.trot.ui.main.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.ids.ViewIds;
import app.image.ImageLoader;
import app.intro.timer.FirestoreUtil;
import app.model.Post;
import app.model.Rating;
import app.profile.wallpaper.ExitClickListener;
import app.ui.binding.HomeLayoutBinding;
import app.ui.binding.RatingRowBinding;
import app.ui.binding.ReviewFormBinding;

import com.admixer.ads.AdInfo;
import com.admixer.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.WriteBatch;
import com.selvario.trot.kimheejae.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A post with its average rating and its ratings, newest first; the button adds a rating.
 */
public final class RestaurantDetailActivity extends BaseActivity {
    /**
     * Intent extra that holds the post's document id. If it is missing, onCreate finishes the
     * activity.
     */
    public static final String KEY_RESTAURANT_ID = "key_restaurant_id";

    public HomeLayoutBinding binding;
    /**
     * Stays null when onCreate finished early for a missing id. onStart checks for that before
     * attaching any listener.
     */
    public DocumentReference postRef;
    public final RatingAdapter ratingAdapter = new RatingAdapter();
    /**
     * Both registrations are non-null only between onStart and onStop.
     */
    private ListenerRegistration postRegistration;
    private ListenerRegistration ratingsRegistration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_detail);
        binding = new HomeLayoutBinding((ConstraintLayout) findViewById(ViewIds.rootLayout),
                (AdView) findViewById(ViewIds.adView),
                (TextView) findViewById(ViewIds.restaurantName),
                (FloatingActionButton) findViewById(ViewIds.fabShowRatingDialog),
                (ImageView) findViewById(ViewIds.restaurantImage),
                (RecyclerView) findViewById(ViewIds.recyclerRatings),
                (ImageView) findViewById(ViewIds.restaurantButtonBack),
                (ImageView) findViewById(ViewIds.backImageView),
                (TextView) findViewById(ViewIds.restaurantNumRatings),
                (TextView) findViewById(ViewIds.postTextView),
                (MaterialRatingBar) findViewById(ViewIds.restaurantRating),
                findViewById(ViewIds.view01));

        String postId = getIntent().getStringExtra(KEY_RESTAURANT_ID);
        if (postId == null) {
            finish();
            return;
        }
        postRef = FirebaseFirestore.getInstance().collection("post").document(postId);

        AdInfo adInfo = new AdInfo("ADMIXER_BANNER_AD_UNIT_ID");
        adInfo.setMaxRetryCountInSlot(-1);
        binding.adView.setAdInfo(adInfo, this);
        adInfo.setAdapterAdInfo("admob", "adSize", "SMART_BANNER");

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(ratingAdapter);
        // Tapping the back image finishes the activity.
        binding.ivHomeImage.setOnClickListener(new ExitClickListener(this));
        binding.floatingButton.setOnClickListener(v -> showRatingDialog());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (postRef == null) {
            return;
        }
        // On error the snapshot is null and the event is ignored, so the header keeps its last
        // content.
        postRegistration = postRef.addSnapshotListener((snapshot, e) -> {
            if (snapshot != null) {
                showPost(snapshot);
            }
        });
        // Only the 50 newest ratings by timestamp are shown. Each event replaces the whole list,
        // so a rating written by addRating appears once this listener reports it.
        ratingsRegistration = postRef.collection("ratings")
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(50)
                .addSnapshotListener((snapshots, e) -> {
                    if (snapshots != null) {
                        ratingAdapter.ratings.clear();
                        for (DocumentSnapshot doc : snapshots.getDocuments()) {
                            ratingAdapter.ratings.add(doc.toObject(Rating.class));
                        }
                        ratingAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // With both registrations removed, no updates arrive while the screen is stopped. The next
        // onStart attaches new ones.
        if (postRegistration != null) {
            postRegistration.remove();
            postRegistration = null;
        }
        if (ratingsRegistration != null) {
            ratingsRegistration.remove();
            ratingsRegistration = null;
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity's own onPause, and onResume resumes it after
        // super.onResume.
        binding.adView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.adView.onResume();
    }

    public void showPost(DocumentSnapshot snapshot) {
        // Returns without changing anything when the document has no data, for example after it
        // was deleted.
        Post post = snapshot.toObject(Post.class);
        if (post == null) {
            return;
        }
        binding.titleView.setText(post.getName());
        binding.descriptionView.setText(post.getBody());
        binding.ratingBar.setRating((float) post.getAvgRating());
        binding.subTitleView.setText("(" + post.getNumRatings() + ")");
        // A radius of 0 loads the photo without rounding. A null or empty photo loads nothing and
        // leaves the previous image in place.
        ImageLoader.loadRounded(binding.imageView, post.getPhoto(), 0);
    }

    public AlertDialog showRatingDialog() {
        // Inflated with a null parent because AlertDialog supplies the container through setView.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null);
        final ReviewFormBinding form = new ReviewFormBinding((LinearLayout) v,
                (Button) v.findViewById(ViewIds.restaurantFormCancel),
                (Button) v.findViewById(ViewIds.restaurantFormButton),
                (MaterialRatingBar) v.findViewById(ViewIds.restaurantFormRating),
                (EditText) v.findViewById(ViewIds.restaurantFormText));
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        form.cancelButton.setOnClickListener(view -> dialog.dismiss());
        form.confirmButton.setOnClickListener(view -> {
            // Sign-in is checked when the user confirms. A signed-out user gets a toast, and the
            // dialog stays open.
            final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user == null) {
                Toast.makeText(this, R.string.screen_login_required, Toast.LENGTH_SHORT).show();
                return;
            }
            // The rating and text are read now, before the dialog closes, and captured for the
            // asynchronous profile callback.
            final double rating = form.ratingBar.getRating();
            final String text = form.commentField.getText().toString();
            // addRating runs only when fetchUserProfile calls back, and the dialog closes right
            // away without waiting for it. The Kotlin callback must return Unit, hence the
            // Unit.INSTANCE.
            FirestoreUtil.INSTANCE.fetchUserProfile(user.getUid(), profile -> {
                addRating(new Rating(profile, user, rating, text));
                return Unit.INSTANCE;
            });
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }

    /**
     * Writes the rating and the post's new count and average in one batch.
     */
    public void addRating(final Rating rating) {
        // document() with no argument makes a reference with a new random id on the client, so the
        // id exists before anything is written.
        final DocumentReference ratingRef = postRef.collection("ratings").document();
        // The new count and average are both computed from this one read of the post.
        postRef.get().addOnSuccessListener(snapshot -> {
            Post post = snapshot.toObject(Post.class);
            if (post == null) {
                return;
            }
            int newNum = post.getNumRatings() + 1;
            // Running average: an average of 4.0 over 3 ratings plus a new 5.0 gives (12 + 5) / 4
            // = 4.25. With numRatings at 0, the result is the new rating, whatever avgRating held.
            double newAvg = (post.getAvgRating() * post.getNumRatings() + rating.getRating()) / newNum;
            Map<String, Object> update = new HashMap<>();
            update.put("numRatings", newNum);
            update.put("avgRating", newAvg);
            // A batch commits the rating and the post update together, so either both writes land
            // or neither does.
            WriteBatch batch = FirebaseFirestore.getInstance().batch();
            batch.set(ratingRef, rating);
            batch.update(postRef, update);
            // Only failures are reported here. After a success, the listeners from onStart show
            // the new values while the screen is started.
            batch.commit().addOnFailureListener(e ->
                    Toast.makeText(this, R.string.screen_rating_failed, Toast.LENGTH_SHORT).show());
        });
    }

    public static final class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.RatingViewHolder> {
        public final ArrayList<Rating> ratings = new ArrayList<>();
        /**
         * Formats each rating's time as year.month.day followed by the hour and minute on a
         * 24-hour clock.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA);

        @Override
        public int getItemCount() {
            return ratings.size();
        }

        @NonNull
        @Override
        public RatingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rating, parent, false);
            return new RatingViewHolder(new RatingRowBinding((RelativeLayout) v,
                    (TextView) v.findViewById(ViewIds.ratingItemName),
                    (TextView) v.findViewById(ViewIds.ratingItemText),
                    (TextView) v.findViewById(ViewIds.ratingItemDate),
                    (MaterialRatingBar) v.findViewById(ViewIds.ratingItemRating),
                    (TextView) v.findViewById(ViewIds.textView)));
        }

        @Override
        public void onBindViewHolder(@NonNull RatingViewHolder holder, int position) {
            Rating rating = ratings.get(position);
            holder.binding.titleView.setText(rating.getUserName());
            holder.binding.subtitleView.setText(rating.getText());
            holder.binding.ratingBar.setRating((float) rating.getRating());
            // A rating without a timestamp shows an empty date instead of failing to format.
            holder.binding.dateView.setText(rating.getTimestamp() != null ? format.format(rating.getTimestamp()) : "");
        }

        public static final class RatingViewHolder extends RecyclerView.ViewHolder {
            public final RatingRowBinding binding;

            public RatingViewHolder(RatingRowBinding binding) {
                // The row's root layout is the holder's item view.
                super(binding.root);
                this.binding = binding;
            }
        }
    }
}
