/*
 * Lists the sayings of one string-array resource, chosen by the "index" intent extra, as cards in
 * a RecyclerView. Each card has its text, an image cycled from FamousImages.imageIds, and save and
 * share buttons. onCreate must set arrayResId before the list first asks for its size, because
 * famousArrayLazy reads that field once and keeps the array. Save and share both act on the view
 * held in shareView: saving posts a DrawingCacheRunnable after half a second, and sharing writes a
 * PNG to the public Downloads folder and offers it through a chooser. Each needs storage
 * permission, and onRequestPermissionsResult re-runs the matching action when request code 102 or
 * 103 is granted.
 */
package com.selvario.trot.ui.saying;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import app.base.BaseActivity;
import app.ui.saying.famous.FamousDetailSaveListener;
import app.ui.saying.famous.FamousDetailShareListener;
import app.intro.timer.FamousImages;

import com.admixer.ads.AdInfo;
import com.bumptech.glide.Glide;
import com.admixer.ads.AdView;
import com.admixer.ads.InterstitialAd;
import com.selvario.trot.kimheejae.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 글귀 보기 화면
 */
public final class FamousDetailActivity extends BaseActivity {

    /**
     * Cached "index" extra, 0 when there is no intent or the extra is missing.
     */
    public final Lazy indexLazy = LazyKt.lazy(new IndexLoader(this));

    public final Lazy titleLazy = LazyKt.lazy(new TitleLoader(this));

    /**
     * Resource id of the string array to list; FamousArrayLoader reads it on its first call.
     */
    public int arrayResId;

    /**
     * Resolved once and kept, so a later change to arrayResId no longer affects the list.
     */
    public final Lazy famousArrayLazy = LazyKt.lazy(new FamousArrayLoader(this));

    public final Lazy layoutManagerLazy = LazyKt.lazy(new LayoutManagerLoader(this));

    /**
     * Assigned in the instance initializer at the end of the class, which runs during
     * construction, so the adapter exists before onCreate.
     */
    public final FamousAdapter adapter;

    /**
     * Created at most once while the activity lives, and cleared in onDestroy.
     */
    public InterstitialAd interstitialAd;

    /**
     * The view that saveViewDelayed and shareImage capture.
     */
    public View shareView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_famous_detail);

        /* 액션바 */
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle((String) titleLazy.getValue());
        }

        // An index past the end of stringArrayIds falls back to the first entry: with five ids,
        // index 7 selects stringArrayIds[0], while index 2 selects stringArrayIds[2].
        arrayResId = FamousImages.stringArrayIds.length > ((Number) indexLazy.getValue()).intValue() ?
                FamousImages.stringArrayIds[((Number) indexLazy.getValue()).intValue()] : FamousImages.stringArrayIds[0];

        /* LayoutManager */
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerView);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManagerLazy.getValue());

        /* Adapter */
        RecyclerView localRecyclerView= (RecyclerView) findCachedView(ViewIds.recyclerView);
        // findCachedView returns the same RecyclerView as above from the cache, so this line only
        // attaches the adapter to it.
        localRecyclerView.setAdapter(adapter);

        AdInfo localAdInfo = new AdInfo("ADMIXER_BANNER_AD_UNIT_ID");
        localAdInfo.setMaxRetryCountInSlot(-1);
        AdView localAdView = (AdView) findCachedView(ViewIds.adView);
        localAdView.setAdInfo(localAdInfo, this);
        localAdInfo.setAdapterAdInfo("admob", "adSize", "SMART_BANNER");
        localAdInfo.setAdapterAdInfo("cauly", "bannerHeight", "Fixed_50");
        localAdInfo.setAdapterAdInfo("facebook", "adSize", "BANNER_HEIGHT_50");

        // The null guard keeps a repeated onCreate on this instance from starting a second
        // interstitial.
        if (interstitialAd == null) {
            AdInfo interstitialAdInfo = new AdInfo("ADMIXER_INTERSTITIAL_AD_UNIT_ID");
            interstitialAdInfo.setInterstitialTimeout(0);
            interstitialAdInfo.setMaxRetryCountInSlot(-1);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdInfo(interstitialAdInfo, this);
            interstitialAd.startInterstitial();
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            // Stopped before super.onDestroy, then dropped so the field no longer refers to it.
            interstitialAd.stopInterstitial();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    /**
     * 공유 이미지
     */
    public final void shareImage() {

        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Both permissions must be held; otherwise the request goes out with code 103, and the
        // grant path in onRequestPermissionsResult calls shareImage again.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), 103, perms);
            return;
        }

        final View view = shareView;

        Uri uri = null;
        Context applicationContext = getApplicationContext();
        // The drawing cache gives the view's current pixels as a Bitmap, which is then written to
        // the file.
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();

        try {
            // Each share writes a new file named from the current time in milliseconds, as
            // share_image_<millis>.png in Downloads.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/share_image_" + System.currentTimeMillis() + ".png");
            // Creates the Downloads folder if it is absent; the boolean result is not checked.
            file.getParentFile().mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            drawingCache.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.close();
            if (applicationContext != null) {
                // FileProvider turns the file into a content URI under the authority packageName +
                // ".provider", which receiving apps can open without a file path.
                uri = FileProvider.getUriForFile(applicationContext, applicationContext.getPackageName() +".provider", file);
            }
        } catch (IOException e) {
            // After an IOException, uri stays null and the chooser below is skipped.
            e.printStackTrace();
        }

        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "Share Image"));
        }
    }

    public HashMap viewCache;

    public View findCachedView(final int id){

        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(id);

        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * 저장 이미지
     */
    public final void saveViewDelayed(){

        // Returns when requestStoragePermission reports false; a later grant with code 102
        // re-enters this method.
        if (!requestStoragePermission()) {
            return;
        }

        final View view = shareView;

        // With no view to capture, nothing is posted.
        if (view != null) {
            final Handler handler = new Handler();
            final Runnable runnable = new DrawingCacheRunnable(view);
            // DrawingCacheRunnable captures the view half a second later on this thread's looper.
            handler.postDelayed(runnable, 500L);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant of the first requested permission re-runs save for code 102 and share for code
        // 103; each branch returns, so EasyPermissions is not also called.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 102) {
                saveViewDelayed();
                return;
            }
            if (requestCode == 103) {
                shareImage();
                return;
            }
        }

        // Denials, empty results and other codes go to EasyPermissions, with this activity as the
        // callback receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {

        super.onResume();

        AdView adView = (AdView)findCachedView(ViewIds.adView);
        // Guards against a layout without the ad view, where the cached lookup yields null.
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Backs indexLazy; getIntExtra returns 0 when the extra is missing.
     */
    private static final class IndexLoader extends Lambda<Integer> implements Function0<Integer> {

        @Override
        public final Integer invoke() {
            final Intent intent = (owner.getIntent());
            return intent != null ? intent.getIntExtra("index", 0) : 0;
        }

        IndexLoader(FamousDetailActivity owner) {
            super(0);
            this.owner = owner;
        }

        private final FamousDetailActivity owner;
    }

    /**
     * Backs titleLazy; the title is null without an intent or a "title" extra, and onCreate passes
     * it to the action bar as is.
     */
    private static final class TitleLoader extends Lambda<String> implements Function0<String> {

        @Override
        public final String invoke() {

            final Intent intent = owner.getIntent();
            return intent != null ? intent.getStringExtra("title") : null;
        }

        TitleLoader(FamousDetailActivity owner) {
            super(0);
            this.owner = owner;
        }

        private final FamousDetailActivity owner;
    }

    /**
     * Builds the list's LinearLayoutManager, vertical by default, on first use.
     */
    private static final class LayoutManagerLoader extends Lambda<LinearLayoutManager> implements Function0<LinearLayoutManager> {

        @Override
        public final LinearLayoutManager invoke() {
            return new LinearLayoutManager(owner);
        }

        LayoutManagerLoader(FamousDetailActivity owner) {
            super(0);
            this.owner = owner;
        }

        private final FamousDetailActivity owner;
    }

    private static final class FamousArrayLoader extends Lambda<String[]> implements Function0<String[]> {

        @Override
        public final String[] invoke() {
            // Reads arrayResId at call time, so it depends on onCreate having assigned that field
            // first.
            return owner.getResources().getStringArray(owner.arrayResId);
        }

        FamousArrayLoader(FamousDetailActivity owner) {
            super(0);
            this.owner = owner;
        }

        private final FamousDetailActivity owner;
    }

    /**
     * As an inner class it reaches the enclosing activity's famousArrayLazy, and its item count is
     * that array's length.
     */
    public final class FamousAdapter extends RecyclerView.Adapter {

        public final FamousDetailActivity activity = FamousDetailActivity.this;

        FamousAdapter() { super(); }

        public final class FamousViewHolder extends RecyclerView.ViewHolder {

            public final CardView rootCard;
            public final RelativeLayout layout;
            public final TextView postText;
            public final ImageView imageView;
            public final Button saveButton;
            public final Button shareButton;

            public FamousViewHolder(View view) {
                super(view);
                rootCard = (CardView) view.findViewById(ViewIds.rootCardView);
                layout = (RelativeLayout) view.findViewById(ViewIds.famousLayout);
                postText = (TextView) view.findViewById(ViewIds.postTextView);
                imageView = (ImageView) view.findViewById(ViewIds.famousImageView);
                saveButton = (Button) view.findViewById(ViewIds.saveButton);
                shareButton = (Button) view.findViewById(ViewIds.shareButton);
            }
        }

        @Override
        public int getItemCount() {
            return ((String[]) famousArrayLazy.getValue()).length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FamousViewHolder famousViewHolder = (FamousViewHolder) viewHolder;
            String famousText = ((String[]) famousArrayLazy.getValue())[position];
            // Images repeat in order down the list: with 3 image ids, position 4 uses imageIds[1].
            int imageResId = FamousImages.imageIds[position % FamousImages.imageIds.length];

            // Listeners are set on every bind because recycled holders move to new positions; each
            // listener gets this adapter and the current holder.
            famousViewHolder.shareButton.setOnClickListener(new FamousDetailShareListener(this, famousViewHolder));
            famousViewHolder.saveButton.setOnClickListener(new FamousDetailSaveListener(this, famousViewHolder));
            TextView postTextView = famousViewHolder.postText;
            postTextView.setText(famousText);
            // Glide loads into the holder's ImageView using that view's context.
            Glide.with(famousViewHolder.imageView.getContext())
                    .load(imageResId)
                    .into(famousViewHolder.imageView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            // Passing false inflates with the parent's layout params but leaves attaching the view
            // to the RecyclerView.
            View view = from.inflate(R.layout.famous_item, viewGroup, false);

            FamousViewHolder famousViewHolder = new FamousViewHolder(view);
            return famousViewHolder;
        }
    }

    {
        // This instance initializer runs before the constructor body, so the adapter exists before
        // onCreate.
        adapter = new FamousAdapter();
    }
}
