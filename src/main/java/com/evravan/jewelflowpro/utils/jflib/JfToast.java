/*
 * Shows a toast only when a context exists, and any duration other than the long one is shown
 * short.
 */
package com.evravan.jewelflowpro.utils.jflib;

import android.content.Context;
import android.widget.Toast;

public class JfToast {

    public static void makeText(Context context, String message, int duration) {
        if (context == null)
            return;
        Toast.makeText(context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
