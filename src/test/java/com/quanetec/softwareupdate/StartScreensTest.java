/*
 * Robolectric tests of the splash and start screens. They cover the splash's indicator, its
 * interstitial state and its three-second hand-off, then the start screen's permission request,
 * options menu, exit dialog and native ad slots. Each test builds fresh activities. Started
 * intents are taken one at a time from the activity's shadow, so each assertion sees the intent
 * from the click just before it.
 */
package com.quanetec.softwareupdate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quanetec.softwareupdate.activity.GT_SplashActivity;
import com.quanetec.softwareupdate.activity.GT_StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * Shared by the menu's more item and the exit dialog's No button, which must both open this
     * page.
     */
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    /**
     * Each call builds a new activity and runs its whole setup lifecycle, so the grants in place
     * at that moment decide what it requests.
     */
    private GT_StartActivity startScreen() {
        return Robolectric.buildActivity(GT_StartActivity.class).setup().get();
    }

    @Test
    public void splashShowsIndicatorLoadsInterstitialAndOpensStartScreenAfterThreeSeconds() {
        GT_SplashActivity splash = Robolectric.buildActivity(GT_SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.avi).getVisibility());
        // Read right after setup, with no looper time passed, the interstitial is not loaded.
        assertFalse(GT_SplashActivity.interstitialAd.isAdLoaded());

        // The two steps pin the delay: nothing has started after 2900 ms, and the start screen has
        // started once 3000 ms have passed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GT_StartActivity.class.getName(), next.getComponent().getClassName());
        // The extra's value is the same string as its key.
        assertEquals("isaddshow", next.getStringExtra("isaddshow"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startScreenAsksForStorageAndPhoneStateUntilBothAreGranted() {
        // One request asks for storage first and phone state second.
        String[] asked = shadowOf(startScreen()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[1]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once both are granted, a newly built start screen makes no request at all.
        assertNull(shadowOf(startScreen()).getLastRequestedPermission());
    }

    @Test
    public void optionsMenuSharesRatesAndOpensDeveloperPage() {
        GT_StartActivity start = startScreen();
        shadowOf(start).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent as its EXTRA_INTENT, and that intent's text ends
        // with the app's store page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.quanetec.softwareupdate"));

        shadowOf(start).clickMenuItem(R.id.rate);
        // Rate uses an http store link, while the shared text uses https.
        assertEquals("http://play.google.com/store/apps/details?id=com.quanetec.softwareupdate",
                shadowOf(start).getNextStartedActivity().getDataString());

        shadowOf(start).clickMenuItem(R.id.more);
        assertEquals(DEVELOPER_PAGE, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsExitDialogWhoseYesGoesHomeAndNoOpensDeveloperPage() {
        GT_StartActivity start = startScreen();
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No opens the developer page, closes the dialog and leaves the screen running, so the
        // screen can take a second back press.
        dialog.findViewById(R.id.tvNo).performClick();
        assertEquals(DEVELOPER_PAGE, shadowOf(start).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        // Yes starts the home screen and finishes the start screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(start.isFinishing());
    }

    @Test
    public void nativeAdSlotsStayEmptyOnNoFill() {
        GT_StartActivity start = startScreen();
        // The back press creates the exit dialog, whose own ad slot is checked along with the
        // screen's.
        start.onBackPressed();
        // Two seconds of looper time let any ad callbacks posted to the main thread run before the
        // slots are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((ViewGroup) start.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(0, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.native_ad_container_dai)).getChildCount());
    }
}
