/*
 * Hosts the main screen: a ViewPager with three fragments (PostFragment, DefaultFamousFragment,
 * SettingFragment) linked to a TabLayout whose tabs use custom views. It also shows a mediated
 * banner and starts one interstitial when the activity is created. Back presses are pushed as
 * timestamps into an RxJava subject whose pipeline pairs each press with the previous one and
 * hands the result to BackPressConsumer on the main thread. Views are reached through a lazily
 * created id-to-view cache, and the interstitial field is cleared when the ad fails, closes or the
 * activity is destroyed.
 */
package com.selvario.trot.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.admixer.ads.AdInfo;
import com.admixer.ads.AdView;
import com.admixer.ads.InterstitialAd;
import com.admixer.ads.InterstitialAdListener;
import app.ids.ViewIds;
import app.ui.saying.famous.DefaultFamousFragment;
import app.image.listeners.BackPressConsumer;
import app.image.listeners.CategoryPageListener;
import app.image.listeners.ElapsedTimeFilter;
import app.image.listeners.ErrorLogger;
import com.app.trot.ui.main.TimeDiffMapper;
import app.post.PostFragment;
import app.settings.SettingFragment;
import app.tabs.TabPagerAdapter;
import com.selvario.trot.kimheejae.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * The application contains three tabs,
 * and each tab has different Layout. :)
 */
public final class MainActivity extends AppCompatActivity
        implements InterstitialAdListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Equals 2000 ms.
     */
    public static final long BACK_PRESS_WINDOW_MILLIS = TimeUnit.SECONDS.toMillis(2);
    public static final MainActivity.Companion Companion = new MainActivity.Companion();

    /**
     * Seeded with 0 so the first real press already has a previous value to pair with in buffer(2,
     * 1).
     */
    public final BehaviorSubject<Long> backPressSubject = BehaviorSubject.createDefault(0L);
    public InterstitialAd interstitialAd;
    /**
     * Raw id-to-view map used by findCachedView, created on the first lookup.
     */
    public HashMap viewCache;

    /**
     * It initializes tab layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        // subscribe
        FirebaseMessaging.getInstance().subscribeToTopic("kimheejae");

        // set viewPager
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.viewPager);
        // A limit of 4 exceeds the three pages, so no page fragment is destroyed when it scrolls
        // off screen.
        viewPager.setOffscreenPageLimit(4);
        ((TabLayout) this.findCachedView(ViewIds.tabs)).setupWithViewPager((ViewPager) this.findCachedView(ViewIds.viewPager));
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        TabPagerAdapter tabAdapter = new TabPagerAdapter(supportFragmentManager);

        // Each page gets a categoryStringResourceId argument holding a string resource id; its
        // title stays empty because the custom tab views below supply the visible text.
        Fragment fragment0 = new PostFragment();
        Bundle args0 = new Bundle();
        int category0 = R.string.category_name_01;
        args0.putInt("categoryStringResourceId", category0);
        fragment0.setArguments(args0);
        tabAdapter.fragments.add(fragment0);
        tabAdapter.titles.add("");

        Fragment fragment1 = new DefaultFamousFragment();
        Bundle args2 = new Bundle();
        int category1 = R.string.category_name_00;
        args2.putInt("categoryStringResourceId", category1);
        fragment1.setArguments(args2);
        tabAdapter.fragments.add(fragment1);
        tabAdapter.titles.add("");

        Fragment fragment2 = new SettingFragment();
        Bundle args4 = new Bundle();
        int category4 = R.string.category_name_04;
        args4.putInt("categoryStringResourceId", category4);
        fragment2.setArguments(args4);
        tabAdapter.fragments.add(fragment2);
        tabAdapter.titles.add("");

        viewPager = (ViewPager) this.findCachedView(ViewIds.viewPager);
        viewPager.setAdapter(tabAdapter);

        // index walks categoryItems in step with tab positions, so item i labels tab i;
        // categoryItems is a field initializer and is already filled when onCreate runs.
        int index = 0;
        Iterator<Integer> iterator = this.categoryItems.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            int position = index++;
            // Reachable only if the int counter wraps past Integer.MAX_VALUE and turns negative.
            if (position < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }

            // Inflated with a null parent, so layout_ attributes on the custom tab's root are not
            // applied at this point.
            View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            View tabTextView = tabView.findViewById(R.id.tabTextView);
            ((TextView) tabTextView).setText(this.getString(((Number) this.categoryItems.get(position)).intValue()));
            // getTabAt returns null when the TabLayout has fewer tabs than categoryItems; labels
            // for those positions are skipped.
            TabLayout.Tab tab = ((TabLayout) this.findCachedView(ViewIds.tabs)).getTabAt(position);
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }

        AdInfo bannerInfo = new AdInfo("YOUR_BANNER_AD_UNIT_ID");
        bannerInfo.setMaxRetryCountInSlot(-1);
        AdView bannerAdView = (AdView) this.findCachedView(ViewIds.adView);
        bannerAdView.setAdInfo(bannerInfo, this);
        // Each setAdapterAdInfo entry keys a size setting by network name, so admob, cauly and
        // facebook each receive their own banner format.
        bannerInfo.setAdapterAdInfo("admob", "adSize", "SMART_BANNER");
        bannerInfo.setAdapterAdInfo("cauly", "bannerHeight", "Fixed_50");
        bannerInfo.setAdapterAdInfo("facebook", "adSize", "BANNER_HEIGHT_50");

        ViewPager viewPager1 = (ViewPager) findCachedView(ViewIds.viewPager);
        // Page-change events from this pager go to CategoryPageListener, which is given this
        // activity.
        final CategoryPageListener listener = new CategoryPageListener(this);
        viewPager1.addOnPageChangeListener(listener);

        // The field is cleared on failure, close and destroy. On a fresh instance it is
        // null, so each creation starts one interstitial.
        if (this.interstitialAd == null) {
            AdInfo interstitialInfo = new AdInfo("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialInfo.setInterstitialTimeout(0);
            interstitialInfo.setMaxRetryCountInSlot(-1);
            this.interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdInfo(interstitialInfo, this);
            InterstitialAd ad = this.interstitialAd;
            if (ad != null) {
                // Registers this activity for the interstitial callbacks implemented below.
                ad.setInterstitialAdListener(this);
            }

            ad = this.interstitialAd;
            if (ad != null) {
                // Starts the interstitial; the outcome arrives through the listener callbacks, and
                // a failure or close clears the field.
                ad.startInterstitial();
            }
        }

        // Each back press emits its timestamp, and buffer(2, 1) emits overlapping pairs of
        // consecutive values. For example, presses at 10000 and 11500 ms yield [0, 10000] and then
        // [10000, 11500]. Each pair passes through TimeDiffMapper and ElapsedTimeFilter, then
        // reaches BackPressConsumer on the main thread; errors go to ErrorLogger.
        final Disposable backPressConsumer = this.backPressSubject.buffer(2, 1)
                .map(TimeDiffMapper.instance)
                .map(ElapsedTimeFilter.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BackPressConsumer(this), ErrorLogger.instance);
        ((CompositeDisposable) this.compositeDisposable$delegate.getValue()).add(backPressConsumer);
    }

    /**
     * Looks a view up once and caches it by id; a null result is cached as null and is therefore
     * looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: a press only emits the current time into the
        // pipeline built in onCreate.
        this.backPressSubject.onNext(System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        // Stops any running interstitial and drops the reference before the activity is torn down.
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.stopInterstitial();
            this.interstitialAd = null;
        }


        super.onDestroy();
    }


    /**
     * The CompositeDisposable is created on the first getValue(), here from onCreate, and holds
     * the back-press subscription.
     */
    public final Lazy compositeDisposable$delegate = LazyKt.lazy(CompositeDisposable::new);
    /**
     * Tab labels, in the same order as the fragments added to the adapter.
     */
    public final ArrayList<Integer> categoryItems = CollectionsKt.arrayListOf(new Integer[]{R.string.navigation_category_main, R.string.navigation_category_00, R.string.navigation_category_04});

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume; the null
        // checks cover a layout without the adView id.
        AdView adView = (AdView)this.findCachedView(ViewIds.adView);
        if (adView != null) {
            adView.onPause();
        }

        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        AdView adView = (AdView)this.findCachedView(ViewIds.adView);
        if (adView != null) {
            adView.onResume();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onLeftClicked(String adSlot, InterstitialAd interstitialAd) {

    }

    /**
     * Shows a short toast and then finishes this activity.
     */
    @Override
    public void onRightClicked(String adSlot, InterstitialAd interstitialAd) {
        Toast toast = Toast.makeText(this, "onRightClicked", Toast.LENGTH_SHORT);
        toast.show();
        this.finish();
    }

    @Override
    public void onInterstitialAdReceived(String adSlot, InterstitialAd interstitialAd) {

    }

    @Override
    public void onInterstitialAdFailedToReceive(int errorCode, String adSlot, InterstitialAd interstitialAd) {
       // Clearing the field leaves onDestroy nothing to stop.
       this.interstitialAd = null;
    }

    @Override
    public void onInterstitialAdShown(String adSlot, InterstitialAd interstitialAd) {

    }

    @Override
    public void onInterstitialAdClosed(InterstitialAd interstitialAd) {
       // A closed ad is dropped the same way as a failed one.
       this.interstitialAd = null;
    }

    /**
     * Has no members and only backs the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
