package com.quanetec.softwareupdate.activity;

import android.content.Context;

import unnamed.BaseApplication;
import android.support.multidex.MultiDex;

public class GT_MainApplication extends BaseApplication {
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
