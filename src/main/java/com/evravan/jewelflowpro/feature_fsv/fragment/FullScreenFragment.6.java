package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.graphics.drawable.LayerDrawable;
import android.media.SoundPool;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.feature_fsv.FullScreenScanActivity;
import com.evravan.jewelflowpro.feature_home.adapter.HotProductAdapter;
import com.evravan.jewelflowpro.feature_matrix.ProductViewActivity;
import com.evravan.jewelflowpro.utils.CartTotalUtil;
import com.evravan.jewelflowpro.utils.CartUtil;
import com.evravan.jewelflowpro.utils.LoginUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.EqualSpacingItemDecoration;
import com.evravan.jewelflowpro.utils.helper_classes.GlideApp;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one product full screen. It builds the recommended-product rows and USP cards, and sends
 * add-to-cart or wishlist requests whose results update shared state in SingletonClass.
 */
public class FullScreenFragment extends Fragment {
    public String ack;
    public LinearLayout btnCart;
    public LinearLayout btnUpdate;
    TextView etQuantity;
    public String mode;
    public Products product;
    public String table;
    public View view;
    public String whichMaster = "";
    boolean isFromScan = false;
    private NetworkCommunication net;
    /**
     * Passed back to ProductViewActivity's listener so it can update the matching item in its
     * list.
     */
    public int matrix_position;
    private LinearLayout ll_recommended_products;

    private LinearLayout llUsp;
    /**
     * Rebuilds the recommended section from scratch, so repeated calls do not stack rows. If the
     * list is null or empty, the container is only emptied and its visibility is left unchanged.
     */
    private void create_recommended_products_list() {
        ll_recommended_products.removeAllViews();
        if ((product.recommended_products!=null && !product.recommended_products.isEmpty())) {
            ll_recommended_products.setVisibility(View.VISIBLE);
            for (int r = 0; r < product.recommended_products.size(); r++) {
                View view = getLayoutInflater().inflate(R.layout.fsv_heading, null, false);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(product.recommended_products.get(r).name.toUpperCase());
                title.setTextColor(JfColors.get("fullscreen_title_color"));
                // A group with no products is skipped entirely, heading included.
                if (product.recommended_products.get(r).productList.size() != 0) {
                    LinearLayout.LayoutParams rvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout ll_inner = new LinearLayout(getActivity());
                    ll_inner.setLayoutParams(rvParams);
                    ll_inner.setOrientation(LinearLayout.HORIZONTAL);

                    RecyclerView rv_recommended = new RecyclerView(getActivity());
                    rv_recommended.addItemDecoration(new EqualSpacingItemDecoration(8, 0));
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_recommended.setLayoutManager(layoutManager);
                    rv_recommended.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    rv_recommended.setClipToPadding(false);
                    rv_recommended.setHasFixedSize(true);
                    rv_recommended.setNestedScrollingEnabled(false);
                    // Each group gets its own horizontal RecyclerView, using the group's imageType
                    // and the "fsv" source.
                    HotProductAdapter hotProductAdapter = new HotProductAdapter(getActivity(), product.recommended_products.get(r).productList, product.recommended_products.get(r).imageType, "fsv");
                    rv_recommended.setAdapter(hotProductAdapter);
                    ViewCompat.setNestedScrollingEnabled(rv_recommended, false);
                    // The heading is added before its row so it sits above it. It is only shown
                    // when show_title is "Yes", ignoring case.
                    if(product.recommended_products.get(r).show_title.equalsIgnoreCase("Yes")){
                        ll_recommended_products.addView(view);
                    }

                    ll_inner.addView(rv_recommended);
                    ll_recommended_products.addView(ll_inner);
                }

            }
        }
    }

    /**
     * Builds the USP section. The heading must be the first child, because changeUspCardState
     * starts scanning at index 1. Each card is tagged "card_" plus its list index so a tap can be
     * matched back to it.
     */
    private void createUsp() {
        llUsp.removeAllViews();
        if (SingletonClass.getinstance().uspList != null && SingletonClass.getinstance().uspList.size() > 0) {
            View view = getLayoutInflater().inflate(R.layout.fsv_heading, null, false);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(SingletonClass.getinstance().settings.get("USP_HEADING").toUpperCase());
            title.setTextColor(JfColors.get("fullscreen_title_color"));
            llUsp.addView(title);
            for (int i = 0; i < SingletonClass.getinstance().uspList.size(); i++) {
                View cardView = getLayoutInflater().inflate(R.layout.usp_card_item, null, false);
                cardView.setTag("card_" + i);

                ImageView usp_image = cardView.findViewById(R.id.iv_usp_image);
                // The cdn setting is joined with no separator, so it must end with a slash for the
                // path to be valid.
                GlideApp.with(activity).load(SingletonClass.getinstance().settings.get("cdn")+"uploads/usp_uploads/" + SingletonClass.getinstance().uspList.get(i).getUsp_img()).into(usp_image);
                TextView txtUspHeading = cardView.findViewById(R.id.tv_usp_heading);
                txtUspHeading.setText(SingletonClass.getinstance().uspList.get(i).getTitle());
                txtUspHeading.setTextColor(activity.getResources().getColor(R.color.grey_90));
                TextView txtUspdesr = cardView.findViewById(R.id.tv_desc);
                txtUspdesr.setText(SingletonClass.getinstance().uspList.get(i).getDescription());

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeUspCardState(v.getTag().toString());

                    }
                });

                llUsp.addView(cardView);


            }
            // The section only becomes visible when there is at least one USP. With none, it is
            // just emptied.
            llUsp.setVisibility(View.VISIBLE);
        }
    }

    // Expands the tapped USP card and collapses all others; index 0 is the heading
    private void changeUspCardState(String cardTag) {
        if (llUsp != null) {
            for (int i = 1; i < llUsp.getChildCount(); i++) {
                // The tapped card expands only if its description is currently hidden. Tapping an
                // already open card falls to the else branch and closes it, and every other card
                // is always closed.
                if (cardTag.equalsIgnoreCase(llUsp.getChildAt(i).getTag().toString()) && llUsp.getChildAt(i).findViewById(R.id.tv_desc).getVisibility() == View.GONE) {
                    TextView txtDesc = (TextView) llUsp.getChildAt(i).findViewById(R.id.tv_desc);
                    ImageView imgArrow = (ImageView) llUsp.getChildAt(i).findViewById(R.id.iv_tic);
                    txtDesc.setVisibility(View.VISIBLE);
                    // The arrow points one way at -90 degrees when open and the other way at 90
                    // when closed.
                    imgArrow.setRotation(-90f);
                } else {
                    TextView txtDesc = (TextView) llUsp.getChildAt(i).findViewById(R.id.tv_desc);
                    ImageView imgArrow = (ImageView) llUsp.getChildAt(i).findViewById(R.id.iv_tic);
                    txtDesc.setVisibility(View.GONE);
                    imgArrow.setRotation(90f);
                }
            }
        }
    }


    /**
     * Requests cart and shortlist counts for temp_cart and redraws both badges. It is used when
     * the add response carries no cart_total.
     */
    private void fetchCartProductsCount(String user_id, LayerDrawable menuIcon) {
        String url = net.Server + net.Folder + "Cart/CartCount";
        HashMap<String, String> params = new HashMap<>();
        params.put("table", "temp_cart");
        params.put("company_code", Constants.getCompanyCode());
        if (SingletonClass.getinstance().loginFlag.equals("0")) {
            params.put("user_id", user_id);
        } else {
            params.put("user_id", user_id);
        }
        params.put("session_id", SingletonClass.getinstance().session_id);
        JfServer.request(getActivity(), url, params, false, "Fullscreen", "CartCount", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "count" is required. If it is missing, JSONException leaves the previous
                    // counts and badges untouched. shortlist_count and total_weight fall back to
                    // "0" and "0.00".
                    SingletonClass.getinstance().cartCount = Integer.parseInt(jsonObject.getString("count"));
                    SingletonClass.getinstance().shortlistCount = Integer.parseInt(jsonObject.has("shortlist_count") ? jsonObject.getString("shortlist_count") : "0");
                    SingletonClass.getinstance().totalWt = jsonObject.has("total_weight") ? jsonObject.getString("total_weight") : "0.00";
                    ViewUtil.init().setFsvCartBadgeCount(activity, menuIcon, SingletonClass.getinstance().cartCount + "", "fullScreen");
                    ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, SingletonClass.getinstance().shortlistCount + "", "fullScreen");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the counts are reset to 0, but the badges are not redrawn and
                // totalWt keeps its old value.
                SingletonClass.getinstance().cartCount = 0;
                SingletonClass.getinstance().shortlistCount = 0;

            }
        });
    }

    /**
     * Posts the product id to Cart/AddtoCart. Only a response with "ack" equal to "1" changes
     * local state. Any response that has "msg" shows a toast and plays the success beep, whatever
     * ack says.
     */
    final void addToCart(String productId) {
        String url = net.Server + net.Folder + "Cart/AddtoCart";
        HashMap<String, String> params = new HashMap<>();
        params.put("Add_Cart", productId);
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(getActivity(), url, params, "Fullscreen", "AddtoCart", new JfServer.onJfSResponse() {

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("msg")) {
                        ack = jsonObject.getString("ack");
                        String msg = jsonObject.getString("msg");
                        JfToast.makeText(activity, msg, 1);
                        playSuccessFailBeep(true);

                        if (ack.equalsIgnoreCase("1")) {
                            // Any table other than "temp_cart" is treated as the wishlist.
                            if (table.equalsIgnoreCase("temp_cart")) {
                                product.inCart = "1";
                                // Four id lists exist, chosen by master type and by whether
                                // session mode is on. designMasterId is the id stored in every one
                                // of them.
                                if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design_session, product.designMasterId);
                                        // In session mode the id list is copied into the
                                        // per-session JSON object. This only happens when that
                                        // object already has an entry for the current session_id;
                                        // otherwise the object is left as it was.
                                        JSONObject jsonObject1 = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                                        JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_cart_id_list_design_session);
                                        try {
                                            if (jsonObject1.has(SingletonClass.getinstance().session_id)) {
                                                jsonObject1.put(SingletonClass.getinstance().session_id, jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            // Rethrown unchecked, so this escapes the outer
                                            // JSONException catch.
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_cart_id_list_design_session_object = jsonObject1;
                                        Log.d("cartjson","" +jsonObject1 +SingletonClass.getinstance().in_cart_id_list_design_session_object);
                                    } else {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design, product.designMasterId);
                                    }
                                } else {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory_session, product.designMasterId);
                                        JSONObject jsonObject1 = SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                                        JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_cart_id_list_inventory_session);
                                        try {
                                            if (jsonObject1.has(SingletonClass.getinstance().session_id)) {
                                                jsonObject1.put(SingletonClass.getinstance().session_id, jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_cart_id_list_inventory_session_object = jsonObject1;
                                        Log.d("cartjson","" +jsonObject1 +SingletonClass.getinstance().in_cart_id_list_inventory_session_object);
                                    } else {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory, product.designMasterId);
                                    }

                                }
                                // For the cart, the listener gets the quantity typed in
                                // etQuantity. The wishlist branch always sends "1".
                                if (ProductViewActivity.onProductAddToCartFromFullScreenListener != null)
                                    ProductViewActivity.onProductAddToCartFromFullScreenListener.onProductAddRemove("cart", 1, matrix_position, etQuantity.getText().toString());

                            } else {
                                product.inWishList = "1";
                                if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_design_session, product.designMasterId);
                                        JSONObject jsonObject1 = SingletonClass.getinstance().in_wishList_id_list_design_session_object;
                                        JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_wishList_id_list_design_session);
                                        try {
                                            if (jsonObject1.has(SingletonClass.getinstance().session_id)) {
                                                jsonObject1.put(SingletonClass.getinstance().session_id, jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_wishList_id_list_design_session_object = jsonObject1;
                                        Log.d("cartjson","" +jsonObject1 +SingletonClass.getinstance().in_wishList_id_list_design_session_object);
                                    } else {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_design, product.designMasterId);
                                    }
                                } else {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_inventory_session, product.designMasterId);
                                        JSONObject jsonObject1 = SingletonClass.getinstance().in_wishList_id_list_inventory_session_object;
                                        JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_wishList_id_list_inventory_session);
                                        try {
                                            if (jsonObject1.has(SingletonClass.getinstance().session_id)) {
                                                jsonObject1.put(SingletonClass.getinstance().session_id, jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_wishList_id_list_inventory_session_object = jsonObject1;
                                        Log.d("cartjson","" +jsonObject1 +SingletonClass.getinstance().in_wishList_id_list_inventory_session_object);
                                    } else {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_inventory, product.designMasterId);
                                    }
                                }
                                if (ProductViewActivity.onProductAddToCartFromFullScreenListener != null)
                                    ProductViewActivity.onProductAddToCartFromFullScreenListener.onProductAddRemove("wishlist", 1, matrix_position, "1");
                            }
                            refreshInCartInWishList(product);
                            // A cart_total in the response updates totals and badges directly.
                            // Without it, a separate CartCount request refreshes the badges.
                            if (jsonObject.has("cart_total")) {
                                CartTotalUtil.setCartTotalData(jsonObject.getJSONObject("cart_total"));
                                ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.cartIcon, SingletonClass.getinstance().cartCount + "", "fullScreen");
                                ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, SingletonClass.getinstance().shortlistCount + "", "fullScreen");
                            } else {
                                fetchCartProductsCount(SingletonClass.getinstance().userId, FullScreenActivity.cartIcon);
                            }

                            // getActivity() is cast to FullScreenScanActivity. When isFromScan is
                            // true, this fragment must be hosted by that activity or the cast
                            // throws. After the add, the button switches to update mode.
                            if (isFromScan) {
                                ((FullScreenScanActivity) getActivity()).fetchTotalCart(SingletonClass.getinstance().userId, false);
                                btnCart.setVisibility(View.GONE);
                                btnUpdate.setVisibility(View.VISIBLE);
                                mode = "UpdateCart";
                            }

                        }
                    } else if (jsonObject.has("error")) {
                        String errormsg = jsonObject.getString("error");
                        JfToast.makeText(activity, errormsg, 1);
                    } else {
                        JfToast.makeText(activity, getString(R.string.servererror_tryaftersome), 1);
                    }
                    // Checked after every parsed response, including error replies.
                    if (jsonObject.has("user_expired"))
                        LoginUtil.init().isUserNotExpiredWithAction(getActivity(), "main", jsonObject.getString("user_expired"), "");
                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged; the user sees no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }


    //region Sound success/fail -------------------------------------------------------------------
    SoundPool soundPool;
    SoundPool soundPoolFail;
    Activity activity;


    /**
     * Sound ids stay 0 until the sounds are loaded. Playback is gated on the loaded flag rather
     * than on these ids.
     */
    int soundIdSuccesss = 0;
    int soundIdFail = 0;
    boolean isSounsSuccessLoaded = false;

    /**
     * Both the success and the fail sound are gated on the same loaded flag. The play arguments
     * mean full left and right volume, priority 1, loop 0 (play once), and rate 1 (normal speed).
     */
    private void playSuccessFailBeep(boolean isSuccess) {
        if (isSuccess) {
            if (isSounsSuccessLoaded) {
                if (soundPool != null) {
                    soundPool.play(soundIdSuccesss, 1f, 1f, 1, 0, 1);
                }
            }
        } else {
            if (isSounsSuccessLoaded) {
                if (soundPoolFail != null) {
                    soundPoolFail.play(soundIdFail, 1f, 1f, 1, 0, 1);
                }
            }
        }
    }

    /**
     * Each pool is set to null after release, so later beeps become no-ops and a second call does
     * nothing.
     */
    private void releaseSoundPool() {

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (soundPoolFail != null) {
            soundPoolFail.release();
            soundPoolFail = null;
        }
    }
    //endregion
}
