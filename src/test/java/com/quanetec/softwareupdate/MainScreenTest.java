/*
 * Robolectric tests for the main screen: the two services it starts, the two pages kept in step
 * with the bottom navigation, the targets of the update menu, and device info with and without
 * READ_PHONE_STATE. mainScreen builds a fresh activity on each call. Started activities and
 * services are read from the Robolectric queues in the order they were started.
 */
package com.quanetec.softwareupdate;

import static android.os.Looper.getMainLooper;
import static com.quanetec.softwareupdate.TestApps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanetec.softwareupdate.activity.GT_AppUpdateActivity;
import com.quanetec.softwareupdate.activity.GT_BulkUninstaller;
import com.quanetec.softwareupdate.activity.GT_MainActivity;
import com.quanetec.softwareupdate.activity.GT_RestoreActivity;
import com.quanetec.softwareupdate.restore.GT_RestoreService;
import com.quanetec.softwareupdate.restore.GT_UninstallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private GT_MainActivity mainScreen() {
        return Robolectric.buildActivity(GT_MainActivity.class).setup().get();
    }

    private String startedClass(GT_MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainScreenStartsServicesOpensOnUpdateMenuAndKeepsNavigationAndPagesInStep() {
        GT_MainActivity main = mainScreen();
        // The restore service starts before the uninstall service, and the queue returns them in
        // that order.
        assertEquals(GT_RestoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(GT_UninstallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        BottomNavigationView navigation = (BottomNavigationView) main.findViewById(R.id.navigation);
        // Two pages; the screen starts on page 1 with the dashboard item selected.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.navigation_dashboard, navigation.getSelectedItemId());

        // Navigation clicks move the pager: home goes to page 0, dashboard to page 1.
        navigation.findViewById(R.id.navigation_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        navigation.findViewById(R.id.navigation_dashboard).performClick();
        assertEquals(1, pager.getCurrentItem());

        // The reverse also holds: paging by hand changes which navigation item is checked.
        pager.setCurrentItem(0);
        assertTrue(navigation.getMenu().getItem(0).isChecked());
        assertFalse(navigation.getMenu().getItem(1).isChecked());
    }

    @Test
    public void updateMenuOpensEachScreenAndDeviceInfoSwitchesToFirstPage() {
        GT_MainActivity main = mainScreen();
        main.findViewById(R.id.rl_os_update).performClick();
        // OS update opens the system device-info settings, not an app activity.
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.rl_AppUpdate).performClick();
        assertEquals(GT_AppUpdateActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.rl_restore_app).performClick();
        assertEquals(GT_RestoreActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.rl_bulkUninstaller).performClick();
        assertEquals(GT_BulkUninstaller.class.getName(), startedClass(main));

        // Device info starts no activity; it switches the pager to page 0.
        main.findViewById(R.id.rl_deviceInfo).performClick();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void deviceInfoShowsEveryFieldWhenPhoneStateIsGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A sticky broadcast stays stored, so the screen built afterwards can read the battery
        // values when it registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3800).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305));
        GT_MainActivity main = mainScreen();

        assertEquals(View.GONE, main.findViewById(R.id.givePermission).getVisibility());
        ViewGroup fields = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mScrollView)).getChildAt(0);
        // Every text child of the scroll view's first child must be filled in.
        for (int i = 0; i < fields.getChildCount(); i++) {
            assertNotEquals("field " + i, "", ((TextView) fields.getChildAt(i)).getText().toString());
        }
        // Level 42 on a scale of 100 shows as 42%.
        assertEquals("42%", text(fields, R.id.tvBatteryPercent));
        assertEquals("Li-ion", text(fields, R.id.tvBatteryTechnology));
        assertEquals("3800", text(fields, R.id.tvBatteryVolt));
        // EXTRA_TEMPERATURE is in tenths of a degree: 305 / 10 = 30.5.
        assertEquals("30.5", text(fields, R.id.tvBatteryTemp));
    }

    @Test
    public void deviceInfoWithoutPermissionShowsPlaceholderAndAsksAgainAfterDenial() {
        GT_MainActivity main = mainScreen();
        // Without the permission the placeholder shows and the fields are hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.givePermission).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mScrollView).getVisibility());

        clickPlaceholderButton(main);
        // The request code is 761, the same code later passed to onRequestPermissionsResult.
        assertEquals(761, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // A fresh screen, so the request recorded above does not count in the null check below.
        main = mainScreen();
        main.findViewById(R.id.rl_deviceInfo).performClick();
        main.onRequestPermissionsResult(761, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // A denial shows a rationale dialog but does not ask again at once.
        assertNull(shadowOf(main).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Accepting the rationale asks for READ_PHONE_STATE again and closes the dialog.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(rationale.isShowing());
    }

    /**
     * The placeholder's last child is the button that asks for the permission.
     */
    private static void clickPlaceholderButton(GT_MainActivity main) {
        ViewGroup placeholder = (ViewGroup) main.findViewById(R.id.givePermission);
        placeholder.getChildAt(placeholder.getChildCount() - 1).performClick();
    }
}
