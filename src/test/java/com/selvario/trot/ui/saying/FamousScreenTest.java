/*
 * Robolectric tests for the sayings tab and its detail screen. The tab's list loads row images
 * through Glide, and tapping a row opens the detail screen with the row's index and title. On the
 * detail screen, the share and save buttons first request storage permission. Only after the grant
 * is delivered by hand do they write a PNG of the card, and share then opens a chooser. Native
 * graphics mode lets the written files be decoded, so their width can be compared with the card's
 * layout width.
 */
package com.selvario.trot.ui.saying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ImageRequestManager;
import app.ids.ViewIds;
import app.ui.saying.famous.DefaultFamousFragment;
import com.bumptech.glide.Glide;
import com.selvario.trot.ui.main.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the shared and saved pictures are real images
public class FamousScreenTest {
    /**
     * STORAGE and GRANTED are parallel arrays: each permission is paired with a granted result in
     * onRequestPermissionsResult.
     */
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    /**
     * Polls the condition until it holds, sleeping 50 ms and draining the main looper between
     * checks. It fails with "timed out" after 10 s.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static File[] files(String dir) {
        File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
        // listFiles() gives null when the folder does not exist, so that case becomes an empty
        // array and a count of 0.
        return files == null ? new File[0] : files;
    }

    /** Width of the decoded image: the file holds a real picture of the card. */
    static int widthOf(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    /**
     * Opens the detail screen with the given index and title and drains the looper so its list is
     * bound.
     */
    static FamousDetailActivity detail(int index, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamousDetailActivity.class)
                .putExtra("index", index).putExtra("title", title);
        FamousDetailActivity activity = Robolectric.buildActivity(FamousDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View card(FamousDetailActivity activity, int position) {
        // findViewByPosition returns only laid-out rows, so this is used for position 0, which is
        // on screen.
        return ((RecyclerView) activity.findViewById(ViewIds.recyclerView)).getLayoutManager().findViewByPosition(position);
    }

    static String text(View card) {
        return ((TextView) card.findViewById(ViewIds.postTextView)).getText().toString();
    }

    @Test
    public void sayingsTab_listsWithGlideImages_andRowOpensDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Glide hands this activity an ImageRequestManager rather than the default request
        // manager.
        assertTrue(Glide.with(main) instanceof ImageRequestManager);
        // The tab fragment is found by its type among the activity's fragments.
        Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DefaultFamousFragment).findFirst().get();
        RecyclerView list = tab.getView().findViewById(ViewIds.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("사랑의 말", ((TextView) row.findViewById(ViewIds.nameTextView)).getText().toString());
        ImageView image = row.findViewById(ViewIds.famousImageView);
        waitFor(() -> image.getDrawable() != null);

        // Tapping row 1 passes that position as "index" and the row's name as "title".
        row.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FamousDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("index", -1));
        assertEquals("사랑의 말", open.getStringExtra("title"));
    }

    @Test
    public void detail_showsListOfIndex_andFirstListPastTheEnd() {
        FamousDetailActivity second = detail(2, "희망의 말");
        assertEquals("희망의 말", second.getSupportActionBar().getTitle());
        // Index 2 shows a list of five sayings, and the title extra becomes the action bar title.
        assertEquals(5, second.adapter.getItemCount());
        assertEquals("해는 다시 뜹니다.", text(card(second, 0)));

        // The tab has 4 rows, indices 0 to 3, so index 4 is past the end and the detail falls back
        // to the first list.
        FamousDetailActivity past = detail(4, "x");
        assertEquals(5, past.adapter.getItemCount());
        assertEquals("오늘의 작은 걸음이 내일의 큰 길이 됩니다.", text(card(past, 0)));
    }

    @Test
    public void share_behindPermission_writesPngAndOpensChooserWithProviderUri() throws Exception {
        // as on a device, the public folders lie in the external storage (FileProvider's external-path root)
        Path sdcard = RuntimeEnvironment.getTempDirectory().create("sdcard");
        // Both the external storage root and the public folders point at one temp folder, so the
        // shared file lies under the provider's external root.
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        FamousDetailActivity activity = detail(0, "힘이 되는 말");
        card(activity, 0).findViewById(ViewIds.shareButton).performClick();
        // Before the grant, sharing only requests the permission and writes nothing.
        assertEquals(0, files(Environment.DIRECTORY_DOWNLOADS).length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The request code is read back from the activity instead of being assumed, then echoed in
        // the result.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, STORAGE, GRANTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a grant resumes the share, not a save", 0, files(Environment.DIRECTORY_PICTURES).length);
        File[] shared = files(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(1, shared.length);
        // Shared files are named share_image_ followed by digits and .png.
        assertTrue(shared[0].getName().matches("share_image_\\d+\\.png"));
        // The image width equals the card's famousLayout width, which shows that the file is a
        // picture of that layout.
        assertEquals(card(activity, 0).findViewById(ViewIds.famousLayout).getWidth(), widthOf(shared[0]));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream URI uses the app's provider authority
        // and ends with the shared file's name.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selvario.trot.kimheejae.provider", uri.getAuthority());
        assertEquals(shared[0].getName(), uri.getLastPathSegment());
    }

    @Test
    public void save_behindPermission_storesPictureAfterHalfASecond() throws Exception {
        FamousDetailActivity activity = detail(0, "힘이 되는 말");
        card(activity, 0).findViewById(ViewIds.saveButton).performClick();
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(102, STORAGE, GRANTED);
        // No file at 499 ms after the grant and one at 500 ms, so the save runs exactly 500 ms
        // later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, files(Environment.DIRECTORY_PICTURES).length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        File[] saved = files(Environment.DIRECTORY_PICTURES);
        assertEquals(1, saved.length);
        assertEquals(card(activity, 0).findViewById(ViewIds.famousLayout).getWidth(), widthOf(saved[0]));
    }
}
