package com.evravan.jewelflowpro.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data: seed files read from stubs/server/data (each read once, then kept and
 * changed in memory), named files put by a run (a rate database, say) and the requests seen.
 */
public class Store {
    public static final File DATA = new File("stubs/server/data");

    private final Map<String, Object> data = new HashMap<>();
    public final Map<String, File> files = new HashMap<>();
    private final Map<String, List<JSONObject>> carts = new HashMap<>();
    public final List<StubServer.Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** The last verification code sent to each mobile number: what its SMS would carry. */
    public final Map<String, String> sentCodes = Collections.synchronizedMap(new HashMap<>());

    void log(StubServer.Request request) {
        requests.add(request);
    }

    /** The requests seen so far for one endpoint. */
    public List<StubServer.Request> requestsTo(String endpoint) {
        List<StubServer.Request> seen = new ArrayList<>();
        synchronized (requests) {
            for (StubServer.Request r : requests)
                if (r.endpoint.equals(endpoint))
                    seen.add(r);
        }
        return seen;
    }

    /** The seed file name.json as a JSONArray, read once and then kept. */
    public synchronized JSONArray array(String name) {
        return (JSONArray) load(name);
    }

    /** The seed file name.json as a JSONObject, read once and then kept. */
    public synchronized JSONObject object(String name) {
        return (JSONObject) load(name);
    }

    private Object load(String name) {
        return data.computeIfAbsent(name, n -> {
            try {
                String text = new String(Files.readAllBytes(new File(DATA, n + ".json").toPath()), StandardCharsets.UTF_8).trim();
                return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
            } catch (IOException | org.json.JSONException e) {
                throw new IllegalStateException("seed data " + n, e);
            }
        });
    }

    /** The company code the app sends (Base64 of the code), decoded. */
    public static String company(StubServer.Request request) {
        return new String(Base64.getMimeDecoder().decode(request.get("company_code")), StandardCharsets.UTF_8);
    }

    /**
     * The lines of a user's cart ("temp_cart") or shortlist ("temp_wishlist") in one cart session
     * ("0" outside session mode): each a JSONObject with at least product_id and which_master.
     * The list returned is the kept one; change it to change the cart.
     */
    public synchronized List<JSONObject> cartLines(String userId, String list, String sessionId) {
        return carts.computeIfAbsent(userId + "|" + list + "|" + sessionId, k -> new ArrayList<>());
    }

    /** The ids of the products in a user's cart or shortlist per session: session id → lines. */
    public synchronized Map<String, List<JSONObject>> cartSessions(String userId, String list) {
        Map<String, List<JSONObject>> sessions = new HashMap<>();
        String prefix = userId + "|" + list + "|";
        for (Map.Entry<String, List<JSONObject>> e : carts.entrySet())
            if (e.getKey().startsWith(prefix))
                sessions.put(e.getKey().substring(prefix.length()), e.getValue());
        return sessions;
    }

    /** The user with this id, or null. */
    public synchronized JSONObject user(String userId) throws org.json.JSONException {
        JSONArray users = array("users");
        for (int i = 0; i < users.length(); i++)
            if (users.getJSONObject(i).optString("user_id").equals(userId))
                return users.getJSONObject(i);
        return null;
    }
}
