package com.evravan.jewelflowpro.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The cart and shortlist endpoints of the full-screen view: add, update, remove and count. Lines
 * are kept per user, list ("temp_cart" / "temp_wishlist") and cart session (the item's session_id
 * when the setting cart_operation_based_on_session is Yes, else "0"), in Store.cartLines, so that
 * Login reports the ids in the carts.
 */
class CartApi {

    static void register(StubServer server) {
        Store store = server.store;
        server.on("Cart/AddtoCart", r -> add(store, new JSONArray(r.get("Add_Cart"))));
        server.on("Cart/UpdateCart", r -> update(store, new JSONArray(r.get("Update_Cart"))));
        server.on("Cart/DeleteFromCartFullscreen", r -> delete(store, r.get("user_id"), r.get("product_id")));
        server.on("Cart/CartCount", r -> StubServer.Response.json(totals(store, r.get("user_id"), session(store, r.get("session_id")))));
        server.on("Cart/CartTotal", r -> StubServer.Response.json(grid(store.cartLines(r.get("user_id"), "temp_cart", session(store, r.get("session_id"))))));
    }

    static String session(Store store, String sessionId) {
        boolean perSession = store.object("settings").optString("cart_operation_based_on_session").equalsIgnoreCase("Yes");
        return perSession && !sessionId.isEmpty() ? sessionId : "0";
    }

    /** count, shortlist_count and total_weight (gross weight times quantity) of a user's session. */
    static JSONObject totals(Store store, String userId, String session) throws JSONException {
        List<JSONObject> cart = store.cartLines(userId, "temp_cart", session);
        double weight = 0;
        for (JSONObject line : cart)
            weight += line.optDouble("gross_wt", 0) * line.optDouble("quantity", 1);
        return new JSONObject().put("count", String.valueOf(cart.size()))
                .put("shortlist_count", String.valueOf(store.cartLines(userId, "temp_wishlist", session).size()))
                .put("total_weight", String.format(java.util.Locale.ROOT, "%.2f", weight));
    }

    /** The scan screen's running totals: labels, and their values while the cart holds lines. */
    static JSONObject grid(List<JSONObject> cart) throws JSONException {
        JSONObject answer = new JSONObject().put("label", new JSONArray().put("Products").put("Pieces").put("Gross Wt").put("Net Wt"));
        if (cart.isEmpty())
            return answer;
        double pieces = 0, gross = 0, net = 0;
        for (JSONObject line : cart) {
            double quantity = line.optDouble("quantity", 1);
            pieces += quantity;
            gross += line.optDouble("gross_wt", 0) * quantity;
            net += line.optDouble("net_wt", 0) * quantity;
        }
        return answer.put("values", new JSONArray().put(String.valueOf(cart.size())).put(String.valueOf((long) pieces))
                .put(String.format(java.util.Locale.ROOT, "%.3f", gross)).put(String.format(java.util.Locale.ROOT, "%.3f", net)));
    }

    /** A line as kept: the item sent, and which_master as Login reads it. */
    private static JSONObject line(JSONObject item) throws JSONException {
        return new JSONObject(item.toString()).put("which_master",
                item.optString("design_inventory").equals("inventory_master") ? "inventory_master_online" : "design_master");
    }

    private static StubServer.Response add(Store store, JSONArray items) throws JSONException {
        if (items.length() == 0)
            return StubServer.Response.json(new JSONObject().put("error", "Please select a product"));
        String userId = "", session = "0", table = "temp_cart";
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            userId = item.optString("user_id");
            if (userId.isEmpty() || store.user(userId) == null)
                return StubServer.Response.json(new JSONObject().put("error", "Please login to continue"));
            if ("1".equals(store.user(userId).optString("user_expired")))
                return StubServer.Response.json(new JSONObject().put("user_expired", "1").put("error", "Your account has expired, please contact us."));
            session = session(store, item.optString("session_id"));
            table = item.optString("table");
            store.cartLines(userId, table, session).add(line(item));
        }
        return StubServer.Response.json(new JSONObject().put("ack", "1")
                .put("msg", table.equals("temp_wishlist") ? "Product added to shortlist" : "Product added to cart")
                .put("cart_total", totals(store, userId, session)));
    }

    /** Each item replaces the line of its list with the same product id (and random, when sent). */
    private static StubServer.Response update(Store store, JSONArray items) throws JSONException {
        String userId = "", session = "0";
        int updated = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            userId = item.optString("user_id");
            session = session(store, item.optString("session_id"));
            List<JSONObject> lines = store.cartLines(userId, item.optString("table"), session);
            for (int j = 0; j < lines.size(); j++) {
                JSONObject old = lines.get(j);
                if (old.optString("product_id").equals(item.optString("product_id"))
                        && (item.optString("random").isEmpty() || old.optString("random").equals(item.optString("random")))) {
                    lines.set(j, line(item));
                    updated++;
                    break;
                }
            }
        }
        if (updated == 0)
            return StubServer.Response.json(new JSONObject().put("ack", "0").put("msg", "Product not found in cart"));
        return StubServer.Response.json(new JSONObject().put("ack", "1").put("msg", "Cart updated successfully")
                .put("cart_total", totals(store, userId, session)));
    }

    /** Removes the product's lines (or its sub-products' lines) from every cart session of the user. */
    private static StubServer.Response delete(Store store, String userId, String productId) throws JSONException {
        if (userId.isEmpty() || productId.isEmpty())
            return StubServer.Response.json(new JSONObject().put("error", "Product or user missing"));
        int removed = 0;
        String session = "0";
        for (Map.Entry<String, List<JSONObject>> e : store.cartSessions(userId, "temp_cart").entrySet()) {
            int before = e.getValue().size();
            e.getValue().removeIf(l -> l.optString("product_id").equals(productId) || l.optString("parent_id").equals(productId));
            if (e.getValue().size() < before)
                session = e.getKey();
            removed += before - e.getValue().size();
        }
        if (removed == 0)
            return StubServer.Response.json(new JSONObject().put("ack", "0").put("msg", "Product is not in the cart"));
        return StubServer.Response.json(new JSONObject().put("ack", "1").put("msg", "Product removed from cart")
                .put("cart_total", totals(store, userId, session)));
    }
}
