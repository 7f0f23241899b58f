package com.amazonaws.mobileconnectors.s3.transferutility;

/** Stand-in for the AWS S3 TransferUtility's TransferObserver: one transfer and its listener. */
public class TransferObserver {
    final int id;
    TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }
}
