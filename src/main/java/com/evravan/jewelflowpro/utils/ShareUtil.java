/*
 * Sends text through the system share sheet, as a plain-text ACTION_SEND intent.
 */
package com.evravan.jewelflowpro.utils;

import android.content.Context;
import android.content.Intent;

public class ShareUtil {

    public static ShareUtil init() {
        return new ShareUtil();
    }

    /** Offers text to the apps that can share it. */
    public void shareText(Context context, String text) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The untitled chooser lists the apps every time instead of going straight to a default
        // app.
        context.startActivity(Intent.createChooser(share, null));
    }
}
