package com.quanetec.softwareupdate.activity;

import android.content.Context;

import unnamed.BaseApplication;
import unnamed.ContextInstaller;

public class GT_MainApplication extends BaseApplication {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        ContextInstaller.install(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
