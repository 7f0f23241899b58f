package com.evravan.jewelflowpro.utils.net;

import android.content.Context;

import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.utils.PrefManager;

/**
 * The API address: Server + Folder + endpoint. A stored session server (session mode "Yes") comes
 * first, then the address that Remote Config gave (PrefManager.storeServerUrl), then the built-in one.
 */
public class NetworkCommunication {
    public String Server;
    public String Folder;

    public NetworkCommunication(Context context) {
        Server = PrefManager.getFirebaseServerUrl(context);
        Folder = PrefManager.getFirebaseFolderUrl(context);
        if (Server.isEmpty()) {
            Server = Constants.SERVER;
            Folder = Constants.FOLDER;
        }
        if (PrefManager.getSessionMode(context).equals("Yes") && !PrefManager.getSessionUrl(context).isEmpty())
            Server = PrefManager.getSessionUrl(context);
    }
}
