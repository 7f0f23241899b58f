package com.onesignal;

/**
 * Stand-in for the OneSignal 4 push SDK (not served by the registries here). A device that was
 * never registered with the push service: its device state has no user id.
 */
public class OneSignal {
    private static final OSDeviceState STATE = new OSDeviceState();

    public static OSDeviceState getDeviceState() {
        return STATE;
    }
}
