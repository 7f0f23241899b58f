package com.evravan.jewelflowpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evravan.jewelflowpro.feature_splash.SplashActivity;
import com.evravan.jewelflowpro.stubserver.StubServer;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Each test gets a fresh API stand-in on a free loopback port, with Remote Config pointing the app
 * at it, and a fresh app state.
 */
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start();
        System.setProperty("firebase.remoteconfig.online_api_master_url_android_prod", server.remoteConfigValue());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
        SingletonClass.setInstance(null);
        Constants.company_code = "WINJEWELLERY";
        GlobalApplication.isAppRunning = false;
    }

    /** Runs the main looper (and its clock) until condition holds; fails after ten seconds. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            looper.idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs the seed user in through the start chain, as a remembered login does. */
    protected void signIn() {
        rememberLogin("9820012345", "gold@123");
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Starts the app from the launcher and opens the screen it goes to, so that the app is running. */
    protected Activity startApp() throws Exception {
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Writes login prefs as LoginResponseHandler saves them, so that the next start signs in. */
    protected void rememberLogin(String mobile, String pass) {
        app.getSharedPreferences("jewelflow", 0).edit().putString("name", mobile).putString("pass", pass).putString("0", "1").commit();
    }

    /** The views of type under root, root included, in layout order. */
    protected static <T extends android.view.View> java.util.List<T> all(android.view.View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                found.addAll(all(((android.view.ViewGroup) root).getChildAt(i), type));
        return found;
    }
}
