package com.evravan.jewelflowpro.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The cart screens' endpoints: cart sessions (list, add, rename, delete; seed
 * data/cart_sessions.json, kept in memory per company, user and POS mode), scanning codes into
 * the cart, and the cart or shortlist list, its totals and the diamond qualities. The carts are
 * Store.cartLines, the same that Login and the full-screen view's cart endpoints use.
 */
class CartScreensApi {

    static void register(StubServer server) {
        Store store = server.store;
        server.on("Cart/get_session_list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject s : sessions(store, r))
                list.put(new JSONObject().put("id", s.getString("id")).put("session_name", s.getString("session_name")));
            JSONObject answer = new JSONObject().put("final_result", list);
            return StubServer.Response.json(list.length() == 0 ? answer.put("error", "No session found") : answer);
        });
        server.on("Cart/add_update_session", r -> addOrRename(store, r));
        server.on("Cart/delete_session", r -> {
            JSONObject session = find(store, r, r.get("sess_id"));
            if (session == null)
                return StubServer.Response.json(new JSONObject().put("ack", "0").put("error", "Session not found"));
            store.array("cart_sessions").remove(indexOf(store, session));
            store.cartLines(r.get("user_id"), "temp_cart", session.getString("id")).clear();
            store.cartLines(r.get("user_id"), "temp_wishlist", session.getString("id")).clear();
            return StubServer.Response.json(new JSONObject().put("ack", "1").put("msg", "Session deleted"));
        });
        server.on("Cart/AddToCartScan", r -> scanToCart(store, r));
        server.on("Cart/CartList", r -> StubServer.Response.json(new JSONObject().put("cart_list",
                new JSONArray(store.cartLines(r.get("user_id"), r.get("table"), CartApi.session(store, r.get("session_id")))))));
        server.on("Cart/get_diamond_quality", r -> StubServer.Response.json(new JSONObject()
                .put("final_result", store.array("diamond_qualities"))));
    }

    /** The sessions of the request's company, user and POS mode, in the order they were made. */
    private static List<JSONObject> sessions(Store store, StubServer.Request r) throws JSONException {
        List<JSONObject> mine = new java.util.ArrayList<>();
        JSONArray all = store.array("cart_sessions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (s.getString("company").equals(Store.company(r)) && s.getString("user_id").equals(r.get("user_id"))
                    && s.getString("mode").equals(r.get("sb_jewelpos_mode")))
                mine.add(s);
        }
        return mine;
    }

    private static JSONObject find(Store store, StubServer.Request r, String id) throws JSONException {
        for (JSONObject s : sessions(store, r))
            if (s.getString("id").equals(id))
                return s;
        return null;
    }

    private static int indexOf(Store store, JSONObject session) {
        JSONArray all = store.array("cart_sessions");
        for (int i = 0; i < all.length(); i++)
            if (all.opt(i) == session)
                return i;
        return -1;
    }

    /** mode "" adds a session (answering its new sess_id), mode "edit" renames sess_id. Names are unique per user. */
    private static StubServer.Response addOrRename(Store store, StubServer.Request r) throws JSONException {
        String name = r.get("session_name").trim();
        if (name.isEmpty())
            return StubServer.Response.json(new JSONObject().put("ack", "0").put("error", "Please enter a session name"));
        boolean edit = r.get("mode").equals("edit");
        for (JSONObject s : sessions(store, r))
            if (s.getString("session_name").equalsIgnoreCase(name) && !(edit && s.getString("id").equals(r.get("sess_id"))))
                return StubServer.Response.json(new JSONObject().put("ack", "0").put("error", "Session name already exists"));
        if (edit) {
            JSONObject session = find(store, r, r.get("sess_id"));
            if (session == null)
                return StubServer.Response.json(new JSONObject().put("ack", "0").put("error", "Session not found"));
            session.put("session_name", name);
            return StubServer.Response.json(new JSONObject().put("ack", "1"));
        }
        JSONArray all = store.array("cart_sessions");
        int next = 1;
        for (int i = 0; i < all.length(); i++)
            next = Math.max(next, all.getJSONObject(i).getInt("id") + 1);
        all.put(new JSONObject().put("id", String.valueOf(next)).put("company", Store.company(r)).put("user_id", r.get("user_id"))
                .put("mode", r.get("sb_jewelpos_mode")).put("session_name", name));
        return StubServer.Response.json(new JSONObject().put("ack", "1").put("sess_id", String.valueOf(next)));
    }

    /**
     * Looks each code up in the chosen master's products (data/products.json) by the scan column
     * (settings offline_scan_table_columnname), adds the matches to the user's cart outside
     * sessions (which_master as Login reads it) and answers the cart's ids per master.
     */
    private static StubServer.Response scanToCart(Store store, StubServer.Request r) throws JSONException {
        String column = store.object("settings").optString("offline_scan_table_columnname");
        String master = r.get("order_from").equals("design_master") ? "design_master" : "inventory_master";
        List<JSONObject> cart = store.cartLines(r.get("user_id"), r.get("table"), "0");
        JSONArray products = store.array("products");
        List<JSONObject> found = new java.util.ArrayList<>();
        for (String code : r.get(column).split(",")) {
            JSONObject match = null;
            for (int i = 0; i < products.length() && match == null; i++) {
                JSONObject p = products.getJSONObject(i);
                if (p.optString("which_master").equals(master) && !code.isEmpty() && p.optString(column).equals(code))
                    match = p;
            }
            if (match == null)
                return StubServer.Response.json(new JSONObject().put("ack", "0").put("error", "Code " + code + " not found"));
            found.add(match);
        }
        for (JSONObject p : found)
            cart.add(new JSONObject().put("product_id", p.getString("designMasterId")).put("product_name", p.optString("Product_name"))
                    .put("which_master", master.equals("design_master") ? master : "inventory_master_online").put("quantity", "1"));
        JSONArray dm = new JSONArray(), im = new JSONArray();
        for (JSONObject line : cart)
            (line.getString("which_master").equals("design_master") ? dm : im).put(line.getString("product_id"));
        return StubServer.Response.json(new JSONObject().put("ack", "1").put("msg", found.size() + " item(s) added")
                .put("in_cart_id_dm", dm).put("in_cart_id_im", im));
    }
}
