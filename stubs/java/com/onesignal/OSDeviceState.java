package com.onesignal;

/**
 * Stand-in for OneSignal's device state (see OneSignal): not subscribed, so no user id.
 */
public class OSDeviceState {

    public String getUserId() {
        return null;
    }
}
