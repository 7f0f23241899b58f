package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Stand-in for Play Core's in-app update (not served by the registries here). The app store here
 * has no newer version: see AppUpdateManager.
 */
public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context.getPackageName());
    }
}
