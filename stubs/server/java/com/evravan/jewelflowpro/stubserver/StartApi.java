package com.evravan.jewelflowpro.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The start chain's endpoints: server status, currencies, locations, masters, settings, the app
 * version check, the rate database download and the login.
 */
class StartApi {

    static void register(StubServer server) {
        Store store = server.store;
        server.on("ValidateServerStatus", r -> StubServer.Response.json(new JSONObject()
                .put("ack", store.object("server").optString("status").equals("active") ? "1" : "0")));
        server.on("Currency", r -> StubServer.Response.json(store.array("currencies")));
        server.on("UserRegistration/get_loc_data", r -> StubServer.Response.json(locations(store, r.get("table"), r.get("id"))));
        server.on("Setting/master_setting", r -> StubServer.Response.json(store.array("masters")));
        server.on("Setting", r -> StubServer.Response.json(new JSONArray().put(store.object("settings"))));
        server.on("CheckAppVersionUpdate", r -> {
            int minimum = store.object("server").getJSONObject("min_version").optInt(r.get("app_type"), 0);
            int version = Integer.parseInt(r.get("version_no").isEmpty() ? "0" : r.get("version_no"));
            return StubServer.Response.json(new JSONObject().put("force_update", version < minimum ? "1" : "0"));
        });
        server.onPrefix("public/mysqldump/", r -> rateDbZip(store, r.endpoint));
        server.on("Login", r -> login(store, r));
    }

    /** Countries, the states of a country or the cities of a state: [{id, name, …}]. */
    private static JSONArray locations(Store store, String table, String id) throws JSONException {
        JSONObject locations = store.object("locations");
        if (table.equals("countries"))
            return locations.getJSONArray("countries");
        JSONObject byParent = locations.getJSONObject(table);
        return byParent.has(id) ? byParent.getJSONArray(id) : new JSONArray();
    }

    /**
     * public/mysqldump/<company>/<name>.zip: the rate database that a run put in store.files under
     * <company>/<name>, zipped. 404 when there is none.
     */
    private static StubServer.Response rateDbZip(Store store, String endpoint) throws Exception {
        String key = endpoint.substring("public/mysqldump/".length()).replaceFirst("\\.zip$", "");
        File db = store.files.get(key);
        if (db == null)
            return new StubServer.Response(404, "text/plain", new byte[0]);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(db.getName()));
            out.write(Files.readAllBytes(db.toPath()));
            out.closeEntry();
        }
        return new StubServer.Response(200, "application/zip", zip.toByteArray());
    }

    /**
     * Signs a user in by mobile number and password. Success answers the user's record (without
     * its seed-only keys) with the ids of the products in the user's carts and shortlists; an
     * expired user gets action "expired", a wrong number or password an error.
     */
    private static StubServer.Response login(Store store, StubServer.Request r) throws JSONException {
        JSONArray users = store.array("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (!user.getString("mobile_no").equals(r.get("mobile_no")))
                continue;
            if (!user.getString("password").equals(r.get("password")))
                break;
            if (user.optString("user_expired").equals("1"))
                return StubServer.Response.json(new JSONObject().put("action", "expired").put("error", "Your account has expired, please contact us."));
            JSONObject answer = new JSONObject(user.toString());
            String userId = user.getString("user_id");
            putCartIds(store, answer, userId, "temp_cart", "in_cart_id");
            putCartIds(store, answer, userId, "temp_wishlist", "in_wishlist_id");
            return StubServer.Response.json(answer);
        }
        return StubServer.Response.json(new JSONObject().put("error", "Invalid mobile number or password"));
    }

    /** prefix_dm / prefix_im: the ids outside sessions; prefix_dm_session / _im_session: per session. */
    static void putCartIds(Store store, JSONObject answer, String userId, String list, String prefix) throws JSONException {
        JSONArray dm = new JSONArray(), im = new JSONArray();
        JSONObject dmSession = new JSONObject(), imSession = new JSONObject();
        for (Map.Entry<String, List<JSONObject>> session : store.cartSessions(userId, list).entrySet()) {
            JSONArray sessionDm = new JSONArray(), sessionIm = new JSONArray();
            for (JSONObject line : session.getValue()) {
                boolean inventory = line.getString("which_master").equals("inventory_master_online");
                (inventory ? sessionIm : sessionDm).put(line.getString("product_id"));
                if (session.getKey().equals("0"))
                    (inventory ? im : dm).put(line.getString("product_id"));
            }
            dmSession.put(session.getKey(), sessionDm);
            imSession.put(session.getKey(), sessionIm);
        }
        answer.put(prefix + "_dm", dm).put(prefix + "_im", im)
                .put(prefix + "_dm_session", dmSession).put(prefix + "_im_session", imSession);
    }
}
