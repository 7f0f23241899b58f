package com.evravan.jewelflowpro.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.common.interfaces.OnLoginCompleteListener;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;

/**
 * Signs a user in. The answer is handled by LoginResponseHandler, or by
 * JewelKamLoginResponseHandler for a KAM login (one with a KAM login type).
 */
public class LoginUtil {
    public static String name = "";
    public static String userId = "";
    public static String mobileNo = "";
    public static String password = "";
    public static String usertype = "";

    public static LoginUtil init() {
        return new LoginUtil();
    }

    public void login(Activity act, String mobile, String pass, String lat, String lon, String playerId, String deviceModel, String ip, String androidId, String kamLoginType, String kamCompanyCode, OnLoginCompleteListener listener) {
        NetworkCommunication net = new NetworkCommunication(act);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile_no", mobile);
        params.put("password", pass);
        params.put("lat", lat);
        params.put("long", lon);
        params.put("one-signal-user-id", playerId);
        params.put("device_model", deviceModel);
        params.put("device_ip", ip);
        params.put("device_id", "" + androidId);
        params.put("login_from", "android_mobile");
        params.put("kam_login_type", kamLoginType);
        params.put("kam_company_code", kamCompanyCode);
        params.put("company_code", Constants.getCompanyCode());
        SharedPreferences pref = PrefManager.getSp(act);
        JfServer.onJfSResponse handler = kamLoginType.isEmpty()
                ? new LoginResponseHandler(pass, this, pref, mobile, kamLoginType, kamCompanyCode, act, listener)
                : new JewelKamLoginResponseHandler(pass, this, pref, mobile, kamLoginType, kamCompanyCode, act, listener);
        JfServer.request(act, net.Server + net.Folder + "Login", params, false, "LoginUtil", "Login", handler);
    }

    /**
     * The password as it is kept for the next automatic sign-in.
     */
    public String getPasswordCode(String serverPassword) {
        return serverPassword == null ? "" : serverPassword.trim();
    }

    /**
     * The first IPv4 address of this device that is not a loopback address, or "".
     */
    public String getIPAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(':') < 0)
                        return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reloads the settings of the current company (after a KAM login changed it).
     */
    public void fetchSetting(Activity act, OnLoginCompleteListener listener) {
        fetchSetting(act, null, listener);
    }

    /**
     * As fetchSetting, then reports errorMessage to the listener as API_ERROR when one is given.
     */
    public void fetchSetting(Activity act, String errorMessage, OnLoginCompleteListener listener) {
        NetworkCommunication net = new NetworkCommunication(act);
        HashMap<String, String> params = new HashMap<>();
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(act, net.Server + net.Folder + "Setting", params, false, "LoginUtil", "Setting", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject res = new JSONArray(response).getJSONObject(0);
                    JSONArray names = res.names();
                    for (int i = 0; names != null && i < names.length(); i++)
                        SingletonClass.getinstance().settings.put(names.getString(i), "" + res.get(names.getString(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (errorMessage != null)
                    listener.onComplete("API_ERROR", errorMessage);
            }

            @Override
            public void onError(VolleyError error) {
                if (errorMessage != null)
                    listener.onComplete("API_ERROR", errorMessage);
            }
        });
    }

    /**
     * True while the user's account has not expired ("1" in userExpired marks it expired); an
     * expired user is told so by an alert (popupText, or the standard message) on the screen where.
     */
    public boolean isUserNotExpiredWithAction(Activity act, String where, String userExpired, String popupText) {
        if (!"1".equals(userExpired))
            return true;
        AlertUtil.init().showAlertDialog(act, "", popupText == null || popupText.isEmpty() ? "Your account has expired, please contact us." : popupText);
        return false;
    }
}
