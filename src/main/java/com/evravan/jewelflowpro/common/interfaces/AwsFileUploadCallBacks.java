/*
 * Callback contract reporting an upload's failure, completion, transfer state changes, and
 * progress as a percentage plus byte counts.
 */
package com.evravan.jewelflowpro.common.interfaces;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

/** Told how one AwsFileUploader upload goes. */
public interface AwsFileUploadCallBacks {
    void onError(Exception e);

    void onSuccess();

    void onUploadStateChange(TransferState state);

    void onProgressChange(int percentage, long bytesCurrent, long bytesTotal);
}
