/*
 * Drives JfImagePicker end to end under Robolectric: a gallery pick must pass through the crop
 * screen before the listener fires, and a camera photo must reach the listener uncropped. The host
 * activity only starts screens. answer() handles the next screen it started and forwards that
 * screen's result to picker.onActivityResult. One picker and listener serve both runs, so picked
 * gains one list per delivery.
 */
package com.evravan.jewelflowpro.utils.jflib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.model.Image;
import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.feature_other.PdfViewActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JfImagePickerTest extends AppTestBase {

    /**
     * Makes a blank ARGB bitmap and writes it as JPEG at quality 90. The parent folder is created
     * first because it may not exist yet in a fresh test environment.
     */
    private static void writeImage(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Runs the screen that host started for a result and hands its result back as the host forwards it. */
    private static void answer(Activity host, JfImagePicker picker, java.util.function.Consumer<Activity> use) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The component name decides which class Robolectric builds; any screen other than the
        // crop activity is treated as the image picker.
        Class<? extends Activity> type = started.intent.getComponent().getClassName().equals(UCropActivity.class.getName())
                ? UCropActivity.class : ImagePickerActivity.class;
        Activity screen = Robolectric.buildActivity(type, started.intent).setup().get();
        use.accept(screen);
        // The screen is built apart from host, so its result reaches the picker only through this
        // call, carrying the request code the picker started it with.
        picker.onActivityResult(started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void galleryPickIsCroppedAndCameraPhotoIsHandedOnAsTaken() throws Exception {
        SingletonClass.initinstance();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        // The image is 40x20, wider than tall, so a square result later cannot be this untouched
        // file.
        writeImage(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ring.jpg"), 40, 20);
        Activity host = Robolectric.buildActivity(PdfViewActivity.class).setup().get();
        ArrayList<ArrayList<Image>> picked = new ArrayList<>();
        JfImagePicker picker = JfImagePicker.with(host).setCameraEnabled(false).setGalleryEnabled(true)
                .setHasGalleryImageCropOption(true).setOnImagePickedListener(images -> picked.add(new ArrayList<>(images)));
        picker.show();
        answer(host, picker, screen -> {
            ListView files = findList((ViewGroup) screen.findViewById(android.R.id.content));
            // Taps the first file. In multiple mode that ticks it, and the first child of the
            // list's parent is the Done button. In single mode the tap has already finished the
            // screen.
            shadowOf(files).performItemClick(0);
            ((ViewGroup) files.getParent()).getChildAt(0).performClick();
        });
        // The listener must not fire before the crop screen answers.
        assertTrue(picked.isEmpty());
        answer(host, picker, screen -> { });
        assertEquals(1, picked.size());
        String cropped = picked.get(0).get(0).getPath();
        assertTrue(cropped, new File(cropped).getName().startsWith(".product_"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, bounds);
        assertEquals(bounds.outWidth, bounds.outHeight);

        // Same picker and listener, switched to camera only, so the next delivery appends a second
        // list.
        picker.setGalleryEnabled(false).setCameraEnabled(true).show();
        answer(host, picker, screen -> {
            ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
            Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try {
                // Writes a 30x60 photo where the capture intent asked for it; the picker screen
                // returns it only if the file is non-empty.
                writeImage(new File(photo.getPath()), 30, 60);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        });
        assertEquals(2, picked.size());
        assertEquals(2, picked.get(1).size());
        assertTrue(picked.get(1).get(1).getPath().endsWith(".jpg"));
        // The IMG_ prefix from the picker screen survives, so the photo was handed on as taken
        // rather than replaced by a .product_ crop.
        assertTrue(new File(picked.get(1).get(1).getPath()).getName().startsWith("IMG_"));
    }

    /**
     * Depth-first search of the view tree for the first ListView, or null when there is none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView)
                return (ListView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = findList((ViewGroup) group.getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
