/*
 * Keeps a package receiver registered only while the service runs. It is registered in onCreate
 * and unregistered in onDestroy, so add and remove broadcasts reach it only between the two.
 */
package com.quanetec.softwareupdate.restore;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import unnamed.PackageChangeReceiver;

public class GT_UninstallService extends Service {
    private PackageChangeReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter with no scheme matches no
        // intent that has data.
        filter.addDataScheme("package");
        receiver = new PackageChangeReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can be started but not bound.
        return null;
    }
}
