/*
 * Records app installs and uninstalls as PackageRecord entries in AppDatabase. Each package
 * broadcast goes from onReceive to handlePackageChange, which takes the package name from the
 * intent data. For an install it gathers the label, version and an icon saved to a private file.
 * For a full uninstall it copies the stored record with changeType switched to 1. The lookup
 * helpers return null and the icon saver returns "" on failure, so records can hold those values.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PackageChangeReceiver extends BroadcastReceiver {
    /**
     * Both fields are replaced on every broadcast by handlePackageChange, so no state carries over
     * from one broadcast to the next.
     */
    private AppDatabase database;
    private PackageRecord record;

    /**
     * Returns null when the package cannot be found, for example if it was removed again before
     * this ran.
     */
    private String getVersionName(PackageManager pm, String packageName) {
        //Get Package Info
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        return pi.versionName;
    }

    /**
     * Saves the icon bitmap in the app's private "Images" directory and returns the absolute file
     * path. Only a BitmapDrawable can be saved: any other drawable, including null from
     * getAppIcon, yields "". A failed write also yields "", because path stays null.
     */
    private String saveIconToFile(Drawable d, Context context) {
        if (!(d instanceof BitmapDrawable)) {
            return "";
        }

        //Get Image
        Bitmap b = ((BitmapDrawable) d).getBitmap();

        //Create Path
        File filepath = null;

        ContextWrapper cw = new ContextWrapper(context);
        filepath = cw.getDir("Images", Context.MODE_PRIVATE);

        //Create File
        File file = new File(filepath, "UniqueFileName" + System.currentTimeMillis() + ".jpg");

        Uri path = null;
        try {
            //Open Streams
            OutputStream out = new FileOutputStream(file);
            // The bytes are PNG-encoded whatever the file name's extension. PNG is lossless and
            // ignores the quality value of 100.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);

            //Close Streams
            out.flush();
            out.close();

            //Return Saved Location
            path = Uri.parse(file.getAbsolutePath());
        } catch (Exception e) {
        }

        return path == null ? "" : path.toString();
    }

    /**
     * Returns the app's label, or null if the package lookup or any other step throws.
     */
    private String getAppLabel(String packageName, PackageManager packageManager) {

        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
            File file = new File(ai.publicSourceDir);
            //this is the full .apk file size
            long apkSize = file.length();

            // Get name
            final String applicationName = (String) (ai != null ? packageManager.getApplicationLabel(ai) : "???");
            return applicationName;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null on any failure. saveIconToFile then receives null and returns "" as the icon
     * path.
     */
    private Drawable getAppIcon(String packageName, PackageManager packageManager) {

        //Get Icon
        try {
            Drawable icon = packageManager.getApplicationIcon(packageName);   //Drawable
            return icon;
        }catch (Exception e){}

        return null;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handlePackageChange(context, intent);

    }

    private void handlePackageChange(final Context context, final Intent intent) {
        database = new AppDatabase(context);
        record = new PackageRecord();
        String packageName = "";


        // The package name comes after the first colon of the intent data string, so
        // "package:com.example.app" splits into "package" and "com.example.app". This assumes the
        // data string is present and contains a colon.
        String fullString = intent.getDataString();
        String[] fullStringArray = fullString.split(":");
        packageName = fullStringArray[1];
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL) || intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            record.packageName = fullStringArray[1];
            record.name = getAppLabel(fullStringArray[1], context.getPackageManager());
            record.installTime = System.currentTimeMillis();
            record.uninstallTime = 0;
            record.versionName = getVersionName(context.getPackageManager(), fullStringArray[1]);
            record.changeType = 0;
            record.iconPath = saveIconToFile(getAppIcon(fullStringArray[1], context.getPackageManager()), context);

            database.saveSleepingApp(record);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // This branch runs only for a real uninstall: a removal with EXTRA_REPLACING set is
            // part of an update and is skipped. A package with no stored record is ignored, so
            // only apps seen being installed get a removal entry.
            PackageRecord sleepingApp = database.getSleepingApp(fullStringArray[1]);
            if (sleepingApp == null) {
                return;
			}

            record.packageName = packageName;
            record.name = sleepingApp.name;
            record.installTime = sleepingApp.installTime;
            // uninstallTime is copied from the stored record rather than set to the current time
            // here.
            record.uninstallTime = sleepingApp.uninstallTime;
            record.versionName = sleepingApp.versionName;
            record.changeType = 1;
            record.iconPath = sleepingApp.iconPath;

            database.saveSleepingApp(record);

        }


    }

}
