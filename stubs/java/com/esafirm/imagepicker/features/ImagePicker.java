package com.esafirm.imagepicker.features;

import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for esafirm android-image-picker's ImagePicker (a Kotlin object in the library, not
 * served by the registries here): the camera-only launcher and the images of a picker result.
 */
public class ImagePicker {
    public static final ImagePicker INSTANCE = new ImagePicker();

    public ImagePickerCameraOnly cameraOnly() {
        return new ImagePickerCameraOnly();
    }

    /** The images that the picker returned in its result, or null when it returned none. */
    public List<Image> getImages(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(ImagePickerActivity.EXTRA_RESULT);
        if (paths == null)
            return null;
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++)
            images.add(new Image(i, new File(paths.get(i)).getName(), paths.get(i)));
        return images;
    }
}
