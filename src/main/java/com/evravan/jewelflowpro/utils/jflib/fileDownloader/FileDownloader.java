package com.evravan.jewelflowpro.utils.jflib.fileDownloader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evravan.jewelflowpro.common.interfaces.OnFileDownloadedListener;
import com.evravan.jewelflowpro.utils.JfLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into the app's cache as fileName on a background thread, and hands the file to the
 * listener on the main thread. A failed download is logged and the listener is not called.
 */
public class FileDownloader {

    public FileDownloader(Activity activity, String url, String fileName, OnFileDownloadedListener listener) {
        File target = new File(activity.getCacheDir(), fileName);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0)
                        out.write(buffer, 0, n);
                } finally {
                    connection.disconnect();
                }
                new Handler(Looper.getMainLooper()).post(() -> listener.onFileDownloaded(target));
            } catch (Exception e) {
                JfLogger.logD("FILE_DOWNLOAD_error", "" + e);
            }
        }).start();
    }
}
