/*
 * Robolectric tests for saving apps and listing them for restore. Records live in the sleeping_app
 * table of AppDatabase, and records() reads them back as a map from package name to six strings.
 * is_sleeping holds the change type: 0 while installed, 1 once removed. Broadcasts go to the
 * application, and the main looper is drained so that registered receivers have run before the
 * database is read.
 */
package com.quanetec.softwareupdate;

import static android.os.Looper.getMainLooper;
import static com.quanetec.softwareupdate.TestApps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quanetec.softwareupdate.activity.GT_MainActivity;
import com.quanetec.softwareupdate.activity.GT_RestoreActivity;
import com.quanetec.softwareupdate.restore.GT_RestoreService;
import com.quanetec.softwareupdate.restore.GT_UninstallService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.AppDatabase;
import unnamed.PackageRecord;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The saved records by package: name, version, icon, install date, uninstall date, changeType. */
    private Map<String, String[]> records() {
        Map<String, String[]> records = new HashMap<>();
        try (Cursor cursor = new AppDatabase(app).getReadableDatabase().rawQuery(
                "SELECT pkg_name, app_name, app_version, app_icon, install_date, uninstall_date, is_sleeping FROM sleeping_app", null)) {
            // Columns follow the SELECT order, so index 2 is the icon path, 4 the uninstall date
            // and 5 is_sleeping.
            while (cursor.moveToNext()) {
                records.put(cursor.getString(0), new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6)});
            }
        }
        return records;
    }

    private void broadcast(String action, String pkg) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        // Registered receivers run on the main looper; idling it delivers the broadcast before the
        // test reads the database.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void restoreServiceStartedByMainScreenSavesEveryUserApp() throws Exception {
        TestApps.install("com.example.notes", "Notes", "4.2", 0, true, 2048);
        TestApps.install("com.example.system", "System Tool", "9", ApplicationInfo.FLAG_SYSTEM, true, 2048);
        // Building the main screen only queues the restore service, since Robolectric does not run
        // started services, so the test handles its intent directly.
        Robolectric.buildActivity(GT_MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GT_RestoreService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GT_RestoreService.class, started).create().handleIntent();

        Map<String, String[]> records = records();
        // The system app is skipped; the user app is saved with an icon file, its install time and
        // change type 0.
        assertFalse(records.containsKey("com.example.system"));
        String[] notes = records.get("com.example.notes");
        assertEquals(List.of("Notes", "4.2"), List.of(notes[0], notes[1]));
        assertTrue(new File(notes[2]).isFile());
        assertEquals(String.valueOf(TestApps.INSTALLED), notes[3]);
        assertEquals("0", notes[5]);
    }

    @Test
    public void uninstallServiceRecordsAddedAppsThenMarksThemUninstalledWhileItRuns() throws Exception {
        // Created first so the receiver is registered before the apps are announced.
        ServiceController<GT_UninstallService> service = Robolectric.buildService(GT_UninstallService.class).create();
        TestApps.install("com.example.game", "Game", "1.5", 0, true, 2048);
        TestApps.install("com.example.vector", "Vector", "2.0", 0, true, 2048);
        // A plain color icon: vector's saved icon path is empty, while game gets a file.
        TestApps.packageManager().setApplicationIcon("com.example.vector", new ColorDrawable(0xff00ff00));
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.vector");
        String[] game = records().get("com.example.game");
        // Indexes 4 and 5: no uninstall time yet, and change type 0.
        assertEquals(List.of("Game", "1.5", "0", "0"), List.of(game[0], game[1], game[4], game[5]));
        assertTrue(new File(game[2]).isFile());
        String[] vector = records().get("com.example.vector");
        assertEquals(List.of("Vector", "", "0"), List.of(vector[0], vector[2], vector[5]));

        // Taken before the removal so the stored uninstall time has a lower bound.
        long before = System.currentTimeMillis();
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        game = records().get("com.example.game");
        // Removal sets the existing record to 1 and keeps its name.
        assertEquals("1", game[5]);
        assertTrue(Long.parseLong(game[4]) >= before);
        assertEquals("Game", game[0]);

        // Destroying the service unregisters its receiver, so vector's later removal leaves it at
        // 0.
        service.destroy();
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.vector");
        assertEquals("0", records().get("com.example.vector")[5]);
    }

    @Test
    public void removalOfAnAppThatWasNeverRecordedIsIgnored() {
        Robolectric.buildService(GT_UninstallService.class).create();
        // A removal for a package that has no record adds nothing.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.unknown");
        assertTrue(records().isEmpty());
    }

    @Test
    public void restoreScreenListsUninstalledAppsAndGoOpensTheirStorePage() throws Exception {
        // Writes a real 8 by 8 PNG so the row's ImageView has something to decode.
        File icon = new File(app.getFilesDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        save("com.example.kept", 0, icon.getPath());
        // Only the record with change type 1 should appear on the restore screen.
        save("com.example.gone", 1, icon.getPath());

        GT_RestoreActivity restore = Robolectric.buildActivity(GT_RestoreActivity.class).setup().get();
        List<View> rows = TestApps.rows((RecyclerView) restore.findViewById(R.id.list));
        assertEquals(1, rows.size());
        View row = rows.get(0);
        assertNotNull(((ImageView) row.findViewById(R.id.img_icon)).getDrawable());
        assertEquals("Gone", text(row, R.id.txt_title));
        // The uninstall time is install time plus 86,400,000 ms, so the two dates are one day
        // apart.
        assertEquals("02/01/2010", text(row, R.id.txt_uninstall));
        assertEquals("01/01/2010", text(row, R.id.txt_install));
        assertEquals("7.0", text(row, R.id.txt_version));
        // The empty-state view hides when there is at least one row.
        assertEquals(View.GONE, restore.findViewById(R.id.noApps).getVisibility());

        row.findViewById(R.id.btn_go).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.gone",
                shadowOf(restore).getNextStartedActivity().getDataString());
    }

    @Test
    public void restoreScreenWithoutUninstalledAppsSaysSo() {
        GT_RestoreActivity restore = Robolectric.buildActivity(GT_RestoreActivity.class).setup().get();
        // With no uninstalled records, the empty-state view shows and the list is hidden.
        assertEquals(View.VISIBLE, restore.findViewById(R.id.noApps).getVisibility());
        assertEquals(View.GONE, restore.findViewById(R.id.list).getVisibility());
    }

    /**
     * Writes a record straight to the database; the name depends on the package so the listed row
     * can be told apart.
     */
    private void save(String pkg, int changeType, String iconPath) {
        PackageRecord record = new PackageRecord();
        record.packageName = pkg;
        record.name = pkg.equals("com.example.gone") ? "Gone" : "Kept";
        record.versionName = "7.0";
        record.installTime = TestApps.INSTALLED;
        // 86,400,000 ms = 24 h.
        record.uninstallTime = TestApps.INSTALLED + 86400000L;
        record.changeType = changeType;
        record.iconPath = iconPath;
        new AppDatabase(app).saveSleepingApp(record);
    }
}
