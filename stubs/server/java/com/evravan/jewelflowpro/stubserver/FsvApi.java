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
        server.on("Fullscreen/copy_url", r -> shareUrl(store, r.get("product_id"), r.get("design_inventory")));
        server.on("Inventory_img/upload_img", r -> replaceImage(store, r));
        server.on("Design_inventory_image_upload/upload_img", r -> replaceImage(store, r));
    }

    /** The product with this id, code or barcode, or null. */
    static JSONObject find(Store store, String id) throws JSONException {
        JSONArray all = store.array("products");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (p.optString("designMasterId").equals(id) || p.optString("mfg_code").equalsIgnoreCase(id) || p.optString("barcode_no").equalsIgnoreCase(id))
                return p;
        }
        return null;
    }

    /** The app's own link to a product (the deep link that opens it full screen). */
    private static StubServer.Response shareUrl(Store store, String id, String master) throws JSONException {
        JSONObject product = find(store, id);
        if (product == null)
            return StubServer.Response.json(new JSONObject().put("ack", "0").put("error", "Product not found"));
        return StubServer.Response.json(new JSONObject().put("ack", "1").put("url", "jewelflowpro://open?mode=product_share&product_id="
                + product.getString("designMasterId") + "&which_master=" + master + "&cat_name=" + product.optString("category_name")));
    }

    /** The product's images become the one uploaded image, under the upload folders. */
    private static StubServer.Response replaceImage(Store store, StubServer.Request r) throws JSONException {
        JSONObject product = find(store, r.get("product_id"));
        if (product == null || r.get("img_name").isEmpty())
            return StubServer.Response.json(new JSONObject().put("ack", "0").put("error", "Product or image missing"));
        String name = r.get("img_name");
        product.put("imgArr", new JSONArray().put(name));
        return StubServer.Response.json(new JSONObject().put("ack", "1").put("msg", "Image updated").put("img_name", name)
                .put("img_path_large", "uploads/large/").put("img_path_thumb", "uploads/thumb/").put("img_path", "uploads/zoom/"));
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
                if (p == find(store, id))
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
