/*
 * Robolectric tests for the app-update list and its detail screen. Before each test, installApps
 * adds two permission groups, three permissions (one without a group) and three apps, one of them
 * a system app. appUpdates and details build the screens and then call
 * TestApps.finishBackgroundWork before any views are read. details depends on LaunchTest.next to
 * build whichever activity a row click started.
 */
package com.quanetec.softwareupdate;

import static android.os.Looper.getMainLooper;
import static com.quanetec.softwareupdate.TestApps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quanetec.softwareupdate.activity.GT_AppUpdateActivity;
import com.quanetec.softwareupdate.activity.GT_BulkUninstaller;
import com.quanetec.softwareupdate.activity.GT_SoftwareUpdateDetail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUpdatesTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void installApps() throws Exception {
        group("android.permission-group.CAMERA", "Camera");
        group("android.permission-group.LOCATION", "Location");
        permission("android.permission.CAMERA", "android.permission-group.CAMERA");
        permission("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        // A permission with no group: Zebra asks for three permissions, but its details list only
        // two groups.
        permission("com.example.NO_GROUP", null);
        // 3072 bytes is the size the details screen later shows as 3 KB.
        TestApps.install("com.example.zebra", "Zebra Notes", "2.1", 0, true, 3072,
                "android.permission.CAMERA", "com.example.NO_GROUP", "android.permission.ACCESS_FINE_LOCATION");
        TestApps.install("com.example.alpha", "alpha Maps", "1.0.4", 0, false, 1536);
        TestApps.install("com.example.system", "System Tool", "9", ApplicationInfo.FLAG_SYSTEM, true, 1024);
        TestApps.setIcon("com.quanetec.softwareupdate");
    }

    private static void group(String name, String label) {
        PermissionGroupInfo info = new PermissionGroupInfo();
        info.name = name;
        info.nonLocalizedLabel = label;
        TestApps.packageManager().addPermissionGroupInfo(info);
    }

    private static void permission(String name, String group) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.group = group;
        TestApps.packageManager().addPermissionInfo(info);
    }

    private GT_AppUpdateActivity appUpdates() throws Exception {
        GT_AppUpdateActivity activity = Robolectric.buildActivity(GT_AppUpdateActivity.class).setup().get();
        TestApps.finishBackgroundWork();
        return activity;
    }

    private List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : TestApps.rows((RecyclerView) activity.findViewById(R.id.recyclerView))) {
            names.add(text(row, R.id.tv_appName));
        }
        return names;
    }

    /**
     * Clicks the row whose name matches, then builds the activity that click started.
     */
    private GT_SoftwareUpdateDetail details(String label) throws Exception {
        GT_AppUpdateActivity list = appUpdates();
        for (View row : TestApps.rows((RecyclerView) list.findViewById(R.id.recyclerView))) {
            if (text(row, R.id.tv_appName).equals(label)) {
                row.performClick();
            }
        }
        GT_SoftwareUpdateDetail details = (GT_SoftwareUpdateDetail) LaunchTest.next(list);
        TestApps.finishBackgroundWork();
        return details;
    }

    @Test
    public void listsNonSystemAppsByNameWithPackageInstallDateAndVersion() throws Exception {
        GT_AppUpdateActivity activity = appUpdates();
        // Sorted ignoring case, so lowercase alpha comes before Software Update and Zebra. The
        // app's own package is listed, and the system app is not.
        assertEquals(List.of("alpha Maps", "Software Update", "Zebra Notes"), names(activity));
        View alpha = TestApps.rows((RecyclerView) activity.findViewById(R.id.recyclerView)).get(0);
        assertEquals("com.example.alpha", text(alpha, R.id.tv_packageName));
        assertEquals("Installed Date : 01/01/2010", text(alpha, R.id.tv_InstallDate));
        // The version text is the versionName as installed, after a fixed prefix.
        assertEquals("App Version : 1.0.4", text(alpha, R.id.tv_version));
    }

    @Test
    public void searchFiltersByNameAndEmptyQueryBringsBackEveryApp() throws Exception {
        GT_AppUpdateActivity activity = appUpdates();
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Matching ignores case: ZEB finds Zebra Notes.
        search.setQuery("ZEB", false);
        assertEquals(List.of("Zebra Notes"), names(activity));
        search.setQuery("", false);
        // Clearing the query brings back all three rows, not just the last filtered set.
        assertEquals(3, names(activity).size());
    }

    @Test
    public void detailsShowTheTappedAppItsPermissionGroupsAndTheStoreError() throws Exception {
        GT_SoftwareUpdateDetail details = details("Zebra Notes");
        assertNotNull(((ImageView) details.findViewById(R.id.iv_app)).getDrawable());
        assertEquals("Zebra Notes", text(details.getWindow().getDecorView(), R.id.tv_appName));
        assertEquals("com.example.zebra", text(details.getWindow().getDecorView(), R.id.tv_packageName));
        assertEquals("2.1", text(details.getWindow().getDecorView(), R.id.tv_current_version));
        // 3072 / 1024 = 3, shown as 3 KB.
        assertEquals("3 KB", text(details.getWindow().getDecorView(), R.id.tv_apk_size));

        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_Permission).getVisibility());
        ListView groups = (ListView) details.findViewById(R.id.mListView);
        // Three permissions give two rows because the group-less one is dropped. The first row
        // shows the group name, not its label Camera.
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("android.permission-group.CAMERA", text(groups.getAdapter().getView(0, null, groups), R.id.mTextView));

        // The test expects the store lookup to fail: the progress bar hides and both version
        // fields read Store Error.
        assertEquals(View.GONE, details.findViewById(R.id.mProgress).getVisibility());
        assertEquals("Store Error", text(details.getWindow().getDecorView(), R.id.tv_store_version));
        assertEquals("Store Error", text(details.getWindow().getDecorView(), R.id.tv_versionDetails));
    }

    @Test
    public void detailsWithoutPermissionsHideThePermissionSection() throws Exception {
        // An app that requests no permissions hides the whole permission section.
        assertEquals(View.GONE, details("alpha Maps").findViewById(R.id.rl_Permission).getVisibility());
    }

    @Test
    public void detailButtonsOpenTheAppItsStorePageAndTheBulkUninstaller() throws Exception {
        GT_SoftwareUpdateDetail details = details("Zebra Notes");
        details.findViewById(R.id.rl_open_app).performClick();
        // Open app starts the package's launch activity.
        assertEquals("com.example.zebra.Main", shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Drains the main looper between clicks so nothing queued by one click runs during the
        // next.
        shadowOf(getMainLooper()).idle();
        details.findViewById(R.id.rl_open_playstore).performClick();
        assertEquals(STORE + "com.example.zebra", shadowOf(details).getNextStartedActivity().getDataString());
        shadowOf(getMainLooper()).idle();
        // Version details opens the same store page as the store button.
        details.findViewById(R.id.rl_versionDetails).performClick();
        assertEquals(STORE + "com.example.zebra", shadowOf(details).getNextStartedActivity().getDataString());
        shadowOf(getMainLooper()).idle();
        details.findViewById(R.id.rl_uninstall).performClick();
        // Uninstall leads to the bulk uninstaller, not to a direct delete intent.
        assertTrue(LaunchTest.next(details) instanceof GT_BulkUninstaller);
    }
}
