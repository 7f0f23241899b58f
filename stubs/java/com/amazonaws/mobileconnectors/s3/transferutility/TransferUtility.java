package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the AWS S3 TransferUtility (not served by the registries here; S3 is a remote
 * storage service). An upload copies the file, on a worker thread, into a local folder that stands
 * for the storage: <folder>/<bucket>/<key>, the folder being the system property
 * "aws.s3.local_dir" (default target/s3). The listener hears WAITING, IN_PROGRESS, the progress
 * and COMPLETED on the main thread, or the error and FAILED.
 */
public class TransferUtility {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The local folder that stands for the storage. */
    public static File storageFolder() {
        return new File(System.getProperty("aws.s3.local_dir", "target/s3"));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder context(Context context) {
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility();
        }
    }

    public TransferObserver upload(String bucket, String key, File file) {
        TransferObserver observer = new TransferObserver(IDS.incrementAndGet());
        main.post(() -> observer.listener.onStateChanged(observer.id, TransferState.WAITING));
        new Thread(() -> {
            main.post(() -> observer.listener.onStateChanged(observer.id, TransferState.IN_PROGRESS));
            try {
                File target = new File(new File(storageFolder(), bucket), key);
                target.getParentFile().mkdirs();
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                long size = target.length();
                main.post(() -> {
                    observer.listener.onProgressChanged(observer.id, size, size);
                    observer.listener.onStateChanged(observer.id, TransferState.COMPLETED);
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> {
                    observer.listener.onError(observer.id, e);
                    observer.listener.onStateChanged(observer.id, TransferState.FAILED);
                });
            }
        }).start();
        return observer;
    }
}
