/*
 * Stand-in for the Sunmi printer library (not served by the registries here): the error of
 * binding or unbinding the printer service.
 */
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

public class InnerPrinterException extends RemoteException {
    public InnerPrinterException(String message) {
        super(message);
    }
}
