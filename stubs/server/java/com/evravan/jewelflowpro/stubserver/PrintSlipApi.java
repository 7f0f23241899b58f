package com.evravan.jewelflowpro.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;

/**
 * The price slip of a product (PrintSlip): its metals, materials, making, VA and lump sum from
 * stubs/server/data/slips.json (by table and the id of the product that the sent id, code or
 * barcode names), every amount, the subtotal, the tax and the grand total worked out from the
 * rates and weights, with the slip's visible_settings.
 */
class PrintSlipApi {

    static void register(StubServer server) {
        Store store = server.store;
        server.on("PrintSlip", r -> StubServer.Response.json(slip(store.object("slips"), r.get("table"), FsvApi.find(store, r.get("product_id")))));
    }

    private static JSONObject slip(JSONObject slips, String table, JSONObject found) throws JSONException {
        JSONObject product = slips.optJSONObject(table) == null || found == null ? null : slips.getJSONObject(table).optJSONObject(found.getString("designMasterId"));
        if (product == null)
            return new JSONObject().put("ack", "0").put("msg", "No slip for this product");
        double subtotal = 0, metalWt = 0, matWt = 0;
        JSONArray metals = new JSONArray(), va = new JSONArray();
        JSONArray givenMetals = product.getJSONArray("metals");
        for (int i = 0; i < givenMetals.length(); i++) {
            JSONObject m = givenMetals.getJSONObject(i);
            double rate = num(m, "rate"), weight = num(m, "weight"), vaRate = num(m, "va_rate");
            double amount = rate * weight, vaAmount = vaRate / 100 * weight * rate;
            metalWt += weight;
            subtotal += amount + vaAmount;
            metals.put(new JSONObject().put("label", m.getString("label")).put("value", m.getString("value"))
                    .put("rate", m.getString("rate")).put("weight", m.getString("weight")).put("total_amount", money(amount + vaAmount))
                    .put("change_rate", m.getString("rate")).put("change_amount", money(amount))
                    .put("va_rate", m.getString("va_rate")).put("va_amount", money(vaAmount))
                    .put("change_va_rate", m.getString("va_rate")).put("change_va_amount", money(vaAmount)));
            // One VA entry a metal, 0% where it has none: the app pairs them by position.
            va.put(new JSONObject().put("display_string", "VA @ " + m.getString("va_rate") + "% on " + m.getString("label"))
                    .put("rate", m.getString("va_rate")).put("metal_rate", m.getString("rate")).put("change_metal_rate", m.getString("rate"))
                    .put("weight", m.getString("weight")).put("amount", money(vaAmount))
                    .put("change_rate", m.getString("va_rate")).put("change_amount", money(vaAmount)));
        }
        JSONObject slip = new JSONObject().put("ack", "1").put("category", product.getString("category"))
                .put("stock_no", product.getString("stock_no")).put("desc", product.getString("desc"))
                .put("metals", metals).put("visible_settings", slips.getJSONObject("visible_settings"));
        if (va.length() > 0)
            slip.put("va", va);
        if (product.has("making")) {
            JSONObject mk = product.getJSONObject("making");
            double amount = num(mk, "rate") * num(mk, "weight");
            subtotal += amount;
            slip.put("making", new JSONObject().put("display_string", mk.getString("display_string") + " @ " + mk.getString("rate") + " per gm")
                    .put("rate", mk.getString("rate")).put("weight", mk.getString("weight")).put("amount", money(amount))
                    .put("change_rate", mk.getString("rate")).put("change_amount", money(amount)));
        }
        if (product.has("lumsum")) {
            JSONObject ls = product.getJSONObject("lumsum");
            subtotal += num(ls, "rate");
            slip.put("lumsum", new JSONObject().put("display_string", ls.getString("display_string"))
                    .put("rate", ls.getString("rate")).put("amount", money(num(ls, "rate")))
                    .put("change_rate", ls.getString("rate")).put("change_amount", money(num(ls, "rate"))));
        }
        JSONObject mats = new JSONObject(), given = product.getJSONObject("mats");
        for (Iterator<String> groups = given.keys(); groups.hasNext(); ) {
            String group = groups.next();
            JSONArray lines = new JSONArray(), givenLines = given.getJSONArray(group);
            for (int i = 0; i < givenLines.length(); i++) {
                JSONObject mat = givenLines.getJSONObject(i);
                String calc = mat.getString("calc_type");
                double per = calc.equals("Carat") ? num(mat, "cts") : calc.equals("Weight") ? num(mat, "wt") : calc.equals("Pieces") ? num(mat, "piece") : 1;
                double amount = num(mat, "rate") * per;
                matWt += num(mat, "wt");
                subtotal += amount;
                String quantity = calc.equals("Carat") ? mat.getString("cts") + " cts" : mat.getString("wt") + " gms";
                lines.put(new JSONObject(mat.toString())
                        .put("display_string", mat.getString("material_name") + " " + quantity + " @ " + mat.getString("rate"))
                        .put("amount", money(amount)).put("change_rate", mat.getString("rate")).put("change_amount", money(amount)));
            }
            mats.put(group, lines);
        }
        double taxPercent = num(slips, "tax_percent"), tax = subtotal * taxPercent / 100;
        return slip.put("mats", mats)
                .put("gross_wt", String.format(Locale.ROOT, "%.3f", metalWt + matWt)).put("net_wt", String.format(Locale.ROOT, "%.3f", metalWt))
                .put("subtotal", money(subtotal)).put("tax_percent", slips.getString("tax_percent"))
                .put("change_tax_percent", slips.getString("tax_percent")).put("tax", money(tax)).put("grand_total", money(subtotal + tax));
    }

    private static double num(JSONObject object, String key) throws JSONException {
        return Double.parseDouble(object.getString(key));
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
