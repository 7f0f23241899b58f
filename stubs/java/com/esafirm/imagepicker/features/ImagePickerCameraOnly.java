/*
 * Builds a camera-only, single-image config and starts the picker screen with it for a result.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;

/** Stand-in for esafirm android-image-picker's camera-only launcher. */
public class ImagePickerCameraOnly {
    private final ImagePickerConfig config = new ImagePickerConfig();

    ImagePickerCameraOnly() {
        config.cameraOnly = true;
        config.mode = ImagePickerMode.SINGLE;
    }

    /** The folder the photo is saved in. */
    public ImagePickerCameraOnly imageDirectory(String directory) {
        config.imageDirectory = directory;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(ImagePickerLauncherKt.createImagePickerIntent(activity, config), requestCode);
    }
}
