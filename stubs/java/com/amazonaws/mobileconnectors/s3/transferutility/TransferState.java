package com.amazonaws.mobileconnectors.s3.transferutility;

/** Stand-in for the AWS S3 TransferUtility's TransferState: the states an upload goes through. */
public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, CANCELED, FAILED
}
