/*
 * Posts the full-screen request form and turns the answer into Products. fetchFullScreen builds
 * the form, adds each filter map as JSON text through addMap, and runs the call synchronously on
 * the shared OkHttpClient. products() then parses the "products" array, recursing into
 * sub-products and linking material groups through shareMaterials. The Gson instance leaves
 * JSONObject fields alone, so JSONData is filled from the raw JSON afterwards.
 */
package com.evravan.jewelflowpro.utils;

import android.content.Context;

import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;
import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the products of the full-screen view (Fullscreen/fullscreen_data). It blocks, so it runs
 * off the main thread. Each product's JSON carries Products' own field names; its "json_data" is
 * kept as JSONData, and its sub-products are read the same way.
 */
public class FsvUtil {
    /**
     * One client for every call, so OkHttp's connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Fields declared as JSONObject are skipped, so Gson never fills them; products() sets
            // JSONData itself from "json_data".
            return f.getDeclaredClass() == JSONObject.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public static FsvUtil init() {
        return new FsvUtil();
    }

    public ArrayList<Products> fetchFullScreen(Context context, String userId, String productId, String mode, String catId, String featuredId,
                                               String sort, String matrixPosition, String catalogueId, String orderId,
                                               HashMap<String, String> filterMap, String whichMaster, String searchKey, String collectionId,
                                               HashMap<String, String> searchDataMap, HashMap<String, String> advanceFilterMap) {
        NetworkCommunication net = new NetworkCommunication(context);
        // Each field wrapped in text() is still sent, as an empty string, when its argument is
        // null.
        FormBody.Builder form = new FormBody.Builder()
                .add("user_id", userId).add("product_id", text(productId)).add("mode", text(mode)).add("cat_id", text(catId))
                .add("featured_id", text(featuredId)).add("sort", text(sort)).add("matrix_position", matrixPosition)
                .add("catalogue_id", text(catalogueId)).add("order_id", text(orderId)).add("which_master", text(whichMaster))
                .add("search_key", text(searchKey)).add("collection_id", text(collectionId))
                .add("session_id", SingletonClass.getinstance().session_id).add("company_code", Constants.getCompanyCode());
        addMap(form, "filter_data", filterMap);
        addMap(form, "searchDataMap", searchDataMap);
        addMap(form, "advanceFilterSendMap", advanceFilterMap);
        Request request = new Request.Builder().url(net.Server + net.Folder + "Fullscreen/fullscreen_data").post(form.build()).build();
        // execute() blocks until the answer arrives, and try-with-resources closes the response
        // afterwards.
        try (Response response = client.newCall(request).execute()) {
            // The whole body is read once; a body that is not a JSON object throws JSONException.
            JSONObject answer = new JSONObject(response.body().string());
            // A missing or non-array "products" gives null, which products() turns into an empty
            // list.
            return products(answer.optJSONArray("products"));
        } catch (IOException | JSONException e) {
            // Network and parse failures both come out as an unchecked IllegalStateException that
            // names the endpoint and keeps the cause.
            throw new IllegalStateException("Fullscreen/fullscreen_data", e);
        }
    }

    /**
     * A null map leaves its field out. Otherwise the map is sent as one JSON object string, e.g.
     * {"metal":"gold"} under filter_data.
     */
    private static void addMap(FormBody.Builder form, String key, HashMap<String, String> map) {
        if (map != null)
            form.add(key, new JSONObject(map).toString());
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * The material groups hold the product's own materials (matched by id), so that a repriced
     * row in a group is the material that the totals add up.
     */
    private static void shareMaterials(Products product) {
        // Without both lists there is nothing to link.
        if (product.materialList == null || product.groupedMaterialList == null)
            return;
        // Each group entry is replaced by the materialList object with the same id, so both lists
        // share one object. If several materials match, the last one wins. Entries with no id or
        // no match stay as parsed. E.g. group [x(id 7)] with materialList [a(id 3), b(id 7)]
        // becomes [b].
        for (ArrayList<Products.Material> group : product.groupedMaterialList)
            for (int k = 0; k < group.size(); k++)
                for (Products.Material material : product.materialList)
                    if (material.id != null && material.id.equals(group.get(k).id))
                        group.set(k, material);
    }

    /**
     * Recursive: sub-products go through the same parsing, JSONData setting and material linking.
     */
    private static ArrayList<Products> products(JSONArray array) throws JSONException {
        ArrayList<Products> list = new ArrayList<>();
        // Checking array != null in the loop condition turns a null array into an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Products product = gson.fromJson(json.toString(), Products.class);
            product.JSONData = json.optJSONObject("json_data");
            // Replaces whatever Gson put in subProductList, so sub-products get JSONData and
            // linked materials too.
            if (json.has("subProductList"))
                product.subProductList = products(json.getJSONArray("subProductList"));
            shareMaterials(product);
            list.add(product);
        }
        return list;
    }
}
