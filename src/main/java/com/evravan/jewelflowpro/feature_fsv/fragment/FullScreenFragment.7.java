package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.feature_fsv.FullScreenScanActivity;
import com.evravan.jewelflowpro.utils.CartTotalUtil;
import com.evravan.jewelflowpro.utils.DateUtil;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenFragment extends Fragment {

    Activity activity;
    public Products product;
    public String mode;
    private NetworkCommunication net;
    public String ack;
    public String from_where;
    public String whichMaster = "";
    TextView etQuantity;
    private ImageView ivDot, ivInCart, ivInWishList;
    private ArrayList<String> inCartIds, inWishListIds;
    public LinearLayout btnRemove;
    boolean isFromScan = false;

    /**
     * Posts the cart update. On a reply with "msg", the message is toasted and the cart and
     * shortlist badges are refreshed. Network errors are ignored, so no message is shown.
     */
    private void updateCart(String Update_Cart) {
        String url = net.Server + net.Folder + "Cart/UpdateCart";
        HashMap<String, String> params = new HashMap<>();
        params.put("Update_Cart", Update_Cart);
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(getActivity(), url, params, "Fullscreen", "UpdateCart", new JfServer.onJfSResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    ack = jo.getString("ack");
                    if (jo.has("msg")) {
                        String msg = jo.getString("msg");
                        JfToast.makeText(activity, msg, Toast.LENGTH_LONG);
                        // Badges come from cart_total when the server sends it. Otherwise the cart
                        // count is fetched again.
                        if (jo.has("cart_total")) {
                            CartTotalUtil.setCartTotalData(jo.getJSONObject("cart_total"));
                            ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
                            ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");
                        } else {
                            fetchCartProductsCount(SingletonClass.getinstance().userId, FullScreenActivity.cartIcon);
                        }
                        if (isFromScan) {
                            ((FullScreenScanActivity) getActivity()).fetchTotalCart(SingletonClass.getinstance().userId, false);
                        }
                    } else if (jo.has("error")) {
                        String error = jo.getString("error");
                        JfToast.makeText(activity, error, Toast.LENGTH_LONG);
                    } else {
                        JfToast.makeText(activity, getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onRequestStart() {
            }
        });
    }

    /**
     * Layer 1 is drawn over layer 0 but stops 4 px above the bottom. The result is a background of
     * borderColor with a 4 px mainColor strip along the bottom edge. Insets are in pixels.
     */
    public Drawable make_border(int mainColor, int borderColor) {

        Drawable[] layers = new Drawable[2];

        layers[0] = new ColorDrawable(mainColor);
        layers[1] = new ColorDrawable(borderColor);

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 0, 4);

        return layerDrawable;
    }

    /**
     * Sets the in-cart and in-wishlist markers for the given product from the id lists held in
     * SingletonClass. The session lists are used when sessions are enabled.
     */
    private void refreshInCartInWishList(Products product) {
        resetBadgeCount();
        ArrayList<String> inCartIdsOld;
        ArrayList<String> inWishListIdsOld;

        if (PrefManager.getSessionEnabled(getContext())) {
            inCartIdsOld = SingletonClass.getinstance().in_cart_id_list_design_session;
            inWishListIdsOld = SingletonClass.getinstance().in_wishList_id_list_design_session;
        } else {
            inCartIdsOld = SingletonClass.getinstance().in_cart_id_list_design;
            inWishListIdsOld = SingletonClass.getinstance().in_wishList_id_list_design;
        }
        // Only inventory_master replaces the lists. Otherwise the lists already held by this
        // fragment stay in use.
        if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("inventory_master")) {
            if (PrefManager.getSessionEnabled(getContext())) {
                inCartIds = SingletonClass.getinstance().in_cart_id_list_inventory_session;
                inWishListIds = SingletonClass.getinstance().in_wishList_id_list_inventory_session;
            } else {
                inCartIds = SingletonClass.getinstance().in_cart_id_list_inventory;
                inWishListIds = SingletonClass.getinstance().in_wishList_id_list_inventory;
            }
        }

        // Without a cart list, both the cart marker and the remove button are hidden.
        if (inCartIds == null) {
            ivInCart.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);
        } else {
            // A marker shows only when the product's designMasterId is in the list.
            if (inCartIds.contains(product.designMasterId)) {
                ivInCart.setVisibility(View.VISIBLE);
            } else {
                ivInCart.setVisibility(View.GONE);
            }
        }
        if (inWishListIds == null) {
            ivInWishList.setVisibility(View.GONE);
        } else {
            if (inWishListIds.contains(product.designMasterId)) {
                ivInWishList.setVisibility(View.VISIBLE);
            } else {
                ivInWishList.setVisibility(View.GONE);
            }
        }

        if (SingletonClass.getinstance().show_wastage.equalsIgnoreCase("1")) {
            ivDot.setVisibility(View.GONE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws both badges from the counts currently held in SingletonClass. No server call is
     * made.
     */
    private void resetBadgeCount() {
        ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
        ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");

    }

    /**
     * Chooses the display name according to the sub_product_naming_format setting. Unknown formats
     * fall back to "This".
     */
    private String getProductName() {
        String productName = "This";
        if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat_search_item_code")) {
            productName = product.search_item_code;
        } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("productname_mfg_code")) {
            productName = product.Product_name;
            if (!product.mfg_code.isEmpty()) {
                // The manufacturing code is appended only when it is not empty, giving for example
                // "Ring (M12)".
                productName += " (" + product.mfg_code + ")";
            }
        }
        return productName;
    }

    /**
     * Builds the add-to-cart payload for one product. The keys shown here are what the server
     * receives, and later puts overwrite earlier ones, so the order of steps matters. A
     * JSONException stops filling at that point, and the partly built object is still returned.
     */
    private JSONObject generateJSONStringAddToCart(SubProductFragment subProductFragment, String userId, String caller, String productId, String parentId, String default_gross_wt, String netWt, String selectedGrossWgt, HashMap<String, String> productSize, String qty, String karat, String tone,
                                                   String catalogue_id, String color_clarity_id, String color, String certification, String hallmark, String old_timestamp, String price, ArrayList<Products.CustomCatalogue> customcatalogue) {
        JSONObject json = new JSONObject();
        try {
            // user_id is sent only when loginFlag is not "0".
            if (!SingletonClass.getinstance().loginFlag.equals("0")) {
                json.put("user_id", userId);
                json.put("type_of_user", "normal_user");
            }
            if (SingletonClass.getinstance().userType.equalsIgnoreCase("salesperson")) {
                json.put("session_id", SingletonClass.getinstance().session_id);
            } else {
                json.put("session_id", "");
            }
            json.put("table", caller);
            json.put("product_id", productId);
            json.put("parent_id", parentId);
            // Every branch sets design_inventory. Only the order and past-order modes force
            // design_master regardless of whichMaster.
            if (mode.equals("filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("my_catalogue") || mode.equals("catalogue_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("UpdateCart")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("all") || mode.equals("all_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("order") || mode.equals("order_filter") || mode.equals("all_past_orders") || mode.equals("past_orders") || mode.equals("all_past_orders_filter")) {
                json.put("design_inventory", "design_master");
            } else if (mode.equalsIgnoreCase("featuredBased") || mode.equalsIgnoreCase("featuredBased_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            } else {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            }
            // With quantity-based weights, the weights the sub-product screen currently shows take
            // precedence when its views exist.
            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                if (subProductFragment.tvgrosswt_oro == null) {
                    json.put("gross_wt", subProductFragment.selectedGross);
                } else {
                    json.put("gross_wt", subProductFragment.tvgrosswt_oro.getText().toString());
                }
            } else {
                if (selectedGrossWgt.isEmpty()) {
                    json.put("gross_wt", default_gross_wt);
                } else {
                    json.put("gross_wt", selectedGrossWgt);
                }
            }
            JfLogger.logD("fsv_gross", "grossWt: " + default_gross_wt + ", selectedGrossWt: " + selectedGrossWgt);
            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                if (subProductFragment.tv_netwt_oro == null) {
                    json.put("net_wt", netWt);
                } else {
                    json.put("net_wt", subProductFragment.tv_netwt_oro.getText().toString());
                }
            } else {
                json.put("net_wt", netWt);
            }
            // This key always carries the default gross weight, whatever was selected.
            json.put("selected_gross_wt", default_gross_wt);
            Set<String> keys = productSize.keySet();
            // Sizes and quantities come from the keys and values of the same HashMap. For an
            // unchanged map both iterate in the same order, so the nth size pairs with the nth
            // quantity. For example, {12=2, 14=1} gives size "12,14" and piece "2,1", though the
            // order is not defined.
            String productQty = TextUtils.join(",", productSize.values());
            json.put("size", TextUtils.join(",", keys));
            // The piece value depends on qty, but the quantity put below always uses the joined
            // size values.
            if (qty != null && !qty.isEmpty()) {
                json.put("piece", productQty);
            } else {
                json.put("piece", product.default_piece_id);
            }
            if (subProductFragment.product != null && subProductFragment.product.default_karat_id != null && !subProductFragment.product.default_karat_id.isEmpty()) {
                json.put("karat", subProductFragment.product.default_karat_id);
            }
            // A karat passed in by the caller wins over the sub-product's default karat, so this
            // check must stay after the default.
            if (karat != null && !karat.isEmpty()) {
                json.put("karat", karat);
            }
            json.put("tone", tone);
            json.put("certification", certification);
            json.put("hallmarking", hallmark);
            if (customcatalogue != null) {
                for (int i = 0; i < customcatalogue.size(); i++) {
                    // Each custom catalogue value is keyed by its shortCode. A shortCode that
                    // repeats, or matches a key above, overwrites that value.
                    json.put(customcatalogue.get(i).shortCode, customcatalogue.get(i).selectedCustomCatalgueValue);
                }
            }
            if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")) {
                // The id joins color and clarity with a space, so color 3 and clarity 7 give "3
                // 7".
                json.put("diamond_catalogue_id", color + " " + color_clarity_id);
                json.put("diamond_clarity_id", color_clarity_id);
                json.put("diamond_color_id", color);
            } else if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("diamond_group")) {
                json.put("diamond_catalogue_id", catalogue_id);
                json.put("diamond_clarity_id", "");
                json.put("diamond_color_id", "");
            } else {
                json.put("diamond_catalogue_id", "");
                json.put("diamond_clarity_id", "");
                json.put("diamond_color_id", "");
            }
            json.put("price", price);
            json.put("quantity", productQty);
            json.put("remarks", "");

            // New entries are stamped with the current time. UpdateCart keeps the old timestamp so
            // the same cart line is targeted, except for past orders, which get a fresh one.
            if (mode == null || !mode.equalsIgnoreCase("UpdateCart")) {
                String now = DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", Calendar.getInstance());
                json.put("random", now);
            } else {
                json.put("random", old_timestamp);
                if (from_where.equalsIgnoreCase("PAST_ORDER")) {
                    String now = DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", Calendar.getInstance());
                    json.put("random", now);
                }
            }
            json.put("device", "android-mobile");
            if (product.moq_type.equalsIgnoreCase("product_weight")) {
                // Weight-based MOQ turns the entered weight into a whole piece count, rounded up.
                // For example, 25 entered with a default gross weight of 10 gives 2.5, which
                // becomes 3. The result replaces the quantity and piece values set above. Both
                // texts must parse as floats, because a NumberFormatException is not caught here.
                // A gross weight of 0 gives Infinity, which the int cast turns into
                // Integer.MAX_VALUE.
                int total_quantity = (int) Math.ceil(Float.parseFloat(etQuantity.getText().toString()) / Float.parseFloat(subProductFragment.product.default_gross_wt));
                json.put("quantity", total_quantity);
                json.put("piece", total_quantity);
            }
            JSONArray materials = new JSONArray();
            if (subProductFragment.product.changeMaterialList != null) {
                for (int i = 0; i < subProductFragment.product.changeMaterialList.size(); i++) {
                    if (subProductFragment.product.changeMaterialList.get(i).weight == null) {
                        // A missing weight is filled from the first material group at the same
                        // index, but only when that group has enough entries.
                        if (product.groupedMaterialList.size() >= subProductFragment.product.changeMaterialList.size() && product.groupedMaterialList.get(0).size() >= i + 1) {
                            subProductFragment.product.changeMaterialList.get(i).weight = product.groupedMaterialList.get(0).get(i).weight;
                        }
                    }
                    if (i < 0) {
                        subProductFragment.product.changeMaterialList.get(i).shape_id = product.groupedMaterialList.get(0).get(i).shape_id;
                    }
                    JSONObject materialObj = new JSONObject();
                    materialObj.put("material_table_id", "" + subProductFragment.product.changeMaterialList.get(i).id);
                    materialObj.put("material_id", "" + subProductFragment.product.changeMaterialList.get(i).material_master_id);
                    // Concatenating with "" turns a null weight, cts or pieces into the text
                    // "null". The optional ids below are sent as "" instead, and missing other
                    // charges as "0.00".
                    materialObj.put("weight", "" + subProductFragment.product.changeMaterialList.get(i).weight);
                    materialObj.put("cts", "" + subProductFragment.product.changeMaterialList.get(i).cts);
                    materialObj.put("pieces", "" + subProductFragment.product.changeMaterialList.get(i).pieces);
                    materialObj.put("shape_id", subProductFragment.product.changeMaterialList.get(i).shape_id == null ? "" : subProductFragment.product.changeMaterialList.get(i).shape_id);
                    materialObj.put("cut_id", subProductFragment.product.changeMaterialList.get(i).cut_id == null ? "" : subProductFragment.product.changeMaterialList.get(i).cut_id);
                    materialObj.put("color_id", subProductFragment.product.changeMaterialList.get(i).exColor_id == null ? "" : subProductFragment.product.changeMaterialList.get(i).exColor_id);
                    materialObj.put("clarity_id", subProductFragment.product.changeMaterialList.get(i).exClarity_id == null ? "" : subProductFragment.product.changeMaterialList.get(i).exClarity_id);
                    materialObj.put("sieve_size_id", subProductFragment.product.changeMaterialList.get(i).seive_size_name == null ? "" : subProductFragment.product.changeMaterialList.get(i).seive_size_name);
                    materialObj.put("other_charges", subProductFragment.product.changeMaterialList.get(i).other_charges == null ? "0.00" : subProductFragment.product.changeMaterialList.get(i).other_charges);
                    Log.e("OtherCharges123", "" + subProductFragment.product.changeMaterialList.get(i).other_charges);
                    materials.put(materialObj);
                }
            }
            json.put("materials", materials);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JfLogger.logD("add_to_cat_params", json.toString());
        return json;
    }
}
