package com.evravan.jewelflowpro.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * Sign-up: the registration form (seed file registration_form.json), the verification codes sent
 * to a new user's mobile and e-mail, and the registration itself, which adds a user who can then
 * sign in with Login. A mobile number that is already registered is refused.
 */
class RegistrationApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        Store store = server.store;
        server.on("UserRegistration/get_registration_form_params", r -> StubServer.Response.json(store.array("registration_form")));
        server.on("UserRegistration/generate_verification_keys", r -> StubServer.Response.json(verificationKeys(store, r)));
        server.on("UserRegistration", r -> StubServer.Response.json(registerUser(store, r)));
    }

    static String code() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    /** The record of the seed list (users, clients) with this mobile number, or null. */
    static JSONObject byMobile(Store store, String list, String mobile) throws JSONException {
        JSONArray records = store.array(list);
        for (int i = 0; i < records.length(); i++)
            if (records.getJSONObject(i).getString("mobile_no").equals(mobile))
                return records.getJSONObject(i);
        return null;
    }

    /** A mobile code, and an e-mail code when an address is given; the codes are new each time. */
    private static JSONObject verificationKeys(Store store, StubServer.Request r) throws JSONException {
        if (r.get("mobile_no").isEmpty())
            return new JSONObject().put("error", "Please enter your mobile number");
        if (byMobile(store, "users", r.get("mobile_no")) != null)
            return new JSONObject().put("error", "This mobile number is already registered");
        JSONObject keys = new JSONObject().put("mobile_key", code());
        if (!r.get("email_id").isEmpty())
            keys.put("email_key", code());
        return keys;
    }

    private static JSONObject registerUser(Store store, StubServer.Request r) throws JSONException {
        for (String required : new String[]{"full_name", "mobile_no", "password"})
            if (r.get(required).isEmpty())
                return new JSONObject().put("error", "Missing " + required);
        synchronized (store) {
            if (byMobile(store, "users", r.get("mobile_no")) != null)
                return new JSONObject().put("error", "This mobile number is already registered");
            JSONArray users = store.array("users");
            int last = 0;
            for (int i = 0; i < users.length(); i++)
                last = Math.max(last, users.getJSONObject(i).getInt("user_id"));
            users.put(new JSONObject()
                    .put("user_id", String.valueOf(last + 1)).put("full_name", r.get("full_name"))
                    .put("mobile_no", r.get("mobile_no")).put("password", r.get("password"))
                    .put("email_id", r.get("email_id")).put("offline_status", "0").put("user_type", "retailer")
                    .put("country_code", r.get("country_code")).put("client_type", "1").put("location_id", "1")
                    .put("is_verified", "0"));
        }
        return new JSONObject().put("message", "Thank you for registering, " + r.get("full_name") + ". You can sign in now.");
    }
}
