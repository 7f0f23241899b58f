/*
 * Stand-in for the Sunmi printer library (not served by the registries here): told when the
 * built-in printer's service is connected or gone.
 */
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
