/*
 * Debug-level logging through android.util.Log; both methods log the same way, and a null message
 * as "null".
 */
package com.evravan.jewelflowpro.utils;

import android.util.Log;

public class JfLogger {

    public static void logD(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void a(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
