/*
 * Handles the server's answer to a cart toggle for one hot product shown by the home adapter's
 * view holder. The callback records the new cart state on the product. It updates the shared cart
 * id lists in SingletonClass, choosing design or inventory lists by designType and session or
 * plain lists by the session preference. In session mode the list is then mirrored as a JSONArray
 * into the per-session JSON object under session_id. The last step asks the adapter to rebind that
 * product's position so the row matches.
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

class HotProductCartListener2 implements OnProductAddRemoveListener {
    /**
     * Gives access to the context for PrefManager and to the view holder, whose adapter holds
     * thmFeaturedProduct.
     */
    final ViewHolderClickListener clickListener;
    /**
     * The product whose row was tapped; the callback acts on it alone.
     */
    final Products product;

    HotProductCartListener2(ViewHolderClickListener clickListener, Products product) {
        this.clickListener = clickListener;
        this.product = product;
    }

    @Override
    public void onProductAddRemove(String productId, int status, int isWishlist, String message) {
        // A status of exactly 1 means the item went into the cart; every other status, including 0
        // or an error code, is treated as a removal.
        if (status == 1) {
            product.inCart = "1";
            // The item is the product captured when the row was tapped, even if the holder was
            // unbound or rebound meanwhile. A null designType fails here.
            if (product.designType.equalsIgnoreCase("design_master")) {
                // Session mode switches to the session lists and adds the JSON sync step; the
                // plain lists are left unchanged in this branch.
                if (PrefManager.getSessionEnabled(clickListener.context)) {
                    CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design_session, product.designMasterId);
                    // Sync the session's cart id list into the per-session JSON object
                    JSONObject jsonObject = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                    // The whole list is serialized, not just the new id, so the stored array
                    // always mirrors the full list as it stands after the add.
                    JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_cart_id_list_design_session);
                    try {
                        // If session_id is not yet a key, nothing is written, so the JSON object
                        // can lag behind the list until that key exists.
                        if (jsonObject.has(SingletonClass.getinstance().session_id)) {
                            jsonObject.put(SingletonClass.getinstance().session_id, jsonArray);
                        }
                    } catch (JSONException e) {
                        // Turns the checked JSONException into an unchecked one, so the caller
                        // sees a crash rather than a silently skipped update.
                        throw new RuntimeException(e);
                    }
                    // Reassigns the same reference read at the start of this branch.
                    SingletonClass.getinstance().in_cart_id_list_design_session_object = jsonObject;
                    Log.d("cartjson", jsonObject + "" + SingletonClass.getinstance().in_cart_id_list_design_session_object);
                } else {
                    // With sessions off, only the shared design list changes.
                    CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design, product.designMasterId);
                }
            } else {
                if (PrefManager.getSessionEnabled(clickListener.context)) {
                    // Inventory products also go in by designMasterId, the same field the design
                    // lists use.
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
                    // Plain inventory list, used when designType is not design_master and sessions
                    // are off.
                    CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory, product.designMasterId);
                }
            }

        } else {
            // Any non-1 status clears the flag, even when no removal has taken place on the server
            // side.
            product.inCart = "0";
            // Same product as in the add branch; the removal uses its designMasterId.
            if (product.designType.equalsIgnoreCase("design_master")) {
                if (PrefManager.getSessionEnabled(clickListener.context)) {
                    CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_design_session, product.designMasterId);
                    // Reads the design session object that the add branch also writes, so adds and
                    // removes share one per-session entry.
                    JSONObject jsonObject = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                    JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_cart_id_list_design_session);
                    try {
                        // As in the add branch, the array is replaced only under an existing
                        // session_id key.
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
                    // Removal uses the same list and id as the matching add, so an add followed by
                    // a remove restores the list.
                    CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory_session, product.designMasterId);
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
                    // Plain inventory removal; no JSON object is involved without a session.
                    CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory, product.designMasterId);
                }

            }


        }
        // Redraws just the product's row so its cart state matches the flag written above.
        clickListener.viewHolder.adapter.notifyItemChanged(clickListener.viewHolder.adapter.thmFeaturedProduct.indexOf(product));
    }

    @Override
    public void onAddToCartAndWishList(Products product) {

    }
}
