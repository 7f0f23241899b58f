package com.esafirm.imagepicker.features;

/** Stand-in for esafirm android-image-picker's ImagePickerConfig: what the picker offers. */
public class ImagePickerConfig {
    ImagePickerMode mode = ImagePickerMode.MULTIPLE;
    int limit = Integer.MAX_VALUE;
    String imageDirectory;
    boolean cameraOnly;

    public void setMode(ImagePickerMode mode) {
        this.mode = mode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** The stand-in lists one folder, so folder mode changes nothing. */
    public void setFolderMode(boolean folderMode) {
    }

    /** The stand-in offers no camera tile in the list. */
    public void setShowCamera(boolean showCamera) {
    }

    /** The stand-in lists images only. */
    public void setIncludeVideo(boolean includeVideo) {
    }
}
