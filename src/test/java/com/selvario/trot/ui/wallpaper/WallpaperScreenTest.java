/*
 * Robolectric tests for the wallpaper search and detail screens. The search screen fills a grid
 * with ten results per page, and the button beside the grid appends the next page. Tapping a grid
 * item opens the detail screen with that item's link. The detail screen loads IMAGE, then sets it
 * as wallpaper, saves it after a storage permission grant, or closes. waitFor drains the main
 * looper while the loads finish.
 */
package com.selvario.trot.ui.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import app.detail.wallpaper.WallPaperItem;
import app.ids.ViewIds;
import com.selvario.trot.kimheejae.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * The detail screen loads this link, and openDetail waits until it is shown before any button
     * is pressed.
     */
    static final String IMAGE = "http://localhost:18090/images/stage_blue.png";

    @Before
    public void setUp() throws Exception {
        standin.StandInServers.start();
    }

    /**
     * Polls every 50 ms, draining the main looper between checks, and fails with "timed out" after
     * 10 s.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns an empty array when the Pictures folder does not exist, so the count starts at 0.
     */
    static File[] saved() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void search_fillsGrid_moreAppendsNextPage_andTapOpensDetail() throws Exception {
        // The GAME_INFO_NAME extra is the search term: every title checked below begins with it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WallPaperMainActivity.class).putExtra("GAME_INFO_NAME", "김희재");
        WallPaperMainActivity activity = Robolectric.buildActivity(WallPaperMainActivity.class, start).setup().get();
        GridView grid = activity.findViewById(ViewIds.gridView1);
        // The first page holds 10 items. The "more" button makes it 20, with the second page at
        // indices 10 to 19.
        waitFor(() -> grid.getAdapter().getCount() == 10);
        assertEquals("김희재 무대 사진 1", ((WallPaperItem) grid.getAdapter().getItem(0)).getTitle());
        waitFor(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);

        ((ViewGroup) grid.getParent()).getChildAt(1).performClick(); // the "more" button
        waitFor(() -> grid.getAdapter().getCount() == 20);
        assertEquals("김희재 콘서트 사진 1", ((WallPaperItem) grid.getAdapter().getItem(10)).getTitle());
        assertEquals("김희재 화보 사진 1", ((WallPaperItem) grid.getAdapter().getItem(19)).getTitle());

        // Clicks the item at position 2 (id 2), and the detail screen receives that item's link.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((WallPaperItem) grid.getAdapter().getItem(2)).getLink(), detail.getStringExtra("link"));
    }

    static DetailActivity openDetail() throws InterruptedException {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("link", IMAGE);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, start).setup().get();
        ImageView image = activity.findViewById(R.id.imageView1);
        waitFor(() -> image.getDrawable() != null);
        return activity;
    }

    @Test
    public void setWallpaper_setsTheShownImage_andCloseFinishes() throws Exception {
        DetailActivity activity = openDetail();
        activity.findViewById(ViewIds.button1).performClick();
        // The wallpaper is set and the toast shown within 100 ms of the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(activity.getString(R.string.wallpaper_registered), ShadowToast.getTextOfLatestToast());

        activity.findViewById(ViewIds.button3).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void save_asksStoragePermission_andSavesAfterGrant() throws Exception {
        DetailActivity activity = openDetail();
        activity.findViewById(ViewIds.button2).performClick();
        // Even after a full second, no picture is saved before the grant. Only the permission
        // request, with code 102, is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, saved().length);
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The permission result is delivered by hand, and the file appears within 500 ms of it.
        activity.onRequestPermissionsResult(102, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, saved().length);
        assertEquals(activity.getString(R.string.screen_image_saved), ShadowToast.getTextOfLatestToast());
    }
}
