/*
 * Copies one file from a content URI into the app's cache and uploads that copy to S3 with the
 * TransferUtility. Each transfer state, progress percentage and error goes to the
 * AwsFileUploadCallBacks the uploader was built with. The copy is a JPEG at quality 70 when the
 * URI decodes as a bitmap, and a byte-for-byte copy otherwise. It is deleted when the upload
 * completes.
 */
package com.evravan.jewelflowpro.utils.jflib.aws;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.evravan.jewelflowpro.common.interfaces.AwsFileUploadCallBacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Uploads one image to the S3 bucket through the TransferUtility, as a compressed JPEG (the file
 * as it is when it is no image), and passes its states, progress and outcome to the callbacks.
 */
public class AwsFileUploader {
    private static final int JPEG_QUALITY = 70;
    private final Context context;
    private final AwsFileUploadCallBacks callBacks;

    public AwsFileUploader(Context context, AwsFileUploadCallBacks callBacks) {
        this.context = context;
        this.callBacks = callBacks;
    }

    /** Uploads uri as bucketPath/fileName; bucketPath is the bucket and the folder in it. */
    public void setFileToUploadWithCompress(String bucketPath, String fileName, Uri uri) {
        File file;
        try {
            file = compress(uri, fileName);
        } catch (IOException e) {
            callBacks.onError(e);
            // FAILED follows the error because AwsMultiFileUploader counts a file as settled only
            // on a final state, and this path never reaches the transfer listener.
            callBacks.onUploadStateChange(TransferState.FAILED);
            return;
        }
        TransferUtility.builder().context(context.getApplicationContext()).build()
                .upload(bucketPath, fileName, file).setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        callBacks.onUploadStateChange(state);
                        if (state == TransferState.COMPLETED) {
                            // Only on COMPLETED is the cache copy removed, and this happens before
                            // onSuccess runs.
                            file.delete();
                            callBacks.onSuccess();
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        // The percentage is computed in long arithmetic before the int cast, so
                        // large sizes do not overflow, and a zero total gives 0 instead of a
                        // division by zero; for example, 512000 of 2048000 bytes gives 25.
                        callBacks.onProgressChange(bytesTotal == 0 ? 0 : (int) (bytesCurrent * 100 / bytesTotal), bytesCurrent, bytesTotal);
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        callBacks.onError(ex);
                    }
                });
    }

    private File compress(Uri uri, String fileName) throws IOException {
        // The cache file is named upload_ plus the upload key; either branch below overwrites an
        // existing one.
        File out = new File(context.getCacheDir(), "upload_" + fileName);
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null when the data does not decode as an image, and the first
        // stream is spent by then, so the URI is opened again to copy its raw bytes.
        if (bitmap == null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } else {
            try (OutputStream os = new FileOutputStream(out)) {
                // This re-encodes as JPEG at quality 70 whatever the source format was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
            }
        }
        return out;
    }
}
