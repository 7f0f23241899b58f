package com.evravan.jewelflowpro.common.models;

import java.io.File;

/** A file to upload to the bucket: its remote name and folder. */
public class MultiFileUploadHelper {
    public String fileName;
    public File file;
    public String awsPath;
}
