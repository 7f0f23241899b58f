package com.evravan.jewelflowpro.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The full-screen view's product fetch, from the seed file products.json (each product in the
 * app's own field names, plus cat_id and which_master for the listing). A product id (or code or barcode)
 * picks that product; "single_design_inventory" lists the ready stock of a design; any other mode
 * lists the category's products of the master. The answer holds the product at matrix_position,
 * marked in the user's cart and shortlist.
 */
class FsvApi {

    static void register(StubServer server) {
        Store store = server.store;
        server.on("Fullscreen/fullscreen_data", r -> StubServer.Response.json(new JSONObject().put("products", fetch(store, r))));
    }

    private static JSONArray fetch(Store store, StubServer.Request r) throws JSONException {
        JSONArray all = store.array("products");
        List<JSONObject> listing = new ArrayList<>();
        String id = r.get("product_id"), master = r.get("which_master").isEmpty() ? "design_master" : r.get("which_master");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (r.get("mode").equals("single_design_inventory")) {
                if (p.optString("which_master").equals("inventory_master") && p.optString("design_master_id").equals(id))
                    listing.add(p);
            } else if (!id.isEmpty()) {
                if (p.optString("designMasterId").equals(id) || p.optString("mfg_code").equalsIgnoreCase(id) || p.optString("barcode_no").equalsIgnoreCase(id))
                    listing.add(p);
            } else if (p.optString("which_master").equals(master) && (r.get("cat_id").isEmpty() || p.optString("cat_id").equals(r.get("cat_id")))) {
                listing.add(p);
            }
        }
        int position = id.isEmpty() || r.get("mode").equals("single_design_inventory") ? Integer.parseInt("0" + r.get("matrix_position").trim()) : 0;
        JSONArray answer = new JSONArray();
        if (position < listing.size()) {
            JSONObject product = new JSONObject(listing.get(position).toString());
            String userId = r.get("user_id");
            product.put("inCart", ids(store, userId, "temp_cart", r.get("session_id")).contains(product.getString("designMasterId")) ? "1" : "0");
            product.put("inWishList", ids(store, userId, "temp_wishlist", r.get("session_id")).contains(product.getString("designMasterId")) ? "1" : "0");
            answer.put(product);
        }
        return answer;
    }

    private static Set<String> ids(Store store, String userId, String list, String sessionId) {
        boolean perSession = store.object("settings").optString("cart_operation_based_on_session").equalsIgnoreCase("Yes");
        Set<String> ids = new HashSet<>();
        for (JSONObject line : store.cartLines(userId, list, perSession ? sessionId : "0"))
            ids.add(line.optString("parent_id").isEmpty() ? line.optString("product_id") : line.optString("parent_id"));
        return ids;
    }
}
