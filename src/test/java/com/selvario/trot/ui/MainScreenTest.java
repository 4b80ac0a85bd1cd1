/*
 * Launches MainActivity, signed out and with cleared Firestore data, before each test. It checks
 * the three pager fragments and the tab labels, and that the action bar title follows the selected
 * page. It also checks the ad and messaging-topic state after start-up and the back-twice-to-leave
 * rule, driven through backPressSubject.
 */
package com.selvario.trot.ui;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.main.MainActivity;

import app.post.PostFragment;
import app.settings.SettingFragment;
import app.ui.saying.famous.DefaultFamousFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and titles, ads, topic subscription and back-twice-to-leave. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // The same reset as the other screens, so the post tab starts empty and no user is signed
        // in.
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signOut();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeTabsWithCategoryTextsAndPageTitles() {
        List<Class<?>> pages = new ArrayList<>();
        // Collects the classes of every fragment the manager holds after launch.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) pages.add(f.getClass());
        assertTrue(pages.contains(PostFragment.class));
        assertTrue(pages.contains(DefaultFamousFragment.class));
        assertTrue(pages.contains(SettingFragment.class));

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // The expected labels, in tab order.
        String[] names = {"게시판", "글귀", "설정"};
        for (int i = 0; i < 3; i++) {
            // Labels come from each tab's custom view, not from the tab's own text.
            TextView text = tabs.getTabAt(i).getCustomView().findViewById(R.id.tabTextView);
            assertEquals(names[i], text.getText().toString());
        }

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Changing the page through the pager also updates the action bar title.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("설정", activity.getSupportActionBar().getTitle().toString());
        // Selecting a tab moves the pager to the same index.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("글귀", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void interstitialNoFillClearsItAndTopicIsSubscribed() {
        // The interstitial field is expected to be null once start-up has run.
        assertNull(activity.interstitialAd);
        // The messaging singleton records the topic the activity subscribed to.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("kimheejae"));
    }

    @Test
    public void secondBackPressWithinWindowFinishesOtherwiseMessageShows() {
        String message = activity.getString(R.string.back_pressed_message);
        // The window comes from the activity's constant, so the numbers below follow it.
        long window = MainActivity.BACK_PRESS_WINDOW_MILLIS;

        // A first press only warns with a toast.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The subject holds the time of the last press, t.
        long t = activity.backPressSubject.getValue();
        // A press exactly one window after t is too late because the check is strict. It warns
        // again and becomes the new reference time.
        activity.backPressSubject.onNext(t + window);          // exactly the window: too late
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // Measured from the previous press at t + window, this one comes window − 1 later. That is
        // inside the window, so no toast appears and the activity finishes.
        activity.backPressSubject.onNext(t + 2 * window - 1);  // just inside the window
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }
}
