/*
 * Shows one image, passed in by intent path, with rounded corners. A banner ad sits on the screen
 * with four buttons whose click listeners receive this activity. Views are looked up once and kept
 * in viewCache through findCachedView, which the other methods use to reach the image and ad
 * views. Saving goes through saveImageDelayed, which needs storage permission; when a grant
 * arrives for request code 102, onRequestPermissionsResult calls it again. The image path and
 * restaurant id are read from the intent lazily on first use and then kept.
 */
package com.selvario.trot.ui.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.ids.ViewIds;
import app.base.BaseActivity;
import app.profile.wallpaper.ExitClickListener;
import app.profile.wallpaper.OpenRestaurantListener;
import app.profile.wallpaper.ProfileSaveListener;
import app.profile.wallpaper.ProfileWallpaperListener;
import app.profile.wallpaper.SetProfileWallpaper;
import app.image.ImageLoader;
import app.intro.timer.ImageSaver;

import com.admixer.ads.AdInfo;
import com.admixer.ads.AdView;
import com.selvario.trot.kimheejae.R;

import pub.devrel.easypermissions.EasyPermissions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * 이미지 보기 화면
 */
public final class ShowProfileActivity extends BaseActivity {

    /**
     * Resolved on the first getValue by imagePathLoader and cached afterwards; it holds null when
     * there is no intent or no "imagePath" extra.
     */
    public final Lazy imagePathLazy = LazyKt.lazy(new imagePathLoader(this));

    /**
     * Same lazy pattern for the "key_restaurant_id" extra, null when that extra is absent.
     */
    public final Lazy restaurantIdLazy = LazyKt.lazy(new restaurantIdLoader(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_profile);

        /* 전달받은 이미지 패스 */
        if (getIntent() != null) {
            final ImageView imageView = (ImageView) findCachedView(ViewIds.imageView);
            final String imagePath = (String) imagePathLazy.getValue();
            final Resources resources = getResources();
            final float factor = 10;
            // Converts ten density-independent pixels of corner radius to pixels, and the cast
            // truncates: 480 dpi gives 480 / 160 * 10 = 30 px, while 420 dpi gives 26.25, stored
            // as 26.
            final int roundPixelSize = ((int) ((resources.getDisplayMetrics().densityDpi / 160.0f) * factor));
            ImageLoader.loadRounded(imageView, imagePath, roundPixelSize);
        }

        /* 광고 */
        AdInfo localAdInfo = new AdInfo("ADMIXER_BANNER_AD_UNIT_ID");
        localAdInfo.setMaxRetryCountInSlot(-1);
        AdView localAdView = (AdView) findCachedView(ViewIds.adView);
        localAdView.setAdInfo(localAdInfo, this);
        localAdInfo.setAdapterAdInfo("admob", "adSize", "SMART_BANNER");
        localAdInfo.setAdapterAdInfo("cauly", "bannerHeight", "Fixed_50");
        localAdInfo.setAdapterAdInfo("facebook", "adSize", "BANNER_HEIGHT_50");

        Button commentButton = (Button) findCachedView(ViewIds.commentButton);
        commentButton.setOnClickListener(new OpenRestaurantListener(this));

        Button saveButton = (Button) findCachedView(ViewIds.saveButton);
        saveButton.setOnClickListener(new ProfileSaveListener(this));

        /* 액션 리스너 */
        Button wallpaperButton = (Button) findCachedView(ViewIds.wallpaperButton);
        wallpaperButton.setOnClickListener(new ProfileWallpaperListener(this));

        /* 종료 리스너 */
        Button exitButton = (Button) findCachedView(ViewIds.exitButton);
        exitButton.setOnClickListener(new ExitClickListener(this));
    }

    /**
     * Maps a view id to the view found for it; findCachedView creates the map on first use.
     */
    public HashMap viewCache;

    public View findCachedView(final int id){

        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(id);

        // A stored null counts as a miss, so an id with no view in the layout is searched again on
        // every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * 0.5초 후 작업 실행
     */
    public static final void postDelayedTask(ShowProfileActivity activity) {
        // The Handler binds to the calling thread's looper, so the wallpaper task runs on that
        // thread half a second later.
        new Handler().postDelayed(new SetProfileWallpaper(activity), 500L);
    }

    public final void saveImageDelayed() {

        // Returns without saving when requestStoragePermission reports false; a later grant for
        // code 102 re-enters this method through onRequestPermissionsResult.
        if (!requestStoragePermission()) {
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The drawable is read when the task runs, after the delay, not when it is posted.
                ImageSaver.getInstance().save(((ImageView) findCachedView(ViewIds.imageView)).getDrawable());
            }
        }, 500L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The banner is paused before super.onPause, while onResume resumes it only after
     * super.onResume.
     */
    @Override
    public void onPause() {

        ((AdView)findCachedView(ViewIds.adView)).onPause();

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The length test runs first, so grantResults[0] is never read from an empty array, which
        // is what a cancelled request delivers.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 102) {
            saveImageDelayed();
        } else {
            // Denials, empty results and other request codes go to EasyPermissions, with this
            // activity as the receiver of its callbacks.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        ((AdView)findCachedView(ViewIds.adView)).onResume();
    }

    static {
        final String className = ShowProfileActivity.class.getSimpleName();
        // Java allows this assignment to the blank final before its textual declaration below; the
        // value is "ShowProfileActivity".
        simpleName = className;
    }

    public static final String simpleName;

    /**
     * Function object behind imagePathLazy; it holds the activity so it can read the intent when
     * first invoked.
     */
    private static final class imagePathLoader extends Lambda<String> implements Function0<String> {
        @Override
        public final String invoke() {

            final Intent intent = activity.getIntent();

            if (intent != null) {
                return intent.getStringExtra("imagePath");
            }
            return null;
        }

        imagePathLoader(ShowProfileActivity activity) {
            // Arity 0 matches Function0, which takes no arguments.
            super(0);
            this.activity = activity;
        }

        private final ShowProfileActivity activity;
    }

    /**
     * Backs restaurantIdLazy the same way, reading the "key_restaurant_id" extra.
     */
    private static final class restaurantIdLoader extends Lambda<String> implements Function0<String> {
        @Override
        public final String invoke() {

            final Intent intent = activity.getIntent();

            if (intent != null) {
                return intent.getStringExtra("key_restaurant_id");
            }
            return null;
        }

        restaurantIdLoader(ShowProfileActivity activity) {
            super(0);
            this.activity = activity;
        }

        private final ShowProfileActivity activity;
    }
}
