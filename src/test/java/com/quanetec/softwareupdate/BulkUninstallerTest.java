/*
 * Robolectric tests for the bulk uninstaller screen. Four apps are installed, but only the two
 * non-system apps whose fifth install argument is true are listed. Deleting works one app at a
 * time: one ACTION_DELETE intent is started, and the next checked app follows only after a
 * package-removed broadcast for the one before. removed() sends that broadcast and drains the main
 * looper so the screen receives it.
 */
package com.quanetec.softwareupdate;

import static android.os.Looper.getMainLooper;
import static com.quanetec.softwareupdate.TestApps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import com.quanetec.softwareupdate.activity.GT_BulkUninstaller;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import unnamed.PackageObserver;

@RunWith(RobolectricTestRunner.class)
public class BulkUninstallerTest {
    private ActivityController<GT_BulkUninstaller> controller;
    private GT_BulkUninstaller activity;

    @Before
    public void installAppsAndOpen() throws Exception {
        // 3 * 1024 * 1024 = 3,145,728 bytes, shown as 3 MB in the row.
        TestApps.install("com.example.zeta", "Zeta Chat", "3.0", 0, true, 3 * 1024 * 1024);
        TestApps.install("com.example.beta", "beta Notes", "1.2", 0, true, 2048);
        TestApps.install("com.example.service", "Background Service", "1.0", 0, false, 2048);
        TestApps.install("com.example.system", "System Launcher", "9", ApplicationInfo.FLAG_SYSTEM, true, 2048);
        controller = Robolectric.buildActivity(GT_BulkUninstaller.class).setup();
        activity = controller.get();
        TestApps.finishBackgroundWork();
    }

    private void search(String query) {
        ((SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    private List<View> rows() {
        return TestApps.rows((RecyclerView) activity.findViewById(R.id.mRecyclerView));
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            names.add(text(row, R.id.txt_title));
        }
        return names;
    }

    private String nextUninstall() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        return intent.getDataString();
    }

    private void removed(String pkg) {
        // The package: URI is what a package-removed filter matches on and where the package name
        // is read from.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsUserLauncherAppsByNameWithSizeDateAndCheckboxAndSearchesByName() {
        // Sorted ignoring case, so lowercase beta comes before Zeta; Background Service (false
        // flag) and the system app are absent.
        assertEquals(List.of("beta Notes", "Zeta Chat"), names());
        View zeta = rows().get(1);
        assertEquals("3 MB", text(zeta, R.id.txt_size));
        assertEquals("01/01/2010", text(zeta, R.id.txt_start_dont));
        assertFalse(((CheckBox) zeta.findViewById(R.id.chk)).isChecked());

        search("zet");
        assertEquals(List.of("Zeta Chat"), names());
    }

    @Test
    public void deleteWithNothingCheckedSaysNoAppSelected() {
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertEquals("No App Selected", ShadowToast.getTextOfLatestToast());
        // With nothing checked, a toast appears and no uninstall intent starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteUninstallsCheckedAppsOneAfterAnother() {
        for (View row : rows()) {
            row.findViewById(R.id.chk).performClick();
        }
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Only the first checked app in list order is uninstalled at first.
        assertEquals("package:com.example.beta", nextUninstall());

        removed("com.example.beta");
        assertEquals("package:com.example.zeta", nextUninstall());
        // After beta's removal the list shrinks to one row and zeta's uninstall follows.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        removed("com.example.zeta");
        // All checked apps are gone, so no further intent starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of(), names());
        // A search that is then cleared must not bring removed apps back.
        search("a");
        search("");
        assertEquals(List.of(), names());

        controller.destroy();
        // After destroy, no PackageObserver may stay registered on the application.
        for (ShadowApplication.Wrapper receiver : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof PackageObserver);
        }
    }
}
