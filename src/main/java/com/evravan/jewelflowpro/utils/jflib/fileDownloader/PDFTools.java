package com.evravan.jewelflowpro.utils.jflib.fileDownloader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.evravan.jewelflowpro.common.interfaces.OnPdfDownloadedListener;

/**
 * Downloads a PDF into the app's cache and shares it. The file is handed on as a content URI of
 * the app's FileProvider, so that the app it is shared with may read it.
 */
public class PDFTools {

    public void showPDFUrl(Activity activity, String url, String fileName, OnPdfDownloadedListener listener) {
        new FileDownloader(activity, url, fileName, file -> listener.onPdfDownloaded(
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)));
    }

    /** Opens the share sheet for the PDF at uri. */
    public static void sharePDF(Activity activity, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, null));
    }
}
