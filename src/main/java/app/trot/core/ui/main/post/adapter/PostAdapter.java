/*
 * Keeps a RecyclerView of post cards in step with a Firestore query. startListening registers this
 * adapter as the query's snapshot listener, each snapshot replaces the whole snapshots list and
 * redraws it, and stopListening removes the registration. onBindViewHolder converts each document
 * to a Post, fills the card, loads the photo with rounded corners and forwards card and image
 * clicks to the Listener. onDataChanged and onError do nothing here and are meant to be overridden
 * by subclasses.
 */
package app.trot.core.ui.main.post.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import app.image.ImageLoader;
import app.model.Post;
import app.ui.binding.CardBinding;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.selvario.trot.kimheejae.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import java.util.ArrayList;

/**
 * Shows the posts of a Firestore query, kept current by a snapshot listener between
 * startListening and stopListening.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder>
        implements EventListener<QuerySnapshot> {

    public interface Listener {
        void onRestaurantClick(DocumentSnapshot snapshot);

        void onProfileClick(String gsUrl, DocumentSnapshot snapshot);
    }

    /**
     * To switch queries, call stopListening, then set query, then call startListening. While a
     * registration exists, startListening does nothing, so the old query would stay attached.
     */
    public Query query;
    public final ArrayList<DocumentSnapshot> snapshots = new ArrayList<>();
    public final Listener listener;
    /**
     * Non-null exactly while a snapshot listener is attached. This is what keeps startListening
     * from registering a second listener.
     */
    private ListenerRegistration registration;

    public PostAdapter(Query query, Listener listener) {
        this.query = query;
        this.listener = listener;
    }

    public void startListening() {
        // A null query or an existing registration makes this call a no-op, so repeated calls
        // attach at most one listener.
        if (query != null && registration == null) {
            registration = query.addSnapshotListener(this);
        }
    }

    public void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }
    }

    @Override
    public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
        // On error the current list stays on screen, and only onError is called.
        if (e != null) {
            onError(e);
            return;
        }
        // Every event replaces the full list. For example, a snapshot of 3 documents arriving
        // after one of 5 leaves 3 rows. There is no per-item diff, so notifyDataSetChanged redraws
        // every row.
        snapshots.clear();
        if (documentSnapshots != null) {
            snapshots.addAll(documentSnapshots.getDocuments());
        }
        notifyDataSetChanged();
        // Runs after both the list and the view have been updated, so an override already sees the
        // new getItemCount.
        onDataChanged();
    }

    public void onDataChanged() {
    }

    public void onError(FirebaseFirestoreException e) {
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);
        return new PostViewHolder(new CardBinding((CardView) v,
                (ImageView) v.findViewById(ViewIds.postImageView),
                (TextView) v.findViewById(ViewIds.restaurantItemName),
                (ImageView) v.findViewById(ViewIds.profileImageView),
                (TextView) v.findViewById(ViewIds.post_author),
                (TextView) v.findViewById(ViewIds.post_body),
                (TextView) v.findViewById(ViewIds.restaurantItemNumRatings),
                (MaterialRatingBar) v.findViewById(ViewIds.restaurantItemRating),
                (CardView) v.findViewById(ViewIds.nativeCardView),
                (TextView) v.findViewById(ViewIds.tagTextView)));
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        final DocumentSnapshot snapshot = snapshots.get(position);
        // When toObject returns null the method returns early, so a recycled holder keeps whatever
        // content it showed before.
        final Post post = snapshot.toObject(Post.class);
        if (post == null) {
            return;
        }
        CardBinding b = holder.binding;
        b.titleView.setText(post.getName());
        b.nameView.setText(post.getName());
        b.infoView.setText(post.getBody());
        b.ratingBar.setRating((float) post.getAvgRating());
        b.statusView.setText("(" + post.getNumRatings() + ")");

        String photo = post.getPhoto();
        if (photo == null || photo.isEmpty()) {
            // Clears any pending load and the old image from this recycled view, so a post without
            // a photo does not show another post's picture.
            Glide.with(b.imageView).clear(b.imageView);
        } else {
            Resources res = b.imageView.getResources();
            // Converts 8 dp to pixels. For example, density 2.0 gives a corner radius of 16
            // pixels.
            ImageLoader.loadRounded(b.imageView, photo, (int) (8 * res.getDisplayMetrics().density));
        }

        // Each lambda captures the snapshot and post bound at this position, so a click reports
        // the item this holder was last bound to.
        b.cardView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRestaurantClick(snapshot);
            }
        });
        b.imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onProfileClick(post.getPhoto(), snapshot);
            }
        });
    }

    public static final class PostViewHolder extends RecyclerView.ViewHolder {
        public final CardBinding binding;

        public PostViewHolder(CardBinding binding) {
            super(binding.cardView);
            this.binding = binding;
        }
    }
}
