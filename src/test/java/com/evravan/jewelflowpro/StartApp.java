/*
 * Walks the app's screens under Robolectric with native graphics, so that drawing yields real
 * pixels. For each screen it waits for the next started intent, renders the screen to a PNG, and
 * builds the next activity from that intent. The chain ends after five screens, or sooner when a
 * screen starts nothing.
 */
package com.evravan.jewelflowpro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evravan.jewelflowpro.feature_splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the API stand-in, launches SplashActivity as Android's
 * launcher would, follows each activity it starts, saves a PNG of each screen under
 * target/screens/ and prints which screens opened. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        // The same main action and launcher category the system uses to start an app from its
        // icon.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // At most five screens; the loop stops early when a screen starts nothing within ten
        // seconds.
        for (int n = 1; activity != null && n <= 5; n++) {
            Activity shown = activity;
            Intent next = null;
            long end = System.currentTimeMillis() + 10000;
            // Advances the main looper 10 ms at a time and sleeps 5 ms, so work on other threads
            // can post its results back.
            while (next == null && System.currentTimeMillis() < end) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
                Thread.sleep(5);
            }
            // The number keeps the files in order, for example 1_SplashActivity.png.
            String name = n + "_" + shown.getClass().getSimpleName();
            save(shown, new File(screens, name + ".png"));
            System.out.println("Screen opened: " + shown.getClass().getName() + " (" + shown.getTitle() + ") -> target/screens/" + name + ".png");
            // Builds the next screen from the class named in the started intent, passing that
            // intent so its extras arrive.
            activity = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out measures 0, and createBitmap rejects a zero size, so 1
        // is the floor.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
