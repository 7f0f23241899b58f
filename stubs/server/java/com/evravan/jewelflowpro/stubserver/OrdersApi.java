package com.evravan.jewelflowpro.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The orders' endpoints: the order count and the paged order list (per user, filtered by status
 * and order number), the review totals of the cart, the visiting-card upload and the finalize step
 * that turns the user's cart into an order. Orders are seeded from data/orders.json and kept in
 * memory; new ones go to the front of the list.
 */
class OrdersApi {
    /** The request fields that are not the finalize form's own values. */
    private static final List<String> NOT_FORM = Arrays.asList("user_id", "client_type", "device", "company_code", "card1", "card2", "session_id");

    static void register(StubServer server) {
        Store store = server.store;
        server.on("Orders/get_order_count", r -> StubServer.Response.json(new JSONObject()
                .put("count", String.valueOf(orders(store, r.get("user_id"), r.get("date_tab_index"), "").size()))));
        server.on("Orders/order_list", r -> orderList(store, r));
        server.on("Finalize/review_order", r -> reviewOrder(store, r.get("user_id")));
        server.on("Finalize/upload_visiting_card", r -> uploadCards(store, r));
        server.on("Finalize", r -> finalizeOrder(store, r));
        server.on("Finalize/update_session_user_id", r -> finalizeOrder(store, r));
    }

    /** The user's orders with this status ("0" or "" = all) whose order number holds orderNo. */
    private static List<JSONObject> orders(Store store, String userId, String status, String orderNo) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = store.object("orders").getJSONArray("orders");
        for (int i = 0; i < all.length(); i++) {
            JSONObject order = all.getJSONObject(i);
            if (order.getString("user_id").equals(userId)
                    && (status.isEmpty() || status.equals("0") || order.getString("order_status_master_id").equals(status))
                    && order.getString("voucher_no").toLowerCase().contains(orderNo.toLowerCase()))
                found.add(order);
        }
        return found;
    }

    /** One page of orders, with the status tabs (the requested one selected). */
    private static StubServer.Response orderList(Store store, StubServer.Request r) throws JSONException {
        List<JSONObject> found = orders(store, r.get("user_id"), r.get("status_id"), r.get("order_no"));
        int size = Integer.parseInt(r.get("page_size"));
        int from = Integer.parseInt(r.get("page")) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++)
            page.put(found.get(i));
        String selected = r.get("status_id").isEmpty() ? "0" : r.get("status_id");
        JSONArray groups = new JSONArray();
        JSONArray statuses = store.object("orders").getJSONArray("statuses");
        for (int i = 0; i < statuses.length(); i++) {
            JSONObject status = new JSONObject(statuses.getJSONObject(i).toString());
            groups.put(status.put("is_selected", status.getString("id").equals(selected) ? "1" : "0"));
        }
        return StubServer.Response.json(new JSONObject().put("status_group", groups).put("order_list", page));
    }

    /** The cart lines of all the user's cart sessions. */
    private static List<JSONObject> cart(Store store, String userId) {
        List<JSONObject> lines = new ArrayList<>();
        for (List<JSONObject> session : store.cartSessions(userId, "temp_cart").values())
            lines.addAll(session);
        return lines;
    }

    /** The cart's totals per master: pieces (a line's "quantity") and gross, net and stone weights (per piece on a line). */
    private static StubServer.Response reviewOrder(Store store, String userId) throws JSONException {
        JSONObject answer = new JSONObject();
        for (String master : new String[]{"design_master", "inventory_master"}) {
            int pcs = 0;
            double gross = 0, net = 0, stone = 0;
            for (JSONObject line : cart(store, userId)) {
                if (!line.optString("which_master").startsWith(master))
                    continue;
                int qty = line.optInt("quantity", 1);
                pcs += qty;
                gross += line.optDouble("gross_wt", 0) * qty;
                net += line.optDouble("net_wt", 0) * qty;
                stone += line.optDouble("stone_wt", 0) * qty;
            }
            if (pcs > 0)
                answer.put(master, new JSONArray().put(new JSONObject()
                        .put("title", master.equals("design_master") ? "Designs" : "Inventory")
                        .put("total_pcs", String.valueOf(pcs))
                        .put("total_gross_wt", String.format(Locale.ROOT, "%.3f", gross))
                        .put("total_net_wt", String.format(Locale.ROOT, "%.3f", net))
                        .put("total_stone_wt", String.format(Locale.ROOT, "%.3f", stone))));
        }
        return StubServer.Response.json(answer);
    }

    /** Keeps the multipart parts card1 and card2 as files under their own names. */
    private static StubServer.Response uploadCards(Store store, StubServer.Request r) throws Exception {
        int b = r.contentType.indexOf("boundary=");
        if (b < 0)
            return StubServer.Response.json(new JSONObject().put("ack", "0"));
        String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.contains("filename=\""))
                continue;
            String head = part.substring(0, end);
            String name = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            File file = File.createTempFile("card", ".jpg");
            file.deleteOnExit();
            Files.write(file.toPath(), part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            store.files.put("visiting_card/" + name.replace(".jpg", ".jpeg"), file);
        }
        return StubServer.Response.json(new JSONObject().put("ack", "1"));
    }

    /** Turns the user's cart into a new order (the form's fields kept with it) and empties the cart. */
    private static StubServer.Response finalizeOrder(Store store, StubServer.Request r) throws JSONException {
        JSONObject user = store.user(r.get("user_id"));
        List<JSONObject> lines = cart(store, r.get("user_id"));
        if (user == null || lines.isEmpty())
            return StubServer.Response.json(new JSONObject().put("error", user == null ? "Unknown user" : "Your cart is empty"));
        JSONArray orders = store.object("orders").getJSONArray("orders");
        int pcs = 0;
        double gross = 0, net = 0;
        for (JSONObject line : lines) {
            int qty = line.optInt("quantity", 1);
            pcs += qty;
            gross += line.optDouble("gross_wt", 0) * qty;
            net += line.optDouble("net_wt", 0) * qty;
        }
        JSONArray form = new JSONArray();
        for (Map.Entry<String, String> e : r.params.entrySet())
            if (!NOT_FORM.contains(e.getKey()))
                form.put(new JSONObject().put("key", e.getKey()).put("value", e.getValue()).put("visible_allorder_list", "1"));
        int last = 0;
        for (int i = 0; i < orders.length(); i++)
            last = Math.max(last, Integer.parseInt(orders.getJSONObject(i).getString("id")));
        String id = String.valueOf(last + 1);
        String voucher = "WJ-" + id;
        JSONObject order = new JSONObject().put("user_id", user.getString("user_id")).put("id", id).put("voucher_no", voucher)
                .put("random_string", UUID.randomUUID().toString().substring(0, 8))
                .put("order_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("product_count", String.valueOf(pcs)).put("client_id", user.optString("client_id"))
                .put("order_status_master_id", "1").put("status_name", "Pending")
                .put("status_bg_color", "rgb(255,224,130)").put("status_fg_color", "rgb(97,64,0)")
                .put("client_name", user.optString("company_name")).put("session_name", "")
                .put("card1", r.get("card1")).put("card2", r.get("card2"))
                .put("finalize_fields_data", form)
                .put("total", new JSONObject().put("label", new JSONArray().put("Gross Wt").put("Net Wt"))
                        .put("values", new JSONArray().put(String.format(Locale.ROOT, "%.3f", gross)).put(String.format(Locale.ROOT, "%.3f", net))));
        synchronized (store) {
            List<Object> kept = new ArrayList<>();
            kept.add(order);
            for (int i = 0; i < orders.length(); i++)
                kept.add(orders.get(i));
            store.object("orders").put("orders", new JSONArray(kept));
            for (List<JSONObject> session : store.cartSessions(r.get("user_id"), "temp_cart").values())
                session.clear();
        }
        return StubServer.Response.json(new JSONObject().put("ack", "1").put("msg", "Order placed")
                .put("order_id", id).put("voucher_no", voucher).put("title", "Thank you!")
                .put("subtitle", "Your order " + voucher + " has been placed.").put("feedback_data", ""));
    }
}
