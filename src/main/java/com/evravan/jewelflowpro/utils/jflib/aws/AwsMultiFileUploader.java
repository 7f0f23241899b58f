/*
 * Starts one AwsFileUploader per entry, all at once. A one-element array, shared by their
 * callbacks, counts how many have reached COMPLETED, FAILED or CANCELED. After each such state the
 * listener gets the running count and the list size. When the count equals the size,
 * onAllFileUpload follows. An empty list reports completion straight away, with no per-file call.
 */
package com.evravan.jewelflowpro.utils.jflib.aws;

import android.app.Activity;
import android.net.Uri;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.evravan.jewelflowpro.common.interfaces.AwsFileUploadCallBacks;
import com.evravan.jewelflowpro.common.interfaces.OnMultiFileUploadListener;
import com.evravan.jewelflowpro.common.models.MultiFileUploadHelper;

import java.util.ArrayList;

/**
 * Uploads several files to the bucket, each through AwsFileUploader under its own name and path.
 * The listener hears the count of settled files (completed or failed) each time one settles, and
 * once all have settled.
 */
public class AwsMultiFileUploader {

    public static void setMultiFileToUploadWithCompress(Activity activity, ArrayList<MultiFileUploadHelper> files, OnMultiFileUploadListener listener) {
        // This is an array because the anonymous callbacks can only capture effectively final
        // locals, and they need to increment a shared count.
        int[] settled = {0};
        if (files.isEmpty()) {
            listener.onAllFileUpload();
            return;
        }
        for (MultiFileUploadHelper m : files) {
            new AwsFileUploader(activity, new AwsFileUploadCallBacks() {
                @Override
                public void onUploadStateChange(TransferState state) {
                    if (state == TransferState.COMPLETED || state == TransferState.FAILED || state == TransferState.CANCELED) {
                        settled[0]++;
                        listener.onFileUpload(settled[0], files.size());
                        if (settled[0] == files.size())
                            listener.onAllFileUpload();
                    }
                }

                @Override
                public void onProgressChange(int id, long current, long total) {
                }

                @Override
                public void onError(Exception exception) {
                    // Errors are only logged here; the file counts as settled through its final
                    // state in onUploadStateChange.
                    exception.printStackTrace();
                }

                @Override
                public void onSuccess() {
                }
            }).setFileToUploadWithCompress(m.awsPath, m.fileName, Uri.fromFile(m.file));
        }
    }
}
