/*
 * Launches IntroActivity with and without the stored permission flag and follows what happens
 * next. It checks the permission dialog, the flag in the pref preferences file, and the delayed
 * start of MainActivity in a fresh task. The delay runs off the main thread, so awaitStarted
 * alternates idling the main looper with short sleeps until an intent appears or the timeout
 * passes.
 */
package com.selvario.trot.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.intro.IntroActivity;
import com.selvario.trot.ui.main.MainActivity;

import app.permission.PermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** First launch (intro, permission dialog, main screen) and later launches. */
@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest {

    private static SharedPreferences pref() {
        // Mode 0 is private. This is the file whose permission key the assertions read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
    }

    /** Polls the main looper until the intro starts an activity (the delay runs on an io thread). */
    private static Intent awaitStarted(IntroActivity intro, long timeoutMillis) throws InterruptedException {
        // Uses a wall-clock deadline because real time must pass for the background delay to end.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(intro).getNextStartedActivity();
            // Returns the first started intent. Null after the loop means nothing started within
            // the timeout.
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private static void assertOpensMainAsNewTask(Intent next) {
        assertNotNull("MainActivity was not started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags ignores any other flags, but both of these must be set.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
    }

    @Test
    public void firstLaunchShowsDialogAndOkStoresFlagThenOpensMainAfterAboutASecond() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On first launch the dialog shows before anything starts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(intro).getNextStartedActivity());

        // The time is taken before the click, so the measured gap covers the whole delay.
        long clicked = System.nanoTime();
        dialog.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(pref().getBoolean("permission", false));

        Intent next = awaitStarted(intro, 10_000);
        // The 900 ms bound sits 100 ms under the nominal second to allow for timing slack.
        assertTrue("opened before the ~1 s delay", (System.nanoTime() - clicked) / 1_000_000 >= 900);
        assertOpensMainAsNewTask(next);
    }

    @Test
    public void noOnlyClosesTheDialog() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No key is written at all, not even false.
        assertFalse(pref().contains("permission"));
        // Waits 1.5 s, longer than the delay after OK, and still nothing starts.
        assertNull(awaitStarted(intro, 1_500));
        assertFalse(intro.isFinishing());
    }

    @Test
    public void laterLaunchSkipsDialogAndOpensMain() throws Exception {
        // commit writes synchronously, so the flag is stored before the intro reads it.
        pref().edit().putBoolean("permission", true).commit();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Later launches show no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensMainAsNewTask(awaitStarted(intro, 10_000));
    }
}
