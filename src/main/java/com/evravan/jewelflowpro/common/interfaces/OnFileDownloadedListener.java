/*
 * Callback given the downloaded file, declared non-null by annotation.
 */
package com.evravan.jewelflowpro.common.interfaces;

import androidx.annotation.NonNull;

import java.io.File;

public interface OnFileDownloadedListener {
    void onFileDownloaded(@NonNull File file);
}
