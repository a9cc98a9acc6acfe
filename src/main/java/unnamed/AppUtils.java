package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Application Utility Functions
 */

public class AppUtils {

    /**
     * Loads an Application's Icon given its package name
     *
     * @param appPackage   Application's package name
     * @param packageManager Package Manager
     * @return Application Icon
     */
    public static Drawable loadAppIcon(String appPackage, PackageManager packageManager) {
        // Stays null when the package is not installed, so callers get null instead of an
        // exception.
        Drawable appIcon = null;
        try {
            appIcon = packageManager.getApplicationIcon(appPackage);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appIcon;
    }

    /**
     * Formats a byte count with a B, KB, MB, GB or TB suffix
     *
     * @param size size in bytes
     * @return formatted size, or "0" if the size is not positive
     */
    public static String formatBytes(long size) {
        // Zero and negative sizes short-circuit here because log10 is undefined for them.
        if (size <= 0) return "0";

        // index is the power of 1024 that fits in size. For 1536 bytes, log10(1536)/log10(1024) is
        // about 1.06, so index is 1 and the result is "1.5 KB". The suffix table ends at TB (index
        // 4), so size must stay below 1024^5.
        int index = (int) (Math.log10(size) / Math.log10(1024));
        // Keeps at most one decimal and groups thousands, so 1000 bytes (index 0) prints as "1,000
        // B".
        DecimalFormat dec = new DecimalFormat("#,##0.#");
        String suffix = new String[]{"B", "KB", "MB", "GB", "TB"}[index];

        return dec.format(size / Math.pow(1024, index)) + " " + suffix;
    }

    /**
     * Returns "Yes" if the value passed is true else return "No"
     *
     * @param val Value to compare to true
     * @return if true, return "Yes" if false, "No"
     */
    public static String toYesNo(boolean val) {
        if (val) {
            return "Yes";
        }
        return "No";
    }

    /**
     * Returns all installed apps with Launcher Category
     *
     * @param ctx Context
     * @return List of installed apps with Launcher Intent
     */
    @SuppressLint("WrongConstant")
    public static List<ResolveInfo> getLauncherApps(Context ctx) {
        List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        PackageManager pm = ctx.getPackageManager();

        // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities that appear in the launcher.
        final Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // A package can expose several launcher activities. Only the first ResolveInfo per package
        // is kept, so the list has one entry per package, in query order.
        final Set<String> alreadySeen = new HashSet<>();

        for (ResolveInfo ri : pm.queryIntentActivities(launcherIntent, PackageManager.GET_META_DATA)) {
            if (!alreadySeen.contains(ri.activityInfo.packageName)) {
                alreadySeen.add(ri.activityInfo.packageName);
                apps.add(ri);
            }
        }

        return apps;
    }

    /**
     * Returns true if the app is a system app else return false
     *
     * @param appInfo Application's info
     * @return true if system app, else false
     */
    public static boolean isSystemApp(ApplicationInfo appInfo) {
        // Updated system apps keep FLAG_SYSTEM, so they also count as system apps here.
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return false;
    }

    // Formats a byte count as KB, or as MB from 1024 KB on
    public  static String formatMegabytes(long sizeInBytes) {
        // Float division keeps fractions: 1536 bytes is "1.5 KB". From 1024 KB on, the value
        // switches to MB, so 1572864 bytes gives "1.5 MB".
        float sizeInKb = sizeInBytes / 1024f;
        // Prints at most one decimal and does not group thousands.
        DecimalFormat df = new DecimalFormat("##.#");
        if (sizeInKb < 1024f) {
            return df.format(sizeInKb) + " KB";
        }
        return df.format((sizeInKb / 1024f)) + " MB";
    }


}
