package com.evravan.jewelflowpro.utils;

import org.json.JSONObject;

/**
 * Takes the cart totals that the server sends with a cart change ("count", "shortlist_count").
 */
public class CartTotalUtil {

    public static void setCartTotalData(JSONObject cartTotal) {
        SingletonClass.getinstance().cartCount = (int) Double.parseDouble(TextUtil.getNumericString(cartTotal.optString("count")));
        SingletonClass.getinstance().shortlistCount = (int) Double.parseDouble(TextUtil.getNumericString(cartTotal.optString("shortlist_count")));
    }
}
