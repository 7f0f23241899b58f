package com.evravan.jewelflowpro.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Clients and retailers that a signed-in user adds: the two forms (seed files client_form.json and
 * retailer_form.json), saving a client, the mobile code that a retailer is checked with, and
 * adding the retailer (a new one, or one already known by its mobile number, associated with the
 * distributor). Clients and retailers are kept in clients.json's list, each with the form's values.
 * The retailer endpoints are served under Finalize/ and, for JewelKam, under the
 * append_kam_path_folder setting's folder.
 */
class ClientApi {
    private static final String[] NOT_FORM = {"user_id", "company_code", "mode", "distributor_id", "retailer_id"};

    static void register(StubServer server) {
        Store store = server.store;
        server.on("Finalize/add_client_get_parameters", r -> StubServer.Response.json(store.array("client_form")));
        server.on("Finalize/add_client_save_parameter", r -> StubServer.Response.json(saveClient(store, r)));
        for (String folder : new String[]{"Finalize", store.object("settings").optString("append_kam_path_folder")}) {
            server.on(folder + "/add_retailer_get_parameters", r -> StubServer.Response.json(store.array("retailer_form")));
            server.on(folder + "/add_retailer_check_sendOTP", r -> StubServer.Response.json(checkRetailer(store, r)));
            server.on(folder + "/add_retailer", r -> StubServer.Response.json(addRetailer(store, r)));
        }
    }

    /** A new client or retailer from the request's form values. */
    private static JSONObject newClient(Store store, StubServer.Request r) throws JSONException {
        JSONArray clients = store.array("clients");
        int last = 0;
        for (int i = 0; i < clients.length(); i++)
            last = Math.max(last, clients.getJSONObject(i).getInt("client_id"));
        JSONObject client = new JSONObject().put("client_id", String.valueOf(last + 1)).put("added_by", r.get("user_id"))
                .put("distributor_ids", new JSONArray());
        for (Map.Entry<String, String> field : r.params.entrySet())
            if (!java.util.Arrays.asList(NOT_FORM).contains(field.getKey()))
                client.put(field.getKey(), field.getValue());
        clients.put(client);
        return client;
    }

    private static JSONObject saveClient(Store store, StubServer.Request r) throws JSONException {
        if (store.user(r.get("user_id")) == null)
            return new JSONObject().put("ack", "0").put("error", "Please sign in again");
        synchronized (store) {
            if (r.get("mobile_no").isEmpty() || r.get("company_name").isEmpty())
                return new JSONObject().put("ack", "0").put("error", "Company name and mobile number are required");
            if (RegistrationApi.byMobile(store, "clients", r.get("mobile_no")) != null)
                return new JSONObject().put("ack", "0").put("error", "A client with this mobile number already exists");
            JSONObject client = newClient(store, r);
            return new JSONObject().put("ack", "1").put("data", new JSONObject().put("company_name", client.getString("company_name"))
                    .put("user_name", client.optString("full_name")).put("user_id", client.getString("client_id")));
        }
    }

    /** A new code for the mobile; mode associate_retailer (with its id) when the retailer is known. */
    private static JSONObject checkRetailer(Store store, StubServer.Request r) throws JSONException {
        if (r.get("mobile_no").isEmpty())
            return new JSONObject().put("error", "Please enter the retailer's mobile number");
        JSONObject known = RegistrationApi.byMobile(store, "clients", r.get("mobile_no"));
        String code = RegistrationApi.code();
        store.sentCodes.put(r.get("mobile_no"), code);
        return new JSONObject().put("ack", "1").put("mobile_key", code)
                .put("client_id", known == null ? "" : known.getString("client_id"))
                .put("mode", known == null ? "new_retailer" : "associate_retailer");
    }

    private static JSONObject addRetailer(Store store, StubServer.Request r) throws JSONException {
        if (store.user(r.get("user_id")) == null)
            return new JSONObject().put("ack", "0").put("msg", "Please sign in again");
        synchronized (store) {
            JSONObject retailer;
            if (r.get("mode").equals("associate_retailer")) {
                retailer = RegistrationApi.byMobile(store, "clients", r.get("mobile_no"));
                if (retailer == null || !retailer.getString("client_id").equals(r.get("retailer_id")))
                    return new JSONObject().put("ack", "0").put("msg", "No such retailer");
            } else if (RegistrationApi.byMobile(store, "clients", r.get("mobile_no")) != null) {
                return new JSONObject().put("ack", "0").put("msg", "A retailer with this mobile number already exists");
            } else {
                retailer = newClient(store, r);
            }
            retailer.getJSONArray("distributor_ids").put(r.get("distributor_id"));
            return new JSONObject().put("ack", "1").put("msg", "Retailer " + retailer.getString("company_name") + " added");
        }
    }
}
