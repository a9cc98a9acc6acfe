/*
 * Sets up multidex support by calling MultiDex.install right after the base context is attached.
 */
package com.quanetec.softwareupdate.activity;

import android.content.Context;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class GT_MainApplication extends MultiDexApplication {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
