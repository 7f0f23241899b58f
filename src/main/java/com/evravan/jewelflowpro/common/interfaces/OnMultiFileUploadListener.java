package com.evravan.jewelflowpro.common.interfaces;

/** Told how an upload of several files goes: each settled file, then all of them. */
public interface OnMultiFileUploadListener {
    void onFileUpload(int uploadedCount, int totalCount);

    void onAllFileUpload();
}
