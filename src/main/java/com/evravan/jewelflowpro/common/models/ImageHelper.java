package com.evravan.jewelflowpro.common.models;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

/** A form's picture: its view, the picked file, its remove link and its uploaded name. */
public class ImageHelper {
    public ImageView img;
    public Uri img_path;
    public TextView tv_remove;
    public String image_name;
}
