/*
 * Drives the post list tab of MainActivity under Robolectric, using the same Firestore and
 * FirebaseAuth singletons the app reads. Tests write post documents, launch the activity, run the
 * main looper, then read the RecyclerView rows or the next started intent. launch fills the
 * controller, activity and fragment fields, so it must run before rows, filter or next. rows
 * forces a very tall layout so every bound row becomes a child view, and names reads their titles
 * top to bottom. The tests cover ordering, the empty state, filtering and sorting, the sign-in and
 * sign-out routes, sign-in errors and row clicks.
 */
package app.post;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.rx.RxSubjects;
import app.rx.UserInfo;
import app.ui.binding.ButtonBarBinding;

import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.main.MainActivity;
import com.selvario.trot.ui.main.post.NewPostActivity;
import com.selvario.trot.ui.main.post.RestaurantDetailActivity;
import com.selvario.trot.ui.profile.ShowProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostScreenTest {
    /**
     * The app reads the same instance, so documents written here are what the activity's queries
     * see.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private PostFragment fragment;

    @Before
    public void setUp() {
        // Each test starts with no posts and no user, whatever an earlier test wrote or signed in.
        db.clearPersistence();
        FirebaseAuth.getInstance().signOut();
    }

    private static void idle() {
        // Robolectric runs main-looper tasks only when asked, so views and listeners catch up with
        // writes and clicks only after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launch() {
        // setup() takes the activity through create, start and resume and makes it visible.
        launch(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Also used with controller.recreate(), which holds a new activity and new fragments, so both
     * fields are looked up again here.
     */
    private void launch(ActivityController<MainActivity> c) {
        controller = c;
        activity = c.get();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostFragment) fragment = (PostFragment) f;
        }
    }

    /**
     * The document id is also the name, so names() reads back ids. Price, numRatings and timestamp
     * drive the filter and sort cases. The write is not awaited; rows() idles before reading.
     */
    private void post(String id, long price, int numRatings, long time) {
        db.collection("post").document(id).set(Map.of("name", id, "body", id + " body", "photo", "gs://b/" + id,
                "price", price, "numRatings", numRatings, "timestamp", new Date(time)));
    }

    /** The list's rows, top to bottom (laid out tall enough for all). */
    private List<View> rows() {
        // Idle first so pending list updates are bound before layout.
        idle();
        RecyclerView rv = activity.findViewById(R.id.recyclerRestaurants);
        // RecyclerView only creates child views for rows inside its bounds. A forced 1080 by
        // 200000 layout leaves room for the 50 rows of the longest case, so the count reflects the
        // query and not the screen size.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 200000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) names.add(text(row.findViewById(R.id.restaurantItemName)));
        return names;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private Intent next() {
        // Robolectric removes the intent it returns, so each call consumes one, and the result is
        // null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the filter dialog, picks the spinner entries and presses Search (or Cancel). */
    private void filter(int price, int sort, boolean search) {
        // Clicking the filter bar opens the dialog whose binding holds the two spinners and
        // buttons.
        activity.findViewById(R.id.filterBar).performClick();
        idle();
        ButtonBarBinding b = fragment.filterDialog.getBinding();
        // Both arguments are spinner positions, not values: price position 2 and sort position 2
        // mean price 2 sorted by popularity, as the filter test traces.
        b.leftSpinner.setSelection(price);
        b.rightSpinner.setSelection(sort);
        (search ? b.secondButton : b.firstButton).performClick();
        // Search and Cancel must both dismiss the dialog, which leaves getDialog() null.
        idle();
        assertNull(fragment.filterDialog.getDialog());
    }

    @Test
    public void listIsNewestFirstFollowsChangesAndShowsEmptyState() {
        launch();
        // Before any post exists, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerRestaurants).getVisibility());

        post("a", 1, 0, 1000);
        post("b", 1, 0, 3000);
        post("c", 1, 0, 2000);
        // Timestamps 1000, 3000 and 2000 give b, c, a, newest first. The list picks up the writes
        // without a relaunch.
        assertEquals(List.of("b", "c", "a"), names());
        assertEquals(View.GONE, activity.findViewById(R.id.viewEmpty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerRestaurants).getVisibility());
        assertEquals("b body", text(rows().get(0).findViewById(R.id.post_body)));

        // 53 posts now exist, and the new ones have timestamps 10000 to 10049. Only 50 rows
        // appear, led by n49, so the list shows the newest 50.
        for (int i = 0; i < 50; i++) post("n" + i, 1, 0, 10000 + i);
        List<String> names = names();
        assertEquals(50, names.size());
        assertEquals("n49", names.get(0));
    }

    @Test
    public void filterDialogAndClearRebuildTheQuery() {
        // Prices 1, 2, 2, 3 and ratings 5, 1, 9, 3, with timestamps rising from a to d, give each
        // sort its own order.
        post("a", 1, 5, 1000);
        post("b", 2, 1, 2000);
        post("c", 2, 9, 3000);
        post("d", 3, 3, 4000);
        launch();

        // Clear before the dialog was ever opened: newest first.
        activity.findViewById(R.id.buttonClearFilter).performClick();
        idle();
        assertEquals(List.of("d", "c", "b", "a"), names());

        // price_2 and popularity: only price 2, most ratings first; the dialog hands it to the fragment.
        filter(2, 2, true);
        // c has 9 ratings and b has 1, hence c before b. The sort label changes too.
        assertEquals(List.of("c", "b"), names());
        assertEquals(activity.getString(R.string.sorted_by_popularity), text(activity.findViewById(R.id.textCurrentSortBy)));

        // All prices (no filter) and price: low to high.
        filter(0, 1, true);
        // Prices ascend 1, 2, 2, 3. b comes before c on the tie at price 2.
        assertEquals(List.of("a", "b", "c", "d"), names());
        assertEquals(activity.getString(R.string.sorted_by_price), text(activity.findViewById(R.id.textCurrentSortBy)));

        // Cancel only closes.
        filter(3, 0, false);
        // The spinner picks 3 and 0 are dropped, and the previous query stays.
        assertEquals(List.of("a", "b", "c", "d"), names());

        // The choice survives re-creation.
        launch(controller.recreate());
        assertEquals(List.of("a", "b", "c", "d"), names());

        activity.findViewById(R.id.buttonClearFilter).performClick();
        idle();
        // Clearing after re-creation restores timestamp order, 4000 down to 1000.
        assertEquals(List.of("d", "c", "b", "a"), names());
    }

    @Test
    public void signedOutAddSignsInAndResultOkWritesUserAndPublishesProfile() {
        launch();
        // While signed out, add starts sign-in instead of the new post screen.
        activity.findViewById(R.id.addButton).performClick();
        Intent started = next();
        assertEquals(SignInActivity.class.getName(), started.getComponent().getClassName());

        // The sign-in screen runs with the exact intent MainActivity started, so its result can be
        // routed back to that request.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, started).setup().get();
        signIn.emailField.setText("fan@example.com");
        signIn.nameField.setText("Fan");
        signIn.signInButton.performClick();
        // After the click a user exists, and its uid keys the profile document.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A photoUrl is seeded before the result is delivered. The expected map below still holds
        // it, so the profile write keeps that field.
        db.collection("users").document(uid).set(Map.of("photoUrl", "p.jpg"));
        idle();

        // Hands the sign-in screen's result code and data to MainActivity as if that screen had
        // finished.
        shadowOf(activity).receiveResult(started, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();
        // country holds the email typed above, and nickName holds the typed name.
        assertEquals(Map.of("uid", uid, "nickName", "Fan", "country", "fan@example.com", "photoUrl", "p.jpg"),
                db.collection("users").document(uid).get().getResult().getData());
        // The profile is also published on the shared RxSubjects subject.
        assertEquals("Fan", ((UserInfo) RxSubjects.behaviorSubject.getValue()).user.nickName);
        assertEquals("로그인 하였습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInAddOpensNewPostAndMenuSignsOut() {
        // Signed in before launch, so add goes straight to the new post screen.
        FirebaseAuth.getInstance().signIn("u1", "u1@example.com", "U1");
        launch();
        activity.findViewById(R.id.addButton).performClick();
        assertEquals(NewPostActivity.class.getName(), next().getComponent().getClassName());

        // When signed in, the options menu holds both the add and the sign-out items.
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_add_items));
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_sign_out));
        shadowOf(activity).clickMenuItem(R.id.menu_add_items);
        assertEquals(NewPostActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_sign_out);
        // Signing out clears the current user and starts sign-in again.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(SignInActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Clicks add while signed out, which starts sign-in, then answers that intent with
     * RESULT_CANCELED and the given data. Returns the latest dialog, or null if none was ever
     * shown.
     */
    private AlertDialog failSignIn(Intent data) {
        activity.findViewById(R.id.addButton).performClick();
        shadowOf(activity).receiveResult(next(), Activity.RESULT_CANCELED, data);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void failedSignInShowsErrorDialogByCode() {
        launch();
        assertNull(failSignIn(null)); // cancelled: no response, no dialog

        // Error code 1 gives the no-network message, and its positive button starts sign-in again.
        AlertDialog dialog = failSignIn(IdpResponse.from(new FirebaseUiException(1)).toIntent());
        assertEquals(activity.getString(R.string.message_no_network), text(dialog.findViewById(android.R.id.message)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SignInActivity.class.getName(), next().getComponent().getClassName());
        // Closes the first dialog before the next case opens another.
        dialog.dismiss();

        // Code 0 gives the unknown-error message, and the negative button finishes MainActivity.
        dialog = failSignIn(IdpResponse.from(new FirebaseUiException(0)).toIntent());
        assertEquals(activity.getString(R.string.message_unknown), text(dialog.findViewById(android.R.id.message)));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowOpensDetailAndPhotoOpensImageScreen() {
        post("a", 1, 0, 1000);
        launch();
        // The only row, which belongs to post a.
        View row = rows().get(0);
        row.performClick();
        Intent detail = next();
        assertEquals(RestaurantDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra carries the document id, which is also the post's name here.
        assertEquals("a", detail.getStringExtra("key_restaurant_id"));

        row.findViewById(R.id.postImageView).performClick();
        Intent image = next();
        assertEquals(ShowProfileActivity.class.getName(), image.getComponent().getClassName());
        // The image screen gets the stored photo path along with the same id.
        assertEquals("gs://b/a", image.getStringExtra("imagePath"));
        assertEquals("a", image.getStringExtra("key_restaurant_id"));
    }
}
