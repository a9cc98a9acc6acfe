/*
 * Helpers that install fake apps into Robolectric's package manager, wait for the app's AsyncTask
 * work and read back list rows and texts. Each app is backed by a real temporary apk file of a
 * chosen size, gets an icon and can get a launcher activity. finishBackgroundWork waits only for
 * tasks queued before it is called.
 */
package com.quanetec.softwareupdate;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Apps installed into Robolectric's package manager, and waiting for the app's background work. */
final class TestApps {
    /**
     * Serves as both the apk file's modification time and firstInstallTime, so code reading either
     * sees the same instant.
     */
    static final long INSTALLED = 1262347200000L; // 01/01/2010 12:00 UTC

    static ShadowPackageManager packageManager() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Installs an app whose apk has the given size, optionally with a launcher activity. */
    static PackageInfo install(String pkg, String label, String version, int flags, boolean launcher, int apkSize,
                               String... permissions) throws IOException {
        // File.createTempFile needs the prefix, here the package name, to be at least three
        // characters long.
        File apk = File.createTempFile(pkg, ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // Sets the file to exactly apkSize bytes, so anything measuring the apk sees that
            // size; for example, 2048 gives a 2048-byte file.
            file.setLength(apkSize);
        }
        apk.setLastModified(INSTALLED);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.firstInstallTime = INSTALLED;
        // With no permissions, requestedPermissions is null rather than an empty array.
        info.requestedPermissions = permissions.length > 0 ? permissions : null;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        packageManager().installPackage(info);
        setIcon(pkg);
        if (launcher) {
            // For example, org.sample.app gets org.sample.app.Main, and the MAIN plus LAUNCHER
            // filter lets launcher-intent queries find it.
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            packageManager().addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager().addIntentFilterForActivity(main, filter);
        }
        return info;
    }

    /** Gives the app a bitmap icon, as every app on a device has an icon. */
    static void setIcon(String pkg) {
        packageManager().setApplicationIcon(pkg, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    }

    /** Waits for the AsyncTasks started so far (they run one after another), then runs their results. */
    static void finishBackgroundWork() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        // The marker was queued last on the serial executor, so when it finishes, every task
        // queued earlier has finished its background part; get throws TimeoutException after 20
        // seconds.
        marker.get(20, TimeUnit.SECONDS);
        // Idling the main looper then runs the results those tasks posted back to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    static String text(View view, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Lays the list out tall enough for every row and returns the rows. */
    static List<View> rows(RecyclerView list) {
        // A RecyclerView keeps as children only the rows it has laid out, so rows beyond the
        // 100000-pixel height would be left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private TestApps() {
    }
}
