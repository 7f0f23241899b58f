package com.evravan.jewelflowpro.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The KAM (custom) orders' endpoints: the order list (<append_kam_path_folder>/kam_order_list) by
 * client, status, order number and the filters, sorted and paged, with the status tabs and their
 * counts; and the company's contact numbers (CallUs). Seeded from data/kam_orders.json.
 */
class KamApi {

    static void register(StubServer server) {
        Store store = server.store;
        server.on(store.object("settings").optString("append_kam_path_folder") + "/kam_order_list", r -> orderList(store, r));
        server.on("CallUs", r -> StubServer.Response.json(store.object("kam_orders").getJSONArray("call_us")));
    }

    /** Whether a comma-joined id list ("3, 7"; "" or absent = any) holds the value. */
    private static boolean inList(String list, String value) {
        return list.trim().isEmpty() || Arrays.asList(list.split("\\s*,\\s*")).contains(value);
    }

    /** The orders of the client (any client when none is given) that pass the search and the filters. */
    private static List<JSONObject> matching(Store store, StubServer.Request r) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = store.object("kam_orders").getJSONArray("orders");
        String from = r.get("filter_order_from_date"), to = r.get("filter_order_to_date");
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            String date = o.getString("order_date");
            if (inList(r.get("client_master_id"), o.getString("client_master_id"))
                    && inList(r.get("filter_client_master_id"), o.getString("client_master_id"))
                    && inList(r.get("vendor_id"), o.optString("vendor_id"))
                    && inList(r.get("category_id"), o.getString("cat_id"))
                    && o.getString("reference_no").toLowerCase().contains(r.get("ref_no").toLowerCase())
                    && (o.getString("order_no_prefix") + o.getString("order_no")).toLowerCase().contains(r.get("order_no").toLowerCase())
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0))
                found.add(o);
        }
        return found;
    }

    private static boolean hasStatus(JSONObject order, String status) {
        return status.isEmpty() || status.equals("0") || order.optString("order_status_id").equals(status);
    }

    private static StubServer.Response orderList(Store store, StubServer.Request r) throws JSONException {
        JSONObject data = store.object("kam_orders");
        List<JSONObject> found = matching(store, r);
        String status = r.get("status");

        JSONArray groups = new JSONArray();
        JSONArray statuses = data.getJSONArray("statuses");
        for (int i = 0; i < statuses.length(); i++) {
            JSONObject group = new JSONObject(statuses.getJSONObject(i).toString());
            int count = 0;
            for (JSONObject o : found)
                if (hasStatus(o, group.getString("id")))
                    count++;
            group.put("order_count", String.valueOf(count))
                    .put("is_selected", group.getString("id").equals(status.isEmpty() ? "0" : status) ? "1" : "0");
            groups.put(group);
        }

        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : found)
            if (hasStatus(o, status))
                list.add(o);
        Comparator<JSONObject> byId = Comparator.comparing(o -> Integer.parseInt(o.optString("id")));
        switch (r.get("sort")) {
            case "2":
                list.sort(Comparator.comparing((JSONObject o) -> o.optString("order_date")).thenComparing(byId));
                break;
            case "3":
                list.sort(Comparator.comparing((JSONObject o) -> o.optString("client_due_date")).thenComparing(byId));
                break;
            default:
                list.sort(Comparator.comparing((JSONObject o) -> o.optString("order_date")).thenComparing(byId).reversed());
        }

        JSONObject answer = new JSONObject().put("status_group", groups).put("sort", data.getJSONArray("sort"));
        int size = Integer.parseInt(r.get("page_size"));
        int start = Integer.parseInt(r.get("page")) * size;
        if (start < list.size()) {
            // Past the last page the key is left out: that is how the app knows it has them all.
            JSONArray page = new JSONArray();
            for (int i = start; i < Math.min(list.size(), start + size); i++)
                page.put(list.get(i));
            answer.put("order_list", page);
        } else if (list.isEmpty()) {
            answer.put("error", "No orders found");
        }
        return StubServer.Response.json(answer);
    }
}
