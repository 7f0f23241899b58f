package com.esafirm.imagepicker.features;

/** Stand-in for esafirm android-image-picker's ImagePickerMode: one image or several. */
public enum ImagePickerMode {
    SINGLE, MULTIPLE
}
