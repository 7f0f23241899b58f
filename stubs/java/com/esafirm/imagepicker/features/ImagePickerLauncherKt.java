package com.esafirm.imagepicker.features;

import android.content.Context;
import android.content.Intent;

/** Stand-in for esafirm android-image-picker's launcher functions. */
public class ImagePickerLauncherKt {

    /** The intent that opens the picker with this config, for startActivityForResult. */
    public static Intent createImagePickerIntent(Context context, ImagePickerConfig config) {
        return new Intent(context, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_SINGLE, config.mode == ImagePickerMode.SINGLE)
                .putExtra(ImagePickerActivity.EXTRA_LIMIT, config.limit)
                .putExtra(ImagePickerActivity.EXTRA_CAMERA_ONLY, config.cameraOnly)
                .putExtra(ImagePickerActivity.EXTRA_DIRECTORY, config.imageDirectory);
    }
}
