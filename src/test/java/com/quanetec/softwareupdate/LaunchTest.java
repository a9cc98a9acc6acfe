/*
 * Helpers that drive the real chain of activities, plus a test that walks it from the launcher
 * entry. launch takes the launch intent from the package manager, start builds whatever activity
 * class an intent names, and next builds the activity that another one last started. The other
 * test classes reuse next to follow clicks into new screens.
 */
package com.quanetec.softwareupdate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.quanetec.softwareupdate.activity.GT_MainActivity;
import com.quanetec.softwareupdate.activity.GT_StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the manifest's launcher activity and follows each activity it starts. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        // The target class is loaded by name so any activity can be built; the intent must name a
        // component.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Activity next(Activity activity) throws Exception {
        // The given activity must have started something, or there is no intent to build from.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void launcherLeadsToStartScreenAndStartOpensUpdateMenu() throws Exception {
        Activity splash = launch();
        // The splash screen must be finishing once three seconds of main-looper time pass.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Activity start = next(splash);
        assertTrue(start instanceof GT_StartActivity);

        start.findViewById(R.id.start).performClick();
        Activity main = next(start);
        assertTrue(main instanceof GT_MainActivity);
        // The main screen opens on page 1, where the update menu is, not page 0.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(main.findViewById(R.id.rl_AppUpdate));
    }
}
