package com.evravan.jewelflowpro.common.interfaces;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;

/** Told the images picked so far by JfImagePicker. */
public interface OnImagePikedListener {
    void onImagePicked(ArrayList<Image> images);
}
