/*
 * Fills CartFragment's diamond_list from a server reply. The list is cleared, then each string in
 * the response's final_result array is appended in array order.
 */
package com.evravan.jewelflowpro.feature_cart_v1.fragment;

import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.utils.jflib.JfServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CartFragmentDiamondQualityResponse implements JfServer.onJfSResponse {
    final CartFragment cartFragment;

    CartFragmentDiamondQualityResponse(CartFragment cartFragment) {
        this.cartFragment = cartFragment;

    }

    public void onSuccess(String response) {
        try {
            // The list is cleared before parsing. If the JSON is malformed, diamond_list keeps
            // only the entries added before the JSONException and holds none of its old contents.
            cartFragment.diamond_list.clear();
            JSONArray qualities = new JSONObject(response).getJSONArray("final_result");
            for (int i = 0; i < qualities.length(); i++) {
                cartFragment.diamond_list.add(qualities.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored, so after a failed request diamond_list keeps whatever it held before.
     */
    public void onError(VolleyError volleyError) {
    }

    public void onRequestStart() {
    }
}
