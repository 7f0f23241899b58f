/*
 * Stand-in for Epson's ePOS2 SDK (not served by the registries here). The network search finds
 * the one printer that the system property "epos2.printer" names as "<device name>,<ip address>"
 * (none when it is unset), and reports it to the listener.
 */
package com.epson.epos2.discovery;

import android.content.Context;

import com.epson.epos2.Epos2Exception;

public class Discovery {
    public static void start(Context context, FilterOption filter, DiscoveryListener listener) throws Epos2Exception {
        String printer = System.getProperty("epos2.printer");
        if (printer != null && printer.contains(",")) {
            String ip = printer.substring(printer.indexOf(',') + 1).trim();
            listener.onDiscovery(new DeviceInfo(printer.substring(0, printer.indexOf(',')).trim(), "TCP:" + ip, ip));
        }
    }

    public static void stop() throws Epos2Exception {
    }

    /** The ePOS2 target of the configured printer, or null. */
    public static String configuredTarget() {
        String printer = System.getProperty("epos2.printer");
        return printer != null && printer.contains(",") ? "TCP:" + printer.substring(printer.indexOf(',') + 1).trim() : null;
    }
}
