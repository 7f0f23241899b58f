/*
 * Applies the result of a cart add or remove request to one featured product held by a row of the
 * home adapter. onProductAddRemove first sets the product's inCart flag. It then picks one of four
 * shared id lists in SingletonClass by two tests: whether designType is design_master, and whether
 * the session preference is on. It adds designMasterId to that list or removes it, and in session
 * mode also copies the changed list into the matching per-session JSON object. Finally the adapter
 * redraws the product's row.
 */
package com.evravan.jewelflowpro.feature_home.adapter;

import android.util.Log;

import com.evravan.jewelflowpro.common.interfaces.OnProductAddRemoveListener;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.utils.CartUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotProductCartListener1 implements OnProductAddRemoveListener {
    /**
     * Supplies the context for reading the session preference and the view holder whose adapter is
     * refreshed at the end.
     */
    final ViewHolderClickListener clickListener;
    /**
     * Held by reference, so the inCart writes below change this object itself, and indexOf later
     * looks up its position in the adapter's list.
     */
    final Products product;

    HotProductCartListener1(ViewHolderClickListener clickListener, Products product) {
        this.clickListener = clickListener;
        this.product = product;
    }

    @Override
    public void onProductAddRemove(String productId, int status, int isWishlist, String message) {
        // Only status 1 counts as an add; any other value, such as 0 or -1, takes the removal
        // branch. productId, isWishlist and message are not read.
        if (status == 1) {
            // The flag is a string, "1" for in cart and "0" otherwise.
            product.inCart = "1";
            // The product captured when the row was tapped decides the lists, whatever row the
            // holder shows by now. designType must be non-null here.
            if (product.designType.equalsIgnoreCase("design_master")) {
                // The preference is read on every callback, so changing it between the tap and the
                // result changes which list gets the update.
                if (PrefManager.getSessionEnabled(clickListener.context)) {
                    CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design_session, product.designMasterId);
                    // Sync the session's cart id list into the per-session JSON object
                    JSONObject jsonObject = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                    // Built from the list after the add, so a list holding ids a and b, with c
                    // added, gives an array of a, b, c.
                    JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_cart_id_list_design_session);
                    try {
                        // The array is written only when the session id is already a key;
                        // otherwise the JSON object stays as it was and only the list shows the
                        // change.
                        if (jsonObject.has(SingletonClass.getinstance().session_id)) {
                            jsonObject.put(SingletonClass.getinstance().session_id, jsonArray);
                        }
                    } catch (JSONException e) {
                        // A JSON failure is rethrown unchecked, which ends the callback before the
                        // row is redrawn.
                        throw new RuntimeException(e);
                    }
                    // Stores back the same object read above, which put has already changed in
                    // place.
                    SingletonClass.getinstance().in_cart_id_list_design_session_object = jsonObject;
                    Log.d("cartjson", jsonObject + "" + SingletonClass.getinstance().in_cart_id_list_design_session_object);
                } else {
                    // Without a session, only the plain design list changes and no JSON object is
                    // touched.
                    CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design, product.designMasterId);
                }
            } else {
                if (PrefManager.getSessionEnabled(clickListener.context)) {
                    // Products with any designType other than design_master still use
                    // designMasterId as their id in the inventory lists.
                    CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory_session, product.designMasterId);
                    JSONObject jsonObject = SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                    JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_cart_id_list_inventory_session);
                    try {
                        if (jsonObject.has(SingletonClass.getinstance().session_id)) {
                            jsonObject.put(SingletonClass.getinstance().session_id, jsonArray);
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    SingletonClass.getinstance().in_cart_id_list_inventory_session_object = jsonObject;
                    Log.d("cartjson", jsonObject + "" + SingletonClass.getinstance().in_cart_id_list_inventory_session_object);

                } else {
                    CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory, product.designMasterId);
                }
            }

        } else {
            // This branch mirrors the add branch step for step, with remove calls in place of add
            // calls, so both must be edited together to keep the lists and JSON objects matching.
            product.inCart = "0";
            if (product.designType.equalsIgnoreCase("design_master")) {
                if (PrefManager.getSessionEnabled(clickListener.context)) {
                    CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_design_session, product.designMasterId);
                    JSONObject jsonObject = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                    // Rebuilt from what remains after removal: ids a, b, c minus b gives a, c,
                    // which replaces the array stored under the session id.
                    JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_cart_id_list_design_session);
                    try {
                        if (jsonObject.has(SingletonClass.getinstance().session_id)) {
                            jsonObject.put(SingletonClass.getinstance().session_id, jsonArray);
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    SingletonClass.getinstance().in_cart_id_list_design_session_object = jsonObject;
                    Log.d("cartjson", jsonObject + "" + SingletonClass.getinstance().in_cart_id_list_design_session_object);
                } else {
                    CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_design, product.designMasterId);
                }
            } else {
                if (PrefManager.getSessionEnabled(clickListener.context)) {
                    CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory_session, product.designMasterId);
                    // The inventory session object is kept apart from the design one, so a removal
                    // here leaves the design entries under the same session id untouched.
                    JSONObject jsonObject = SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                    JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_cart_id_list_inventory_session);
                    try {
                        if (jsonObject.has(SingletonClass.getinstance().session_id)) {
                            jsonObject.put(SingletonClass.getinstance().session_id, jsonArray);
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    SingletonClass.getinstance().in_cart_id_list_inventory_session_object = jsonObject;
                    Log.d("cartjson", jsonObject + "" + SingletonClass.getinstance().in_cart_id_list_inventory_session_object);
                } else {
                    CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory, product.designMasterId);
                }

            }


        }
        // Rebinds the product's row, wherever it is now, so the inCart value set above is drawn.
        clickListener.viewHolder.adapter.notifyItemChanged(clickListener.viewHolder.adapter.thmFeaturedProduct.indexOf(product));
    }

    @Override
    public void onAddToCartAndWishList(Products product) {

    }
}
