/*
 * Callback given the Uri where a downloaded PDF can be read.
 */
package com.evravan.jewelflowpro.common.interfaces;

import android.net.Uri;

public interface OnPdfDownloadedListener {
    void onPdfDownloaded(Uri uri);
}
