/*
 * Post feed screen backed by Firestore. The view is inflated first, then onActivityCreated builds
 * a PostAdapter on the "post" collection and wires the filter bar, clear-filter icon and add
 * button. Each onStart reapplies the SortOption kept in SortViewModel through onFiltersSelected,
 * which rebuilds the query and restarts the adapter. Adding a post needs a signed-in user;
 * otherwise FirebaseUI sign-in runs, and a successful result merges the user into users/{uid} and
 * publishes the fetched profile. Views are looked up through viewCache, which is emptied when the
 * view is destroyed.
 */
package app.post;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import app.intro.timer.FirestoreUtil;
import app.base.BaseFragment;
import app.trot.core.ui.main.post.adapter.PostAdapter;
import app.viewmodel.SortViewModel;

import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.main.post.NewPostActivity;
import com.selvario.trot.ui.main.post.RestaurantDetailActivity;
import com.selvario.trot.ui.profile.ShowProfileActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.ktx.AuthKt;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.IdpResponse;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PostFragment extends BaseFragment
        implements FilterDialog.OnFilterSelectedListener, PostAdapter.Listener {

    public final static PostFragment Companion = null;
    /**
     * Log tag for the failed user-document write in onActivityResult.
     */
    public final static String TAG = PostFragment.class.getSimpleName();

    public FirebaseFirestore firestore;
    /**
     * Starting adapter query; onStart replaces it through onFiltersSelected.
     */
    public Query postQuery;

    /**
     * Holds the last applied SortOption so a recreated fragment can restore the filter.
     */
    public SortViewModel viewModel;
    public FilterDialog filterDialog;
    public PostAdapter adapter;

    /**
     * Maps a view id to the View found for it; filled lazily by findViewByIdCached and emptied in
     * onDestroyView and clearViews so views from an old layout are not returned.
     */
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the stored SortOption lives as long as the fragment's
        // ViewModel store.
        viewModel = new ViewModelProvider(this).get(SortViewModel.class);
        FirebaseFirestore.setLoggingEnabled(true);
        // The add and sign-out items live in this fragment's options menu.
        setHasOptionsMenu(true);

        firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);

        // Default feed: the 50 newest posts by timestamp.
        postQuery = firestore.collection("post")
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(50);

        // RecyclerView
        adapter = new PostAdapter(postQuery, this) {

            // Shows either the list or the empty view, never both: with 0 items the RecyclerView
            // is GONE and viewEmpty is VISIBLE; with 3 items it is the reverse.
            @Override
            public void onDataChanged() {
                if (getItemCount() == 0) {
                    RecyclerView postRecycler = (RecyclerView) findViewByIdCached(ViewIds.recyclerRestaurants);
                    postRecycler.setVisibility(View.GONE);
                    LinearLayout viewEmpty = (LinearLayout) findViewByIdCached(ViewIds.viewEmpty);
                    viewEmpty.setVisibility(View.VISIBLE);
                } else {
                    RecyclerView postRecycler = (RecyclerView) findViewByIdCached(ViewIds.recyclerRestaurants);
                    postRecycler.setVisibility(View.VISIBLE);
                    LinearLayout viewEmpty = (LinearLayout) findViewByIdCached(ViewIds.viewEmpty);
                    viewEmpty.setVisibility(View.GONE);
                }
            }

            // Query errors only show a long snackbar on the root layout; the exception is not used
            // here.
            @Override
            public void onError(FirebaseFirestoreException e) {
                Snackbar.make((RelativeLayout) findViewByIdCached(ViewIds.root), "Error: check logs for info.", Snackbar.LENGTH_LONG).show();
            }
        };
        // The view exists by now because onCreateView ran before onActivityCreated, so the cached
        // lookups return real views.
        RecyclerView recyclerView = (RecyclerView) findViewByIdCached(ViewIds.recyclerRestaurants);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(adapter);

        // Filter Dialog
        this.filterDialog = new FilterDialog();
        ((CardView) findViewByIdCached(ViewIds.filterBar)).setOnClickListener(new FilterDialogClickListener(this));
        ((ImageView) findViewByIdCached(ViewIds.buttonClearFilter)).setOnClickListener(new ClearFilterClickListener(this));

        ((FloatingActionButton) findViewByIdCached(ViewIds.addButton)).setOnClickListener(new AddButtonClickListener(this));

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflating before the super call adds this fragment's items to the menu.
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch(item.getItemId()) {
            // Add goes through openNewPost, so a signed-out user gets the sign-in screen.
            case R.id.menu_add_items:
                this.openNewPost();
                break;
            case R.id.menu_sign_out:
                Context context = this.getContext();
                if (context != null) {
                    // sign out of all providers
                    AuthUI.getInstance().signOut(context);
                }
                // Sign-in is launched right away even when there was no context to sign out with.
                this.launchSignIn();
                break;
        }

        // Both handled items still return super's result rather than true.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Reapplying the stored option rebuilds the query with the last filter, which also covers
        // the first start and a return from another screen.
        onFiltersSelected(viewModel.sortOption);
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here means no snapshot callbacks reach the list while the fragment is not
        // visible.
        adapter.stopListening();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the request code passed by launchSignIn.
        if (requestCode == 9001) {
            // The response is read before the result code is checked because the failure branch
            // needs it; when it is null and the result is not OK, nothing is shown.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == Activity.RESULT_OK) {
                // Both the user write and the profile fetch are skipped when getUserId() is empty.
                if (getUserId().length() > 0) {
                    DocumentReference userRef = firestore.collection("users").document(getUserId());

                    // The display name goes under "nickName", the key that profile readers read, and the
                    // email under "country". Either is null when there is no current user.
                    Pair[] userPairs = new Pair[]{new Pair("uid", getUserId()), new Pair("nickName", FirebaseAuth.getInstance().getCurrentUser() != null ? FirebaseAuth.getInstance().getCurrentUser().getDisplayName() : null), new Pair("country",
                            FirebaseAuth.getInstance().getCurrentUser() != null ? FirebaseAuth.getInstance().getCurrentUser().getEmail() : null)};

                    // Sized for the three pairs, and insertion order keeps the fields in the order
                    // listed.
                    Map userData = new LinkedHashMap(MapsKt.mapCapacity(userPairs.length));

                    for(int i = 0; i < userPairs.length; i++) {
                        Pair pair = userPairs[i];
                        userData.put(pair.getFirst(), pair.getSecond());
                    }

                    // merge() keeps any fields already in users/{uid} that are not listed here.
                    // A failed write is logged.
                    userRef.set(userData, SetOptions.merge()).addOnSuccessListener((Void it) -> {}).addOnFailureListener((Exception e) -> Log.e(TAG, "user write failed", e));
                }

                // A short confirmation toast is shown after every successful sign-in.
                FragmentActivity activity = requireActivity();
                Toast toast = Toast.makeText(activity, "\ub85c\uadf8\uc778 \ud558\uc600\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT);
                toast.show();
                if (getUserId().length() > 0) {
                    // The profile arrives later through EventPublishLambda, which publishes it as
                    // a UserInfo.
                    FirestoreUtil.INSTANCE.fetchUserProfile(this.getUserId(), EventPublishLambda.INSTANCE);
                }
            } else if (response != null) {
                Context context;
                if (response.getError() != null) {
                    // NO_NETWORK gets the no-network message. Every other failure gets the
                    // unknown message.
                    if (response.getError().getErrorCode() == ErrorCodes.NO_NETWORK) {
                        context = getContext();
                        if (context != null) {
                            this.showSignInError(context, R.string.message_no_network);
                        }

                        // Returning here keeps the unknown-error dialog below from also showing.
                        return;
                    }
                }

                context = getContext();
                if (context != null) {
                    this.showSignInError(context, R.string.message_unknown);
                }
            }
        }

    }


    @Override
    public void onFiltersSelected(@NonNull SortOption sortOption) {
        // Rebuilt from the bare collection each time, so filters from the previous option never
        // carry over.
        Query query = firestore.collection("post");

        // A price of 0 or less means no price filter; with price 2 the query adds
        // whereEqualTo("price", 2).
        if (sortOption.price > 0) {
            query = query.whereEqualTo("price", sortOption.price);
        }

        // A null or empty sortBy leaves the query unordered; otherwise it orders by that field in
        // the given direction.
        if (!TextUtils.isEmpty(sortOption.sortBy)) {
            query = query.orderBy(sortOption.sortBy, sortOption.sortDirection);
        }

        Query limitQuery = query.limit(50);
        // Listening stops before the snapshots are cleared and the query swapped, so results from
        // the old query cannot land in the emptied list; notifyDataSetChanged blanks the list
        // until the new query answers.
        adapter.stopListening();
        adapter.snapshots.clear();
        adapter.notifyDataSetChanged();
        adapter.query = limitQuery;
        adapter.startListening();
        // Labels are only updated when the fragment is attached, but the option is saved below
        // either way.
        Context context = this.getContext();
        if (context != null) {
            TextView textView = (TextView) findViewByIdCached(ViewIds.textCurrentSearch);
            // Html.fromHtml with flags exists only from API 24 (N); older devices use the
            // one-argument form.
            textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("", 0) : Html.fromHtml(""));
            textView = (TextView) findViewByIdCached(ViewIds.textCurrentSortBy);
            String sortByLabel;
            if (sortOption.sortBy != null) {
                // hash codes of "numRatings" and "price"
                switch (sortOption.sortBy.hashCode()) {
                    // The hash only narrows the case; equals confirms it, and a mismatch falls
                    // through the next check to default.
                    case -1819374576:
                        if (sortOption.sortBy.equals("numRatings")) {
                            sortByLabel = context.getString(R.string.sorted_by_popularity);
                            break;
                        }
                    case 106934601:
                        if (sortOption.sortBy.equals("price")) {
                            sortByLabel = context.getString(R.string.sorted_by_price);
                            break;
                        }

                    default:
                        // Any other field, such as the "timestamp" set by clear-filter, gets the
                        // rating label.
                        sortByLabel = context.getString(R.string.sorted_by_rating);
                }
            } else {
                sortByLabel = context.getString(R.string.sorted_by_rating);
            }

            textView.setText(sortByLabel);
        }

        // Saved last so onStart reapplies exactly the option that was shown.
        viewModel.sortOption = sortOption;
    }

    @Override
    public void onProfileClick(@Nullable String gsUrl, @NonNull DocumentSnapshot documentSnapshot) {

        // Only a non-empty image path opens the profile screen; the post's document id goes along
        // under "key_restaurant_id".
        if (gsUrl != null && gsUrl.length() > 0) {
            Intent intent = new Intent(this.getActivity(), ShowProfileActivity.class);
            intent.putExtra("imagePath", gsUrl);
            intent.putExtra("key_restaurant_id", documentSnapshot.getId());
            startActivity(intent);
        }

    }


    @Override
    public void onRestaurantClick(@NonNull DocumentSnapshot postKey) {
        Intent intent = new Intent(this.getContext(), RestaurantDetailActivity.class);
        intent.putExtra("key_restaurant_id", postKey.getId());
        startActivity(intent);
        Activity activity = this.getActivity();
        if (activity != null ) {
            // Called right after startActivity so the slide animation applies to this transition.
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }

    }

    /**
     * A signed-out user gets the sign-in flow instead; the new-post screen is not opened
     * automatically after signing in.
     */
    public final void openNewPost() {
        FirebaseUser user = AuthKt.getAuth(Firebase.INSTANCE).getCurrentUser();
        if (user != null) {
            Intent intent = new Intent(this.getActivity(), NewPostActivity.class);
            startActivity(intent);
        } else {
            launchSignIn();
        }
    }

    public final void launchSignIn() {
        // Offers email and Google sign-in.
        ArrayList providers = CollectionsKt.arrayListOf(new AuthUI.IdpConfig[]{(new AuthUI.IdpConfig.EmailBuilder()).build(), (new AuthUI.IdpConfig.GoogleBuilder()).build()});
        String tosUrl = "http://service.example/server/clause.jsp";
        String privacyUrl = "http://service.example/server/privacy.jsp";
        Intent signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setLogo(R.mipmap.ic_launcher)
                .setTosAndPrivacyPolicyUrls(tosUrl, privacyUrl)
                .setIsSmartLockEnabled(false, false)
                .build();
        // onActivityResult matches this request code to handle the sign-in result.
        startActivityForResult(signInIntent, 9001);
    }

    public final void showSignInError(Context context, int stringResId) {
        // Not cancelable, so the user has to choose: retry relaunches sign-in and exit finishes
        // the hosting activity.
        Dialog dialog = (new androidx.appcompat.app.AlertDialog.Builder(context)).setTitle(R.string.title_sign_in_error).setMessage(stringResId).setCancelable(false).setPositiveButton(R.string.option_retry, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                launchSignIn();
            }
        }).setNegativeButton(R.string.option_exit, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }

            }
        }).create();
        dialog.show();
    }

    /**
     * Static entry point used by AddButtonClickListener.
     */
    public final static void onAddClick(PostFragment fragment) {
        fragment.openNewPost();
    }

    @Nullable
    public View findViewByIdCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null cached entry triggers a fresh lookup, so an id not found earlier is looked up
        // again on each call.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_post, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * Same reset as onDestroyView, for callers in BaseFragment.
     */
    @Override
    public void clearViews() {
        if (viewCache != null)
            viewCache.clear();
    }
    }
