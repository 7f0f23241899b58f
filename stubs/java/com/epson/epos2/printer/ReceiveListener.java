/*
 * Stand-in for Epson's ePOS2 SDK (not served by the registries here): the job result callback.
 */
package com.epson.epos2.printer;

public interface ReceiveListener {
    void onPtrReceive(Printer printerObj, int code, PrinterStatusInfo status, String printJobId);
}
