/*
 * Posts the user, session and company code to the cart total endpoint and, when the answer comes,
 * shows its label and value pairs as one text in an alert. The loader shows during the request
 * because the short request form turns it on for an activity.
 */
package com.evravan.jewelflowpro.utils.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Fetches the totals of the signed-in user's cart in the current session (Cart/CartTotal:
 * "label" and "values") and shows them, one "label: value" line each.
 */
public class TotalDialog {

    public TotalDialog(Activity activity) {
        NetworkCommunication net = new NetworkCommunication(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SingletonClass.getinstance().userId);
        params.put("session_id", SingletonClass.getinstance().session_id);
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(activity, net.Server + net.Folder + "Cart/CartTotal", params, "TotalDialog", "CartTotal", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject totals = new JSONObject(response);
                    JSONArray labels = totals.getJSONArray("label");
                    // Labels are required, and a missing array throws, but values may be missing
                    // or shorter: optString gives "" for a lacking index, so
                    // {"label":["Gross","Net"],"values":["10"]} reads "Gross: 10" then "Net: ".
                    JSONArray values = totals.optJSONArray("values");
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < labels.length(); i++)
                        text.append(labels.getString(i)).append(": ").append(values == null ? "" : values.optString(i)).append('\n');
                    // The answer can arrive after the user has left the screen; a dialog on a
                    // finishing activity would fail, so the totals are dropped instead.
                    if (!activity.isFinishing())
                        new AlertDialog.Builder(activity).setTitle(R.string.total).setMessage(text.toString().trim())
                                .setPositiveButton(R.string.OK, null).show();
                } catch (JSONException e) {
                    // Bad JSON only prints the trace, and no dialog appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }
}
