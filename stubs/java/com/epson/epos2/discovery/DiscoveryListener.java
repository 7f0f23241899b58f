/*
 * Stand-in for Epson's ePOS2 SDK (not served by the registries here): told of each device found.
 */
package com.epson.epos2.discovery;

public interface DiscoveryListener {
    void onDiscovery(DeviceInfo deviceInfo);
}
