package com.evravan.jewelflowpro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.helper_classes.DiamondDataBaseHelper;

/**
 * Creates the app-wide SingletonClass before any screen reads it, points the rate database at the
 * app's databases folder (and makes that folder), and tracks whether the app was
 * already running (another of its activities alive) when an activity is created (isAppRunning),
 * which SplashActivity and DeepLinkActivity check in their onCreate.
 */
public class GlobalApplication extends Application {
    public static boolean isAppRunning = false;
    private int liveActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        SingletonClass.initinstance();
        FacebookSdk.sdkInitialize(this);
        new DiamondDataBaseHelper(this);
        getDatabasePath("diamond_v3.sqlite").getParentFile().mkdirs();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                isAppRunning = liveActivities++ > 0;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                liveActivities--;
                isAppRunning = liveActivities > 0;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
