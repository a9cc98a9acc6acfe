/*
 * Takes a snapshot of the user-installed apps on a worker thread each time it receives an intent.
 * onHandleIntent opens AppDatabase and then calls saveInstalledApps. That method skips system apps
 * and updated system apps, builds a PackageRecord for each remaining app and saves it through
 * saveSleepingApp. Each record holds the app's label, package, version, the saved icon's path, and
 * the APK's modification time as its install time.
 */
package com.quanetec.softwareupdate.restore;

import android.app.IntentService;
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
import java.util.List;

import unnamed.AppDatabase;
import unnamed.PackageRecord;

public class GT_RestoreService extends IntentService {
    /**
     * Set in onHandleIntent before saveInstalledApps runs, which needs it.
     */
    private AppDatabase appStore;

    /**
     * The system needs this no-argument constructor to create the service. The name passed to
     * super names its worker thread.
     */
    public GT_RestoreService() {
        super("");
    }

    public GT_RestoreService(String name) {
        super(name);
    }

    /**
     * Flags 0 ask for basic package info only, which is enough for versionName.
     */
    private String getVersionName(PackageManager manager, String packageName) {
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }

    /**
     * Only BitmapDrawable icons are written; other drawable types, or any write error, return "".
     * The file goes in the app's private "Images" directory, named with the current time in
     * milliseconds, and the returned string is its absolute path.
     */
    private String saveIconToFile(Drawable icon, Context context) {
        Uri savedIconUri = null;
        Bitmap toSave = null;
        if (icon instanceof BitmapDrawable) {
            toSave = ((BitmapDrawable) icon).getBitmap();
            File mydir = new ContextWrapper(context).getDir("Images", MODE_PRIVATE);//Creating an internal dir;
            File fileWithinMyDir = new File(mydir, "UniqueFileName" + System.currentTimeMillis() + ".jpg");
            try {
                OutputStream output = new FileOutputStream(fileWithinMyDir);
                // PNG is lossless, so the quality value 100 has no effect.
                toSave.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
                output.close();
                savedIconUri = Uri.parse(fileWithinMyDir.getAbsolutePath());
            } catch (Exception e) {
            }
        }
        return savedIconUri != null ? savedIconUri.toString() : "";
    }

    protected void saveInstalledApps() {
        PackageManager pm = getApplicationContext().getPackageManager();
        List<ApplicationInfo> appList = pm.getInstalledApplications(0);
        for (ApplicationInfo info : appList) {
            // Both flags must be clear, which leaves out preinstalled apps, including those that
            // have since been updated.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 &&
                    (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                PackageRecord myItem = new PackageRecord();
                try {
                    myItem.name = (String) pm.getApplicationLabel(info);
                    myItem.packageName = info.packageName;
                    myItem.versionName = getVersionName(pm, info.packageName);
                    myItem.uninstallTime = 0L;
                    myItem.changeType = 0;
                    myItem.iconPath = saveIconToFile(pm.getApplicationIcon(info), getApplicationContext());
                    // sourceDir is the APK path. File.lastModified gives 0 if the file cannot be
                    // read, which then becomes installTime.
                    ApplicationInfo appInfo = pm.getApplicationInfo(info.packageName, 0);
                    File appFile = new File(appInfo.sourceDir);
                    long lastModifiedDate = appFile.lastModified();
                    myItem.installTime = lastModifiedDate;
                    appStore.saveSleepingApp(myItem);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        appStore = new AppDatabase(getApplicationContext());
        saveInstalledApps();
    }
}
