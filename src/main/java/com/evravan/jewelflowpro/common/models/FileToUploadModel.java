package com.evravan.jewelflowpro.common.models;

import android.net.Uri;

/**
 * A file to upload and the helper its uploaded name goes to. mode: 0 profile picture, 1 visiting
 * card front, 2 visiting card back. isUploaded: -1 while pending, 0 failed, 1 uploaded.
 */
public class FileToUploadModel {
    public Uri uri;
    public Object modal;
    public int mode;
    public int isUploaded = -1;

    public FileToUploadModel(Uri uri, Object modal, int mode) {
        this.uri = uri;
        this.modal = modal;
        this.mode = mode;
    }
}
