/*
 * Resolves the launcher activity through the PackageManager, as the system would from the
 * manifest. It starts that activity with the same intent and checks that the intro screen stays up
 * and shows the app name as its title.
 */
package com.selvario.trot;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvario.trot.kimheejae.R;
import com.selvario.trot.ui.intro.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app starts as Android starts it, from the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void launcherActivityStartsAndShowsIntroScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application class is the one Robolectric created.
        assertTrue(app instanceof TrotApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity answers the launcher intent.
        assertEquals(1, launchers.size());
        String name = launchers.get(0).activityInfo.name;
        assertEquals(IntroActivity.class.getName(), name);

        // Loaded by the resolved name, so the test starts whatever the manifest declares.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main.setClassName(app.getPackageName(), name)).setup().get();
        // Runs posted start-up work before the views are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The title is taken as the first child of the layout root placed in the content frame.
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(title.isShown());
        assertEquals(app.getString(R.string.app_name), title.getText().toString());
    }
}
