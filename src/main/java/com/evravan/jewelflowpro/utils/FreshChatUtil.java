package com.evravan.jewelflowpro.utils;

import android.content.Context;

import com.evravan.jewelflowpro.Constants;

/**
 * The in-app chat user. The chat service is on only when Constants.HOTLINE_APP_ID is set; this
 * build has none, so there is no chat user to create or clear.
 */
public class FreshChatUtil {

    public static void createUpdateHotlineUser(Context context) {
        if (Constants.HOTLINE_APP_ID.isEmpty())
            return;
        JfLogger.logD("FreshChat", "user " + SingletonClass.getinstance().userId);
    }

    public static void clearHotlineUserData(Context context) {
        if (Constants.HOTLINE_APP_ID.isEmpty())
            return;
        JfLogger.logD("FreshChat", "user cleared");
    }
}
