/*
 * updatePriority is fixed at 0 and isUpdateTypeAllowed always false, unlike Play Core, where both
 * reflect the store's update.
 */
package com.google.android.play.core.appupdate;

/**
 * Stand-in for Play Core's AppUpdateInfo (see AppUpdateManager).
 */
public class AppUpdateInfo {
    private final String packageName;
    private final int availability;
    private final int availableVersionCode;

    AppUpdateInfo(String packageName, int availability, int availableVersionCode) {
        this.packageName = packageName;
        this.availability = availability;
        this.availableVersionCode = availableVersionCode;
    }

    public int updateAvailability() {
        return availability;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public String packageName() {
        return packageName;
    }

    public int updatePriority() {
        return 0;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        return false;
    }
}
