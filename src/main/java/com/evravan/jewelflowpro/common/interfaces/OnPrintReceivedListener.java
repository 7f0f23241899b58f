/*
 * Callback reporting whether a print succeeded, with an accompanying message.
 */
package com.evravan.jewelflowpro.common.interfaces;

public interface OnPrintReceivedListener {
    void onPrintReceived(boolean isSuccess, String message);
}
