package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.widget.EditText;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.feature_matrix.ProductViewActivity;
import com.evravan.jewelflowpro.utils.CartTotalUtil;
import com.evravan.jewelflowpro.utils.CartUtil;
import com.evravan.jewelflowpro.utils.LoginUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.jfview.JfTBG;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen fragment for one product: cart, wishlist and quantity updates, tone selection, and
 * refreshing the cart and shortlist badges on FullScreenActivity.
 */
public class SubProductFragment extends Fragment  implements AdpMultiSizeQtyDialog.onQtyChange {

    private FullScreenFragment fullScreenFragment;
    public Products product;
    private Activity activity;
    /**
     * Counter that findId advances; each call moves it past the id it returns.
     */
    public int ids = 1;
    public JfTBG toneTbg;
    public String whichMaster;
    /**
     * Passed to the ProductViewActivity listener so the matching row there can be updated after an
     * add.
     */
    public int matrix_position = 0;

    /**
     * Its text goes to the listener as the remark when an item is added to the cart, so it must be
     * set before a cart add succeeds.
     */
    public EditText subProduct_etremark;


    /**
     * Any table other than "temp_cart" is treated as the wishlist. The server message is shown
     * whenever "msg" is present, but local state changes only when ack is "1".
     */
    public void addToCart(String addCart, final String table) {
        NetworkCommunication communication = new NetworkCommunication(getActivity());
        String url = communication.Server + communication.Folder + "Cart/AddtoCart";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Add_Cart", addCart);
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(getActivity(), url, params, SubProductFragment.class.getSimpleName(), "AddtoCart", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A response with "msg" is handled first, so "error" is read only when "msg"
                    // is absent.
                    if (object.has("msg")) {
                        String ack = object.getString("ack");
                        String msg = object.getString("msg");
                        JfToast.makeText(getActivity(), msg, 1);
                        if (ack.equalsIgnoreCase("1")) {
                            // The singleton's whichMaster picks the design or inventory lists, not
                            // this fragment's own whichMaster field.
                            if (table.equalsIgnoreCase("temp_cart")) {
                                product.inCart = "1";
                                if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design_session, product.designMasterId);
                                        JSONObject cartjson=SingletonClass.getinstance().in_cart_id_list_design_session_object;
                                        // The array is built after the id is added, so it holds
                                        // the updated list, e.g. [12, 40] once 40 is added to
                                        // [12].
                                        JSONArray newArray=new JSONArray(SingletonClass.getinstance().in_cart_id_list_design_session);
                                        try {
                                            // The stored object changes only when it already has a
                                            // key for the current session_id; otherwise only the
                                            // list is updated.
                                            if(cartjson.has(SingletonClass.getinstance().session_id)){
                                                cartjson.put(SingletonClass.getinstance().session_id,newArray);
                                            }
                                        } catch (JSONException e) {
                                            // This wraps the error as unchecked, so the outer
                                            // JSONException catch does not handle it.
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_cart_id_list_design_session_object=cartjson;
                                        Log.d("cartjson",""+cartjson+SingletonClass.getinstance().in_cart_id_list_design_session_object);
                                    }else{
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design, product.designMasterId);
                                    }
                                } else {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory_session, product.designMasterId);
                                        JSONObject cartjson=SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                                        JSONArray newArray=new JSONArray(SingletonClass.getinstance().in_cart_id_list_inventory_session);
                                        try {
                                            if(cartjson.has(SingletonClass.getinstance().session_id)){
                                                cartjson.put(SingletonClass.getinstance().session_id,newArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_cart_id_list_inventory_session_object=cartjson;
                                        Log.d("cartjson",""+cartjson+SingletonClass.getinstance().in_cart_id_list_inventory_session_object);
                                    }else{
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory, product.designMasterId);
                                    }
                                }
                                // The listener is static and may be null when ProductViewActivity
                                // has not set it.
                                if(ProductViewActivity.onProductAddToCartFromFullScreenListener !=null){
                                    ProductViewActivity.onProductAddToCartFromFullScreenListener.onProductAddRemove("cart",1, matrix_position, subProduct_etremark.getText().toString());
                                }
                            } else {
                                product.inWishList = "1";
                                if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_design_session, product.designMasterId);
                                        JSONObject cartjson=SingletonClass.getinstance().in_wishList_id_list_design_session_object;
                                        JSONArray newArray=new JSONArray(SingletonClass.getinstance().in_wishList_id_list_design_session);
                                        try {
                                            if(cartjson.has(SingletonClass.getinstance().session_id)){
                                                cartjson.put(SingletonClass.getinstance().session_id,newArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_wishList_id_list_design_session_object=cartjson;
                                        Log.d("cartjson",""+cartjson+SingletonClass.getinstance().in_wishList_id_list_design_session_object);
                                    }else{
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_design, product.designMasterId);
                                    }
                                } else {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_inventory_session, product.designMasterId);
                                        JSONObject cartjson=SingletonClass.getinstance().in_wishList_id_list_inventory_session_object;
                                        JSONArray newArray=new JSONArray(SingletonClass.getinstance().in_wishList_id_list_inventory_session);
                                        try {
                                            if(cartjson.has(SingletonClass.getinstance().session_id)){
                                                cartjson.put(SingletonClass.getinstance().session_id,newArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_wishList_id_list_inventory_session_object=cartjson;
                                        Log.d("cartjson",""+cartjson+SingletonClass.getinstance().in_wishList_id_list_inventory_session_object);
                                    }else{
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_inventory, product.designMasterId);
                                    }
                                }
                                if(ProductViewActivity.onProductAddToCartFromFullScreenListener !=null){
                                    // For the wishlist the remark argument is always the literal
                                    // "1", not the remark text.
                                    ProductViewActivity.onProductAddToCartFromFullScreenListener.onProductAddRemove("wishlist", 1,matrix_position, "1");
                                }
                            }
                            // Called for both cart and wishlist adds, after the local lists and
                            // the product flags are updated.
                            fullScreenFragment.onAddToCartAndWishList.onAddToCartAndWishList(product);
                            // When the response carries "cart_total", the badges use those totals.
                            // Otherwise the counts are fetched in a second request.
                            if (object.has("cart_total")) {
                                CartTotalUtil.setCartTotalData(object.getJSONObject("cart_total"));
                                ViewUtil.init().setFsvCartBadgeCount(getActivity(), FullScreenActivity.cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
                                ViewUtil.init().setFsvCartBadgeCount(getActivity(), FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");
                            } else {
                                // The count request always uses "temp_cart", even after a wishlist
                                // add. That response also carries the shortlist count.
                                fetchCartProductsCount("temp_cart", SingletonClass.getinstance().userId, FullScreenActivity.cartIcon);
                            }
                        }
                    }else if (object.has("error")){
                        String msg=object.getString("error");
                        JfToast.makeText(getActivity(),msg,1);
                    } else {
                        JfToast.makeText(getActivity(), getString(R.string.servererror_tryaftersome), 1);
                    }
                    // Checked after every response that parses, whether it held "msg", "error" or
                    // neither.
                    if(object.has("user_expired")) {
                        LoginUtil.init().isUserNotExpiredWithAction(getActivity(),"main",object.getString("user_expired"),"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    /**
     * Shows the server message and refreshes the badges from "cart_total" when present, or with a
     * count request otherwise. Local cart lists are not changed.
     */
    public void updateCart(final String updateCart) {
        NetworkCommunication communication = new NetworkCommunication(getActivity());
        String url = communication.Server + communication.Folder + "Cart/UpdateCart";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Update_Cart", updateCart);
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(getActivity(), url, params, "Style1CartShortListFragment", "UpdateCart", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("msg")) {
                        String msg = object.getString("msg");
                        JfToast.makeText(getActivity(), msg, 1);
                        if (object.has("cart_total")) {
                            CartTotalUtil.setCartTotalData(object.getJSONObject("cart_total"));
                            ViewUtil.init().setFsvCartBadgeCount(getActivity(), FullScreenActivity.cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
                            ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");
                        } else {
                            fetchCartProductsCount("temp_cart", SingletonClass.getinstance().userId, FullScreenActivity.cartIcon);
                        }
                    } else if (object.has("error")){
                        String msg=object.getString("error");
                        JfToast.makeText(getActivity(),msg,1);
                    } else {
                        JfToast.makeText(getActivity(), getString(R.string.servererror_tryaftersome), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Sets the singleton's cart count, shortlist count and total weight from the server, then
     * redraws both badges. The icon argument is used only for the cart badge.
     */
    public void fetchCartProductsCount(String table, String userId, final LayerDrawable icon) {
        NetworkCommunication communication = new NetworkCommunication(getActivity());
        String url = communication.Server + communication.Folder + "Cart/CartCount";
        HashMap<String, String> params = new HashMap<>();
        params.put("table", table);
        params.put("company_code", Constants.getCompanyCode());
        if (SingletonClass.getinstance().loginFlag.equals("0")) {
            params.put("user_id", userId);
        } else {
            params.put("user_id", userId);
        }
        // Only salespersons send their session id. Other user types send an empty session_id.
        if(SingletonClass.getinstance().userType.equalsIgnoreCase("salesperson")) {
            params.put("session_id", SingletonClass.getinstance().session_id);
        }else{
            params.put("session_id", "");
        }
        JfServer.request(getActivity(), url, params, SubProductFragment.class.getSimpleName(), "CartCount", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // "count" is required: if it is missing, getString throws and nothing after it
                    // runs. A non-numeric value throws NumberFormatException, which this catch
                    // does not handle.
                    SingletonClass.getinstance().cartCount = Integer.parseInt(object.getString("count"));
                    // A missing shortlist count becomes 0 and a missing weight becomes "0.00".
                    SingletonClass.getinstance().shortlistCount = Integer.parseInt(object.has("shortlist_count") ? object.getString("shortlist_count") : "0");
                    SingletonClass.getinstance().totalWt = object.has("total_weight") ? object.getString("total_weight") : "0.00";
                    ViewUtil.init().setFsvCartBadgeCount(getActivity(), icon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
                    ViewUtil.init().setFsvCartBadgeCount(getActivity(), FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Both counts are reset on a failed request, but the badges are not redrawn here.
                SingletonClass.getinstance().cartCount = 0;
                SingletonClass.getinstance().shortlistCount = 0;
            }
        });
    }

    // Returns the next view id not yet used in the activity
    private int findId() {
        // The pre-increment means the search starts one above the counter. With ids = 1 and id 2
        // unused, the call returns 2 and leaves ids at 3, so the next search starts at 4.
        while (getActivity().findViewById(++ids) != null) {
        }
        return ids++;
    }
    /**
     * Does nothing when the product or its tone list is null or empty.
     */
    public void updateToneSelection(String tone_name) {
        if (product != null && product.multiTone != null && product.multiTone.size() > 0) {
            // A tone name not in the list falls back to the first tone (index 0).
            int toneIndex = product.multiTone.contains(tone_name) ? product.multiTone.indexOf(tone_name) : 0;
            // The selection change is still passed on even when no tone selector view exists.
            if (toneTbg != null) {
                toneTbg.updateSelectedIndex(toneIndex);
            }
            OnCatalogueValueChange("tone", toneIndex, 0, product.multiTone, null);
        }
    }

    /**
     * True when at least two materials have type "Diamond", ignoring case. A null material list
     * counts as zero diamonds.
     */
    public boolean isMultiDiamondProduct() {
        boolean isMDia=false;
        int diamond_count=0;
        if(product.materialList!=null){
            for(Products.Material m:product.materialList){
                if(m.type.equalsIgnoreCase("Diamond")){
                    diamond_count++;
                }
            }
        }
        if(diamond_count>=2){
            isMDia=true;
        }
        return isMDia;
    }
}
