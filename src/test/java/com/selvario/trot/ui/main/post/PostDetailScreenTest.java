package com.selvario.trot.ui.main.post;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Rating;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.profile.ShowProfileActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostDetailScreenTest {
    /**
     * One Firestore instance is shared by the fixture writes, the activities under test and the
     * assertions that read back the post.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private final DocumentReference postRef = db.collection("post").document("p1");
    private String photo;

    @Before
    public void setUp() {
        // Clears persisted Firestore data and signs out before the fixture is written, so each
        // test starts with the same post and no user.
        db.clearPersistence();
        FirebaseAuth.getInstance().signOut();
        StorageReference ref = FirebaseStorage.getInstance().getReference("images/p1.png");
        ref.putFile(Uri.fromFile(new File("stubs/standin/images/stage_blue.png")));
        photo = ref.toString(); // gs://...
        // The seeded count and average match the two ratings added below: (3.0 + 4.0) / 2 = 3.5.
        postRef.set(Map.of("name", "Stage", "body", "Great show", "photo", photo, "numRatings", 2, "avgRating", 3.5));
        for (String name : new String[] {"Old", "New"}) {
            // "New" gets timestamp 2000 ms and "Old" gets 1000 ms, so newest-first order is New,
            // Old, and "New" carries the 4.0 rating.
            postRef.collection("ratings").add(Map.of("userName", name, "rating", name.equals("New") ? 4.0 : 3.0,
                    "text", name + " text", "timestamp", new Date(name.equals("New") ? 2000 : 1000)));
        }
    }

    /**
     * Runs every task queued on the paused main looper, so posted callbacks have updated the views
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 s in total, idling the looper each time so
     * an image loaded in the background can be posted to the view. It fails if no drawable ever
     * arrives.
     */
    private static void awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(view.getDrawable());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The key_restaurant_id extra "p1" makes the screen load postRef. setup() takes the activity
     * through create, start and resume, and idle() then delivers the loaded data.
     */
    private RestaurantDetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantDetailActivity.class)
                .putExtra("key_restaurant_id", "p1");
        RestaurantDetailActivity activity = Robolectric.buildActivity(RestaurantDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The rating rows' names, top to bottom (laid out tall enough for all). */
    private static List<String> names(RestaurantDetailActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.recyclerRatings);
        // A RecyclerView creates its child rows only during a layout pass, so it is measured and
        // laid out 20000 px tall to bind every rating row before children are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) names.add(text(rv.getChildAt(i).findViewById(R.id.ratingItemName)));
        return names;
    }

    @Test
    public void detailShowsPostAndRatingsNewestFirst() throws Exception {
        RestaurantDetailActivity activity = detail();
        assertEquals("Stage", text(activity.findViewById(R.id.restaurantName)));
        assertEquals("Great show", text(activity.findViewById(R.id.postTextView)));
        assertEquals("(2)", text(activity.findViewById(R.id.restaurantNumRatings)));
        // The average is shown as a float star value, so it is compared with a small tolerance.
        assertEquals(3.5f, ((MaterialRatingBar) activity.findViewById(R.id.restaurantRating)).getRating(), 0.01f);
        assertEquals(List.of("New", "Old"), names(activity));
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerRatings)).getChildAt(0);
        assertEquals("New text", text(row.findViewById(R.id.ratingItemText)));
        assertFalse(text(row.findViewById(R.id.ratingItemDate)).isEmpty());
        assertEquals(4f, ((MaterialRatingBar) row.findViewById(R.id.ratingItemRating)).getRating(), 0.01f);
        // The header image is checked last because it loads asynchronously from Storage.
        awaitImage(activity.findViewById(R.id.restaurantImage));
    }

    /**
     * Opens the rating dialog from the FAB, fills in stars and text, and submits. The dialog is
     * returned so callers can check whether it closed or dismiss it themselves.
     */
    private Dialog rate(RestaurantDetailActivity activity, float stars, String text) {
        activity.findViewById(R.id.fabShowRatingDialog).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) dialog.findViewById(R.id.restaurantFormRating)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.restaurantFormText)).setText(text);
        dialog.findViewById(R.id.restaurantFormButton).performClick();
        idle();
        return dialog;
    }

    @Test
    public void newRatingAddsDocumentAndUpdatesCountAndAverage() {
        RestaurantDetailActivity activity = detail();
        // While signed out, submitting only shows the login toast. The dialog is dismissed here
        // because it does not close itself.
        rate(activity, 1, "no").dismiss(); // signed out: nothing is written
        assertEquals(activity.getString(R.string.screen_login_required), ShadowToast.getTextOfLatestToast());
        // Still the two seeded ratings, which proves the signed-out attempt wrote no document.
        assertEquals(2, postRef.collection("ratings").get().getResult().size());

        // The user document's nickName, not the auth display name, becomes the rating's userName,
        // as the Rating check below shows.
        FirebaseAuth.getInstance().signIn("u1", "u1@example.com", "U1");
        db.collection("users").document("u1").set(Map.of("nickName", "Nick"));
        // A successful submission closes the dialog.
        assertFalse(rate(activity, 5, "wow").isShowing());

        DocumentSnapshot post = postRef.get().getResult();
        // Firestore returns whole numbers as Long, hence 3L. The count goes from 2 to 3.
        assertEquals(3L, post.get("numRatings"));
        // New average = (3.5 × 2 + 5) / 3 = 12 / 3 = 4.0.
        assertEquals(4.0, post.getDouble("avgRating"), 1e-9);
        // The newest rating by timestamp is the one just added, because the seeded ratings are
        // dated 1 s and 2 s after the epoch.
        DocumentSnapshot added = postRef.collection("ratings").orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(1).get().getResult().getDocuments().get(0);
        // The timestamp is read from the stored document because it is set at write time and
        // cannot be predicted.
        assertEquals(new Rating("u1", "Nick", 5.0, "wow", (Date) added.get("timestamp")), added.toObject(Rating.class));
        // Lets the screen's listeners deliver the updated post and ratings before the views are
        // checked.
        idle();
        assertEquals("(3)", text(activity.findViewById(R.id.restaurantNumRatings)));
        assertEquals(List.of("Nick", "New", "Old"), names(activity));
    }

    /**
     * Opens the photo screen for the seeded photo and post id and waits until the image has
     * loaded, so the wallpaper and save actions have a picture to use.
     */
    private ShowProfileActivity imageScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowProfileActivity.class)
                .putExtra("imagePath", photo).putExtra("key_restaurant_id", "p1");
        ShowProfileActivity activity = Robolectric.buildActivity(ShowProfileActivity.class, intent).setup().get();
        awaitImage(activity.findViewById(R.id.imageView));
        return activity;
    }

    @Test
    public void imageScreenShowsPhotoSetsWallpaperAfterHalfASecondOpensDetailAndExits() throws Exception {
        ShowProfileActivity activity = imageScreen();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        activity.findViewById(R.id.wallpaperButton).performClick();
        // No wallpaper yet at 400 ms, but one is set after another 100 ms, so the wallpaper is
        // applied 500 ms after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(activity.getString(R.string.wallpaper_registered), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.commentButton).performClick();
        // The comment button opens the detail screen for the same post id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestaurantDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("key_restaurant_id"));
        activity.findViewById(R.id.exitButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveStoresImageOnlyAfterStoragePermissionGrant() throws Exception {
        ShowProfileActivity activity = imageScreen();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder may not exist yet, in which case it counts as 0 files.
        int before = pictures.isDirectory() ? pictures.list().length : 0;
        activity.findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Without the permission, saving only requests it, with request code 102, and writes
        // nothing.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(before, pictures.isDirectory() ? pictures.list().length : 0);

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Robolectric does not deliver the result itself, so it is passed in by hand. The value 0
        // is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(102, perms, new int[] {0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the grant, exactly one new file appears and the saved toast is shown.
        assertEquals(before + 1, pictures.list().length);
        assertEquals(activity.getString(R.string.screen_image_saved), ShadowToast.getTextOfLatestToast());
    }
}
