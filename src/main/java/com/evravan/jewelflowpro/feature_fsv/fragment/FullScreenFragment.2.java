package com.evravan.jewelflowpro.feature_fsv.fragment;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnProductVariantChanged;
import com.evravan.jewelflowpro.common.interfaces.OnQuantityChangeListerer;
import com.evravan.jewelflowpro.common.models.Cart;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_cart_v2.ProductCartShortlistV2Activity;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.feature_fsv.adapter.SubProductPagerAdapter;
import com.evravan.jewelflowpro.feature_matrix.ProductViewActivity;
import com.evravan.jewelflowpro.feature_mirrar.MirrarJewelleryTryOnActivity;
import com.evravan.jewelflowpro.feature_ss.CartSessionListActivity;
import com.evravan.jewelflowpro.utils.AlertUtil;
import com.evravan.jewelflowpro.utils.CartTotalUtil;
import com.evravan.jewelflowpro.utils.CartUtil;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.LoginUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.ProductQtyInputFilter;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfInputBottomSheet;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.jfview.JfScrollView;
import com.evravan.jewelflowpro.utils.jfview.JfViewPager;
import com.evravan.jewelflowpro.utils.net.ConnectionDetector;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen product view with one pager page per sub-product. Public fields such as productList,
 * mode, from_where, matrix_position, matrix_count and width must hold values before initialize
 * runs.
 */
public class FullScreenFragment extends Fragment {

    public ArrayList<Boolean> subProductCheckedList;
    public ArrayList<Cart.Product> cartCheckboxes;
    public ArrayList<Cart.Product> cartProductList;
    public View view;
    public View Fullscreen;
    public SubProductPagerAdapter mSubProductPagerAdapter;
    public ArrayList<Products> productList;

    Activity activity;
    public LinearLayout fslv_total_diamond_cts, fslv_total_gross_wt, fslv_total_net_wt;
    public LinearLayout fslv_product_code, fslv_product_vendor_mfg_code, fslv_product_name, fslv_Checkbox;
    public LinearLayout llSubProductCheckBox;
    public LinearLayout btnWishList, btnCart, btnUpdate, btnRemove, btnTryOn;
    public ArrayList<String> catalogue_keys;
    public ArrayList<Fragment> subProductFragmentList = new ArrayList<>();
    public String product_id = "";
    public String whichMaster = "";
    public String table, mode, catId, from_where, collection_id;
    public int quantity = 1;
    public int current_qty, default_min_quantity;
    public Products product;
    public int width;
    TextView etQuantity, tvCatHeader, tvSkuHeader, tvTotalHeader;
    TextView tv_total_net_wt;
    public TextView tvTotalWt, tvVarient;
    TextView tv_total_gross_wt;
    private LinearLayout llScrollToTop, ll_tap_to_zoom;
    RelativeLayout ll_header_value;
    private LinearLayout ll_image_tone, fslv_quantity, fslv_remark, fslv_ref_no;
    private LinearLayout ll_product_details_main, ll_action_btn;
    private LinearLayout ll_action_View, ll_tone_list;

    private RelativeLayout rl_product_image;
    public RelativeLayout layVarientTotal;
    double totalPcs = 0.0, totalWeight = 0.0;


    private ImageView fab_prev, fab_next, ivBtnCart, ivBtnWishList, ivBtnUpdate, iv_tap_to_zoom;

    private Button btn_addtocart_secoundry, btn_updatecart_secoundry;
    private EditText etRemark;
    private EditText etref_no;
    public String sort;

    private NetworkCommunication net;

    private HashMap<String, String> filterSendMap;
    private HashMap<String, String> advanceFilterSendMap;
    private HashMap<String, String> searchDataMap;
    private SmartTabLayout subProductTabLayout;
    private ShimmerFrameLayout shimmer_view_container;
    public OnQuantityChangeListerer onQuantityChangeListerer;
    public OnQuantityChangeListerer onQuantityChangeListerer_oro;
    private TextView tv_vendor_mfg_code, tv_product_name, tv_product_code, tv_select, tv_total_diamond_cts;
    boolean isFromScan = false;
    boolean isAutoAdd = false;
    private ImageView btnInc, btnDec;
    private TextView tv_avl_qty, tvquantity_name, text_remarks, tv_simmerView, tvwishlist, tvcart, tvBtnTryOn, tvBtnRemove, tvBtnUpdate, tv_tap_to_zoom;


    public int matrix_position, matrix_count, selectedTone = 0;
    private JfViewPager productDetailsPager;



    /**
     * Binds and styles the screen from the inflated view and sets up listeners, the sub-product
     * checkboxes and the pager. view and activity must be set first, and mode and from_where are
     * read without null checks.
     */
    private void initialize() {


        layVarientTotal = view.findViewById(R.id.layVarientTotal);
        ll_tap_to_zoom = view.findViewById(R.id.ll_tap_to_zoom);
        iv_tap_to_zoom = view.findViewById(R.id.iv_tap_to_zoom);
        tv_tap_to_zoom = view.findViewById(R.id.tv_tap_to_zoom);
        tvCatHeader = view.findViewById(R.id.tvCatHeader);
        tvSkuHeader = view.findViewById(R.id.tvSkuHeader);
        tvTotalHeader = view.findViewById(R.id.tvTotalHeader);

        // FSV Colors
        tvCatHeader.setTextColor(JfColors.get("fullscreen_label_color"));
        tvSkuHeader.setTextColor(JfColors.get("fullscreen_label_color"));
        tvTotalHeader.setTextColor(JfColors.get("fullscreen_label_color"));

        iv_tap_to_zoom.setColorFilter(JfColors.get("zoom_button_fg_color"));
        tv_tap_to_zoom.setTextColor(JfColors.get("zoom_button_fg_color"));
        ll_tap_to_zoom.setBackground(DrawableUtil.init().createPillBgDrawable(activity,
                JfColors.get("zoom_button_bg_color"),
                JfColors.get("zoom_button_border_color")));

        if (SingletonClass.getinstance().settings.get("show_zoom_view").equalsIgnoreCase("Yes")) {
            ll_tap_to_zoom.setVisibility(View.VISIBLE);
        }
        fab_prev = view.findViewById(R.id.fab_prev);
        fab_next = view.findViewById(R.id.fab_next);
        fab_prev.setColorFilter(JfColors.get("next_previous_fg_color"));
        fab_next.setColorFilter(JfColors.get("next_previous_fg_color"));
        fab_prev.getBackground().setColorFilter(JfColors.get("next_previous_bg_color", 0.8f), PorterDuff.Mode.SRC_IN);
        fab_next.getBackground().setColorFilter(JfColors.get("next_previous_bg_color", 0.8f), PorterDuff.Mode.SRC_IN);

        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);
        tv_simmerView = view.findViewById(R.id.tv_simmerView);

        if (productList != null && productList.size() > 0) {
            if (productList.get(0).JSONData != null)
                if (productList.get(0).JSONData.has("show_inventory_button_design"))
                    if (productList.get(0).JSONData.optString("show_inventory_button_design").equalsIgnoreCase("1")) {
                        shimmer_view_container.setVisibility(View.VISIBLE);
                        tv_simmerView.setText(SingletonClass.getinstance().settings.get("inventory_switch_in_design_mode_label"));
                        tv_simmerView.setBackgroundColor(JfColors.get("shimmer_view_bg_color"));
                        tv_simmerView.setTextColor(JfColors.get("shimmer_view_fg_color"));
                    }
            // String concatenation turns a null category_name into the text "null".
            tvCatHeader.setText("" + productList.get(0).category_name);
            tvSkuHeader.setText("SKU: " + productList.get(0).Product_name);

            // The contains check stops the "READY STOCK OF" prefix from being added twice when
            // initialize runs again on the same activity.
            if (mode.equalsIgnoreCase("single_design_inventory") &&
                    !((FullScreenActivity) getActivity()).jfToolbar.toolbar_title.getText().toString().contains("READY STOCK OF")) {
                ((FullScreenActivity) getActivity()).jfToolbar.setTitleText("READY STOCK OF " + productList.get(0).Product_name);
            }
        }


        // Each position branch removes the other two vertical rules before adding its own.
        // RelativeLayout would otherwise combine them with rules from the layout XML. Unknown
        // setting values keep the XML placement.
        if (SingletonClass.getinstance().settings.get("next_previous_button_position_in_fsv").equalsIgnoreCase("top")) {
            RelativeLayout.LayoutParams prev = (RelativeLayout.LayoutParams) fab_prev.getLayoutParams();
            RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) fab_next.getLayoutParams();

            // Remove bottom alignment rule, add top alignment rule
            prev.removeRule(RelativeLayout.CENTER_VERTICAL);
            next.removeRule(RelativeLayout.CENTER_VERTICAL);
            prev.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            next.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            prev.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            next.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            fab_prev.setLayoutParams(prev);
            fab_next.setLayoutParams(next);
        } else if (SingletonClass.getinstance().settings.get("next_previous_button_position_in_fsv").equalsIgnoreCase("center")) {
            RelativeLayout.LayoutParams prev = (RelativeLayout.LayoutParams) fab_prev.getLayoutParams();
            RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) fab_next.getLayoutParams();

            // Remove alignment rules
            prev.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            next.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            prev.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            next.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            prev.addRule(RelativeLayout.CENTER_VERTICAL);  // Add center vertical rule
            next.addRule(RelativeLayout.CENTER_VERTICAL);

            fab_prev.setLayoutParams(prev);
            fab_next.setLayoutParams(next);
        } else if (SingletonClass.getinstance().settings.get("next_previous_button_position_in_fsv").equalsIgnoreCase("bottom")) {
            RelativeLayout.LayoutParams prev = (RelativeLayout.LayoutParams) fab_prev.getLayoutParams();
            RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) fab_next.getLayoutParams();

            // Remove center vertical rule, add bottom alignment rule
            prev.removeRule(RelativeLayout.CENTER_VERTICAL);
            next.removeRule(RelativeLayout.CENTER_VERTICAL);
            prev.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            next.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            prev.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            next.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            fab_prev.setLayoutParams(prev);
            fab_next.setLayoutParams(next);
        }



        // Removing the background also drops the 0.8-alpha tint applied above.
        if(SingletonClass.getinstance().settings.get("show_nextprev_transparent_in_fsv").equalsIgnoreCase("Yes")){
            fab_prev.setBackgroundResource(0);
            fab_next.setBackgroundResource(0);
        }
        // Arrows are used only when the matrix holds more than one product, and never on the home
        // screen or in UpdateCart. Positions run from 0 to matrix_count - 1; with 5 products,
        // position 0 shows only next and position 4 shows only previous.
        if (matrix_count > 1 && !mode.equals("homescreen") && !mode.equals("UpdateCart")) {
            if (matrix_position == 0) {
                // When product is at the first position
                fab_prev.setVisibility(View.GONE);
                fab_next.setVisibility(View.VISIBLE);
            } else if (matrix_position == matrix_count - 1) {
                // When product is at the last position
                fab_prev.setVisibility(View.VISIBLE);
                fab_next.setVisibility(View.GONE);
            } else {
                // When product is in between
                fab_prev.setVisibility(View.VISIBLE);
                fab_next.setVisibility(View.VISIBLE);
            }
        } else {
            fab_prev.setVisibility(View.GONE);
            fab_next.setVisibility(View.GONE);
        }

        if (SingletonClass.getinstance().settings.get("show_nextprevtext_in_fsvbutton").equalsIgnoreCase("No")) {
            fab_prev.setImageResource(R.drawable.ic_chevron_left_black_24dp);
            fab_next.setImageResource(R.drawable.ic_chevron_right_black_24dp);
        }


        // The host activity must be a FullScreenActivity, because the arrows cast to it to change
        // pages.
        fab_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FullScreenActivity) activity).previous_page();
            }
        });

        fab_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FullScreenActivity) activity).next_page();
            }
        });

        Fullscreen = view.findViewById(R.id.Fullscreen);
        Fullscreen.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        rl_product_image = (RelativeLayout) view.findViewById(R.id.rl_product_image);
        rl_product_image.setBackgroundColor(JfColors.get("body_background"));
        ll_tone_list = (LinearLayout) view.findViewById(R.id.ll_tone_list);
        ll_image_tone = (LinearLayout) view.findViewById(R.id.ll_image_tone);

        ll_product_details_main = (LinearLayout) view.findViewById(R.id.ll_product_details_main);
        ll_product_details_main.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        ll_header_value = (RelativeLayout) view.findViewById(R.id.ll_header_value);
        ll_header_value.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        ll_action_View = (LinearLayout) view.findViewById(R.id.ll_action_View);
        ll_action_View.setBackgroundColor(JfColors.get("fullscreen_bg_color"));

        ll_action_btn = (LinearLayout) view.findViewById(R.id.ll_action_btn);
        btnRemove = (LinearLayout) view.findViewById(R.id.btnRemove);
        btnCart = (LinearLayout) view.findViewById(R.id.btnCart);
        ivBtnCart = (ImageView) view.findViewById(R.id.ivBtnCart);
        // The same Drawable instance is also set on ivBtnUpdate, so the white tint here applies to
        // both icons.
        Drawable myDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_cart);
        myDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        ivBtnCart.setImageDrawable(myDrawable);
        btnWishList = (LinearLayout) view.findViewById(R.id.btnWishList);
        btnTryOn = (LinearLayout) view.findViewById(R.id.btnTryOn);
        ivBtnWishList = (ImageView) view.findViewById(R.id.ivBtnWishlist);
        Drawable heartDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_heart);
        heartDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        ivBtnWishList.setImageDrawable(heartDrawable);
        btnUpdate = (LinearLayout) view.findViewById(R.id.btnUpdate);
        ivBtnUpdate = (ImageView) view.findViewById(R.id.ivBtnUpdate);
        ivBtnUpdate.setImageDrawable(myDrawable);
        JfScrollView fullscreen = view.findViewById(R.id.cs_tab_scroll);
        fullscreen.setBackgroundColor(JfColors.get("fullscreen_bg_color"));

        tvwishlist = (TextView) view.findViewById(R.id.tvBtnWishlist);
        tvBtnTryOn = (TextView) view.findViewById(R.id.tvBtnTryOn);
        tvBtnUpdate = (TextView) view.findViewById(R.id.tvBtnUpdate);
        tvBtnRemove = (TextView) view.findViewById(R.id.tvBtnRemove);
        tvcart = (TextView) view.findViewById(R.id.tvBtnCart);
        btn_addtocart_secoundry = (Button) view.findViewById(R.id.btn_addtocart_secoundry);
        btn_updatecart_secoundry = (Button) view.findViewById(R.id.btn_updatecart_secoundry);

        if (SingletonClass.getinstance().settings.get("show_price_header_in_fsv").equalsIgnoreCase("No")) {
            ll_header_value.setVisibility(View.GONE);
        }
        if(SingletonClass.getinstance().settings.get("shortlist_label").equalsIgnoreCase("Wishlist"))
            tvwishlist.setText(getString(R.string.ADD_TO_SHORTLIST_FRAG));

        // Opens the inventory list for this design. whichMaster on this fragment becomes
        // inventory_master before the intent is built. "sort" is put twice; the later value wins,
        // so the chosen sort is used unless it is null or the text "null".
        shimmer_view_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichMaster = "inventory_master";
                Intent intent = new Intent(getActivity(), ProductViewActivity.class);
                intent.putExtra("cat_id", catId);
                intent.putExtra("search_key", "");
                intent.putExtra("cat_name", "");
                intent.putExtra("matrix_count", "0");
                intent.putExtra("mode", "single_design_inventory");
                intent.putExtra("sort", SingletonClass.getinstance().defaultSort);
                intent.putExtra("image_type", "");
                intent.putExtra("which_master", whichMaster);
                intent.putExtra("designMasterId", product.designMasterId);
                intent.putExtra("collection_id", collection_id);
                if (sort != null && !sort.equals("null")) {
                    intent.putExtra("sort", sort);
                } else {
                    intent.putExtra("sort", SingletonClass.getinstance().defaultSort);
                }
                intent.putExtra("filter_data", filterSendMap);
                if (advanceFilterSendMap != null) {
                    intent.putExtra("advanceFilterSendMap", advanceFilterSendMap);
                }
                if (searchDataMap != null) {
                    intent.putExtra("searchDataMap", searchDataMap);
                }
                startActivity(intent);
            }
        });
        // Removes this design from the cart on the server. An "error" key shows that text. A "msg"
        // key shows the message, and when ack is "1" it updates counts and local in-cart lists. A
        // response with neither key shows the generic server error. Network errors are ignored.
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = net.Server + net.Folder + "Cart/DeleteFromCartFullscreen";
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", SingletonClass.getinstance().userId);
                map.put("product_id", product.designMasterId);
                map.put("company_code", Constants.getCompanyCode());

                JfServer.request(getActivity(), url, map, "Fullscreen", "DeleteFromCartFullscreen", new JfServer.onJfSResponse() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            if (object.has("error")) {
                                String error = object.getString("error");
                                JfToast.makeText(activity, error, Toast.LENGTH_LONG);
                            } else if (object.has("msg")) {
                                // ack is read with getString, so a response carrying "msg" but no
                                // "ack" throws JSONException. That exception is caught at the end
                                // of onSuccess, and none of the local state is changed.
                                String ack = object.getString("ack");
                                String msg = object.getString("msg");
                                JfToast.makeText(activity, msg, Toast.LENGTH_LONG);
                                if (ack.equals("1")) {
                                    // Badge counts come from cart_total when the server sends it.
                                    // Otherwise the count is fetched with a separate request.
                                    if (object.has("cart_total")) {
                                        CartTotalUtil.setCartTotalData(object.getJSONObject("cart_total"));
                                        ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
                                        ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");
                                    } else {
                                        fetchCartProductsCount(SingletonClass.getinstance().userId, FullScreenActivity.cartIcon);
                                    }
                                    product.inCart = "0";
                                    // This uses the singleton's whichMaster, not this fragment's
                                    // field, to choose the design or inventory id lists.
                                    // PrefManager's session flag then chooses the per-session
                                    // list.
                                    if(SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                                        if (PrefManager.getSessionEnabled(getActivity())) {
                                            CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_design_session, product.designMasterId);

                                            JSONObject in_cart_id_list_design_session_object = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                                            // The updated id list is written back under the
                                            // current session_id only if that key already exists
                                            // in the session object. A session missing from the
                                            // object is left unchanged.
                                            JSONArray temp_in_cart_id_listjson = new JSONArray(SingletonClass.getinstance().in_cart_id_list_design_session);
                                            try {
                                                if (in_cart_id_list_design_session_object.has(SingletonClass.getinstance().session_id)) {
                                                    in_cart_id_list_design_session_object.put(SingletonClass.getinstance().session_id, temp_in_cart_id_listjson);
                                                }
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            SingletonClass.getinstance().in_cart_id_list_design_session_object = in_cart_id_list_design_session_object;
                                            Log.d("cartjson", "" + in_cart_id_list_design_session_object + SingletonClass.getinstance().in_cart_id_list_design_session_object);
                                        } else
                                            CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_design, product.designMasterId);
                                    }else{
                                        if(PrefManager.getSessionEnabled(getContext())){
                                            CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory_session,product.designMasterId);

                                            JSONObject in_cart_id_list_inventory_session_object=SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                                            JSONArray temp_in_cart_id_listjson=new JSONArray(SingletonClass.getinstance().in_cart_id_list_inventory_session);
                                            try {
                                                if(in_cart_id_list_inventory_session_object.has(SingletonClass.getinstance().session_id)){
                                                    in_cart_id_list_inventory_session_object.put(SingletonClass.getinstance().session_id,temp_in_cart_id_listjson);
                                                }
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            SingletonClass.getinstance().in_cart_id_list_inventory_session_object =in_cart_id_list_inventory_session_object;
                                            Log.d("cartjson", "" +in_cart_id_list_inventory_session_object +SingletonClass.getinstance().in_cart_id_list_inventory_session_object);
                                        }else
                                            CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory, product.designMasterId);
                                    }


                                    // Notifies the listing screen at matrix_position that the
                                    // product was removed, and only when a listener is registered.
                                    if (ProductViewActivity.onProductAddToCartFromFullScreenListener != null) {
                                        ProductViewActivity.onProductAddToCartFromFullScreenListener.onProductAddRemove("cart", 2, matrix_position, "1");
                                    }
                                    refreshInCartInWishList(product);
                                }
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


        });

        // Add to cart uses the sub-product page currently shown. It chooses between the
        // size/quantity dialog and a direct add depending on multi-size mode, the stepper MOQ
        // check, or the number of distinct checked sizes.
        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubProductFragment fragementList = (SubProductFragment) mSubProductPagerAdapter.getFragmentList().get(productDetailsPager.getCurrentItem());
                // The HashSet removes duplicate sizes, so ["16", "16"] counts as one size and goes
                // straight to conditionAddToCart rather than to the dialog.
                HashSet<String> uniqueStrings = new HashSet<>(fragementList.checkedSize);
                String[] uniqueArray = uniqueStrings.toArray(new String[uniqueStrings.size()]);

                if (fragementList.isMuliEnable != null && fragementList.isMuliEnable.equalsIgnoreCase("Yes")) {
                    if (uniqueArray != null && uniqueArray.length > 1) {
                        showSizeQtyDialog();
                    } else {
                        conditionAddToCart();
                    }
                } else if (fragementList.isMultiEnableStepper != null && fragementList.isMultiEnableStepper.equalsIgnoreCase("Yes")) {

                    // The minimum comes from the moq_data entry whose weight_variant equals
                    // selectedGross numerically. For example, an entry {weight_variant "5.0",
                    // moq_value "10"} with selectedGross "5" gives a minimum of 10. When no entry
                    // matches, the minimum stays 0 and the check always passes. Non-numeric
                    // strings throw NumberFormatException.
                    double multigrossWt = 0.0;
                    if (product.moq_data != null && product.moq_data.size() > 0) {
                        for (int i = 0; i < product.moq_data.size(); i++) {
                            double gross = Double.parseDouble(fragementList.selectedGross);

                            if (Double.parseDouble(product.moq_data.get(i).weight_variant) == gross) {
                                multigrossWt = Double.parseDouble(product.moq_data.get(i).moq_value);
                                break;
                            }
                        }
                    }

                    // The total is compared by moq_type. product_piece uses totalPcs, so with a
                    // minimum of 10, 8 pcs shows the toast and 12 pcs adds. product_weight uses
                    // totalWeight, and any other type adds without a check.
                    if (product.moq_type.equalsIgnoreCase("product_piece")) {
                        if (totalPcs >= multigrossWt) {
                            conditionAddToCart();
                        } else {
                            Toast.makeText(getActivity(), "Total pcs should be greater then minimum order value", Toast.LENGTH_LONG).show();
                        }
                    } else if (product.moq_type.equalsIgnoreCase("product_weight")) {
                        if (totalWeight >= multigrossWt) {
                            conditionAddToCart();
                        } else {
                            Toast.makeText(getActivity(), "Your weight value should be greater than you moq value", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        conditionAddToCart();
                    }
                } else {
                    if (uniqueArray != null && uniqueArray.length > 1) {
                        showSizeQtyDialog();
                    } else {
                        conditionAddToCart();
                    }
                }
            }
        });

        // The secondary add button sends users who are not logged in (loginFlag "0") to login.
        // Otherwise it builds a JSON array with one entry per checked sub-product and posts it to
        // temp_cart.
        btn_addtocart_secoundry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SingletonClass.getinstance().loginFlag.equals("0")) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                } else {

                    table = "temp_cart";
                    JSONArray cartArray = new JSONArray();
                    if (product.subProductCount > 0) {
                        if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                            for (int i = 0; i < subProductFragmentList.size(); i++) {
                                SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(i);
                                if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                                    // The fifth argument is always the productId of fragment 0, so
                                    // every entry carries the main product's id next to its own.
                                    cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));
                                }
                            }

                            ConnectionDetector cd = new ConnectionDetector(activity);
                            cd.isConnectingToInternet();
                            if (!cd.isConnectingToInternet()) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                    }
                                });
                            } else {
                                // In session-based cart mode with session_id "0" no session is
                                // chosen yet. The session list opens instead, and the built array
                                // is not sent.
                                if(SingletonClass.getinstance().settings.get("cart_operation_based_on_session").equalsIgnoreCase("Yes")){
                                    if(SingletonClass.getinstance().session_id.equals("0")){
                                        Intent intent=new Intent(getContext(), CartSessionListActivity.class);
                                        getContext().startActivity(intent);
                                    }else{
                                        addToCart(cartArray.toString());
                                    }
                                }else {
                                    addToCart(cartArray.toString());
                                }
                            }
                        } else {
                            // The error is attached to the first checkbox, so llSubProductCheckBox
                            // must already hold at least one child.
                            CheckBox checkbox = (CheckBox) llSubProductCheckBox.getChildAt(0);
                            checkbox.setError(getString(R.string.please_select_atleast_one_product));
                        }
                    } else {
                        // Without sub-products only the main product's fragment is sent, and
                        // checkbox state is not consulted.
                        SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(0);
                        cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));

                        ConnectionDetector cd = new ConnectionDetector(activity);
                        cd.isConnectingToInternet();
                        if (!cd.isConnectingToInternet()) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                }
                            });
                        } else {
                            if(SingletonClass.getinstance().settings.get("cart_operation_based_on_session").equalsIgnoreCase("Yes")){
                                if(SingletonClass.getinstance().session_id.equals("0")){
                                    Intent intent=new Intent(getContext(), CartSessionListActivity.class);
                                    getContext().startActivity(intent);
                                }else{
                                    addToCart(cartArray.toString());
                                }
                            }else {
                                addToCart(cartArray.toString());
                            }
                        }
                    }
                }
            }
        });

        btn_updatecart_secoundry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // table is chosen from from_where. Any other from_where value leaves table at
                // whatever it held before.
                if (from_where.equalsIgnoreCase("UPDATE CART")) {
                    table = "temp_cart";
                } else if (from_where.equalsIgnoreCase("UPDATE SHORTLIST") || from_where.equalsIgnoreCase("UPDATE FAVOURITE")) {
                    table = "temp_wishlist";
                }

                JSONArray cartArray = new JSONArray();
                if (product.subProductCount > 0) {
                    Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                    if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                        for (int i = 0; i < subProductFragmentList.size(); i++) {
                            SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(i);
                            if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                                cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));
                            }
                        }

                        ConnectionDetector cd = new ConnectionDetector(activity);
                        cd.isConnectingToInternet();
                        if (!cd.isConnectingToInternet()) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                }
                            });
                        } else {
                            updateCart(cartArray.toString());
                        }
                    } else {
                        CheckBox checkbox = (CheckBox) llSubProductCheckBox.getChildAt(0);
                        checkbox.setError(getString(R.string.please_select_atleast_one_product));
                    }
                } else {
                    SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(0);
                    cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));

                    ConnectionDetector cd = new ConnectionDetector(activity);
                    cd.isConnectingToInternet();
                    if (!cd.isConnectingToInternet()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                            }
                        });
                    } else {
                        updateCart(cartArray.toString());
                    }
                }
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides choosing the table, this sets the static reload flag on the
                // cart/shortlist screen, so that list is refreshed after the update.
                if (from_where.equalsIgnoreCase("UPDATE CART")) {
                    table = "temp_cart";
                    ProductCartShortlistV2Activity.reloadAdvanceCart = true;
                } else if (from_where.equalsIgnoreCase("UPDATE SHORTLIST") || from_where.equalsIgnoreCase("UPDATE FAVOURITE")) {
                    table = "temp_wishlist";
                    ProductCartShortlistV2Activity.reloadAdvanceShortList = true;
                }

                JSONArray cartArray = new JSONArray();
                if (product.subProductCount > 0) {
                    Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                    if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                        for (int i = 0; i < subProductFragmentList.size(); i++) {
                            SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(i);
                            if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                                cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));
                            }
                        }

                        ConnectionDetector cd = new ConnectionDetector(activity);
                        cd.isConnectingToInternet();
                        if (!cd.isConnectingToInternet()) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                }
                            });
                        } else {
                            updateCart(cartArray.toString());
                        }
                    } else {
                        CheckBox checkbox = (CheckBox) llSubProductCheckBox.getChildAt(0);
                        checkbox.setError(getString(R.string.please_select_atleast_one_product));
                    }
                } else {
                    SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(0);
                    cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));

                    ConnectionDetector cd = new ConnectionDetector(activity);
                    cd.isConnectingToInternet();
                    if (!cd.isConnectingToInternet()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                            }
                        });
                    } else {
                        updateCart(cartArray.toString());
                    }
                }
            }
        });

        btnWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Two or more entries in checkedSize open the size/quantity dialog, and the
                // entries are counted as they are.
                ArrayList<String> checkedSize = ((SubProductFragment) mSubProductPagerAdapter.fragList.get(productDetailsPager.getCurrentItem())).checkedSize;
                if (checkedSize != null && checkedSize.size() > 1) {
                    showSizeQtyDialog();
                } else {
                    conditionAddToWishList();
                }

            }
        });

        // Try-on maps mirrar_type "neck" to Necklaces and "ear" to Earrings, and otherwise keeps
        // category_name. Example: category Necklaces, mfg_code AB12, type neck gives {"options":
        // {"productData": {"Necklaces": {"items": ["AB12"],"type": "neck"}}}}.
        btnTryOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String categoryName = product.category_name;
                if(product.mirrar_type.equalsIgnoreCase("neck"))
                    categoryName = "Necklaces";
                else if(product.mirrar_type.equalsIgnoreCase("ear"))
                    categoryName = "Earrings";

                String str = "{\"options\": {\"productData\": {\""+ categoryName +"\": {\"items\": [\""+ product.mfg_code +"\"],\"type\": \""+ product.mirrar_type +"\"}}}}";
                Intent intent = new Intent(getActivity(), MirrarJewelleryTryOnActivity.class);
                intent.putExtra("mirrar_data", str);
                startActivity(intent);
            }
        });

        // product is read directly from here on. The code before the null check at the end of this
        // block requires productList to be non-empty.
        if (productList != null && productList.size() > 0) {
            product = productList.get(0);
        }

        tvquantity_name = (TextView) view.findViewById(R.id.tvquantity_name);
        tvquantity_name.setTextColor(JfColors.get("fullscreen_label_color"));
        text_remarks = (TextView) view.findViewById(R.id.text_remarks);
        text_remarks.setTextColor(JfColors.get("fullscreen_label_color"));
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        tv_select.setTextColor(JfColors.get("fullscreen_label_color"));

        etQuantity = (TextView) view.findViewById(R.id.etQuantity);
        tv_avl_qty = (TextView) view.findViewById(R.id.tv_avl_qty);
        tvVarient = view.findViewById(R.id.tvVarient);
        tvTotalWt = view.findViewById(R.id.tvTotalWt);
        tvVarient.setTextColor(JfColors.get("btn_secondary_foreground_color"));
        tvTotalWt.setTextColor(JfColors.get("btn_secondary_foreground_color"));
        InputFilter inputFilter;
        // Available quantity is shown only when three conditions hold together: unique inventory
        // designs are on, this fragment's whichMaster is inventory_master, and quantity sits above
        // the sub-products. The count from getAvlCount is then passed to the filter together with
        // the minimum order quantity.
        if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master") && SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("above_subproduct")) {
            int sumQty = getAvlCount(product.default_gross_wt, product.default_karat_id, product.default_size_id);
            tv_avl_qty.setText("Available Qty : " + sumQty);
            inputFilter = new ProductQtyInputFilter(Integer.parseInt(product.min_order_quantity), sumQty, true);
            tv_avl_qty.setVisibility(View.VISIBLE);
        } else {
            inputFilter = new ProductQtyInputFilter(Integer.parseInt(product.min_order_quantity));
            tv_avl_qty.setVisibility(View.GONE);
        }
        etQuantity.setFilters(new InputFilter[]{inputFilter});
        etRemark = (EditText) view.findViewById(R.id.etremark);
        etref_no = (EditText) view.findViewById(R.id.etref_no);

        // The quantity field gets its own drawable instance, while remark and ref no share the
        // instance rad.
        Drawable rad = DrawableUtil.init().makeFullBorder(activity, JfColors.get("matrix_fsv_textfield_border_color"), JfColors.get("matrix_fsv_textfield_bg_color"), ViewUtil.init().getPixelsInDP(activity, 2), ViewUtil.init().getPixelsInDP(activity, 1));
        Drawable rad_prime = DrawableUtil.init().makeFullBorder(activity, JfColors.get("matrix_fsv_textfield_border_color"), JfColors.get("matrix_fsv_textfield_bg_color"), ViewUtil.init().getPixelsInDP(activity, 2), ViewUtil.init().getPixelsInDP(activity, 1));

        etQuantity.setBackground(rad_prime);//tv edit text
        etRemark.setBackground(rad);//et edit text
        etref_no.setBackground(rad);//et edit text

        etQuantity.setTextColor(JfColors.get("matrix_fsv_textfield_fg_color"));
        etRemark.setTextColor(JfColors.get("matrix_fsv_textfield_fg_color"));
        etref_no.setTextColor(JfColors.get("matrix_fsv_textfield_fg_color"));

        btnDec = (ImageView) view.findViewById(R.id.img_dec);
        btnInc = (ImageView) view.findViewById(R.id.img_inc);
        btnDec.setColorFilter(JfColors.get("stepper_fg_color"));
        btnInc.setColorFilter(JfColors.get("stepper_fg_color"));
        btnDec.getBackground().setColorFilter(JfColors.get("stepper_border_color"), PorterDuff.Mode.SRC_IN);
        btnInc.getBackground().setColorFilter(JfColors.get("stepper_border_color"), PorterDuff.Mode.SRC_IN);
        fslv_product_name = (LinearLayout) view.findViewById(R.id.fslv_product_name);
        fslv_product_vendor_mfg_code = (LinearLayout) view.findViewById(R.id.fslv_product_vendor_mfg_code);
        fslv_product_code = (LinearLayout) view.findViewById(R.id.fslv_product_code);
        tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        tv_product_code = (TextView) view.findViewById(R.id.tv_product_code);
        tv_vendor_mfg_code = (TextView) view.findViewById(R.id.tv_vendor_mfg_code);
        fslv_Checkbox = view.findViewById(R.id.fslv_Checkbox);
        llSubProductCheckBox = view.findViewById(R.id.llSubProductCheckBox);
        fslv_quantity = view.findViewById(R.id.fslv_quantity);
        fslv_remark = view.findViewById(R.id.fslv_remark);
        fslv_ref_no = view.findViewById(R.id.fslv_ref_no);
        fslv_total_gross_wt = view.findViewById(R.id.fslv_total_gross_wt);
        tv_total_gross_wt = view.findViewById(R.id.tv_total_gross_wt);
        fslv_total_net_wt = view.findViewById(R.id.fslv_total_net_wt);
        tv_total_net_wt = view.findViewById(R.id.tv_total_net_wt);
        fslv_total_diamond_cts = view.findViewById(R.id.fslv_total_diamond_cts);
        tv_total_diamond_cts = view.findViewById(R.id.tv_total_diamond_cts);
        // The quantity row is hidden when both stepper flags are off. Otherwise the inventory or
        // design-master flag decides, based on the singleton's whichMaster.
        if (!SingletonClass.getinstance().settings.get("show_qty_remarks_inventory").equalsIgnoreCase("Yes") &&
                !SingletonClass.getinstance().settings.get("show_quantity_stepper_in_fsv_dm").equalsIgnoreCase("Yes")) {
            fslv_quantity.setVisibility(View.GONE);
        } else {
            if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("inventory_master")) {
                if (SingletonClass.getinstance().settings.get("show_qty_stepper_in_inventory").equalsIgnoreCase("Yes"))
                    fslv_quantity.setVisibility(View.VISIBLE);
                else
                    fslv_quantity.setVisibility(View.GONE);
            } else {
                if (SingletonClass.getinstance().settings.get("show_quantity_stepper_in_fsv_dm").equalsIgnoreCase("Yes"))
                    fslv_quantity.setVisibility(View.VISIBLE);
                else
                    fslv_quantity.setVisibility(View.GONE);
            }

        }

        if (SingletonClass.getinstance().settings.get("show_fsv_remarks").equalsIgnoreCase("Yes")) {
            if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("inventory_master")) {
                if (SingletonClass.getinstance().settings.get("show_remarks_in_inventory").equalsIgnoreCase("Yes"))
                    fslv_remark.setVisibility(View.VISIBLE);
                else
                    fslv_remark.setVisibility(View.GONE);
            } else
                fslv_remark.setVisibility(View.VISIBLE);
        } else
            fslv_remark.setVisibility(View.GONE);

        // In UpdateCart, entries from past orders show the wishlist and cart buttons, and every
        // other source shows only Update. Each tone is reset to unselected. Then the tone matching
        // the first cart entry's "tone" JSON value is selected and its design_files become imgArr.
        // A parse failure leaves every tone unselected.
        if (mode != null && mode.equals("UpdateCart")) {
            if (from_where.equalsIgnoreCase("PAST_ORDER")) {
                btnWishList.setVisibility(View.VISIBLE);
                btnCart.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.GONE);
            } else {
                btnWishList.setVisibility(View.GONE);
                btnCart.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.VISIBLE);
            }
            if (product.imageToneList != null) {
                for (int i = 0; i < product.imageToneList.size(); i++) {
                    product.imageToneList.get(i).is_selected = "0";
                    // A non-null cartProductList must be non-empty here, because get(0) is read on
                    // every tone iteration.
                    if (cartProductList != null && cartProductList.get(0).json != null) {
                        try {
                            JSONObject jsonobj = new JSONObject(cartProductList.get(0).json);
                            if (jsonobj.has("tone") && product.imageToneList.get(i).value.equalsIgnoreCase(jsonobj.getString("tone"))) {
                                product.imageToneList.get(i).is_selected = "1";
                                product.imgArr = product.imageToneList.get(i).design_files;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Button widths come from layout weights. With ratio "1", wishlist and cart split the
            // row 1:1. Otherwise remove, wishlist and cart use weights 2:2:3.
            if (SingletonClass.getinstance().settings.get("cart_shortlist_ratio").equalsIgnoreCase("1")){
                if (SingletonClass.getinstance().settings.get("enable_shortlist").equalsIgnoreCase("no")){

                    LinearLayout.LayoutParams paramsWishList = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
                    paramsWishList.leftMargin = ViewUtil.init().getPixelsInDP(activity,0);
                    paramsWishList.rightMargin = ViewUtil.init().getPixelsInDP(activity, 0);
                    btnWishList.setLayoutParams(paramsWishList);

                    LinearLayout.LayoutParams paramsCart = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
                    paramsCart.leftMargin = ViewUtil.init().getPixelsInDP(activity,8);
                    paramsCart.rightMargin = ViewUtil.init().getPixelsInDP(activity, 8);

                    btnCart.setLayoutParams(paramsCart);

                }else{
                    LinearLayout.LayoutParams paramsWishList = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
                    paramsWishList.leftMargin = ViewUtil.init().getPixelsInDP(activity,8);
                    paramsWishList.rightMargin = ViewUtil.init().getPixelsInDP(activity, 4);
                    btnWishList.setLayoutParams(paramsWishList);

                    LinearLayout.LayoutParams paramsCart = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
                    paramsCart.leftMargin = ViewUtil.init().getPixelsInDP(activity,4);
                    paramsCart.rightMargin = ViewUtil.init().getPixelsInDP(activity, 8);

                    btnCart.setLayoutParams(paramsCart);
                }

            }else{
                if (SingletonClass.getinstance().settings.get("enable_shortlist").equalsIgnoreCase("no")) {
                    LinearLayout.LayoutParams paramsRemove = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 2.0f);
                    paramsRemove.leftMargin = ViewUtil.init().getPixelsInDP(activity, 8);
                    paramsRemove.rightMargin = ViewUtil.init().getPixelsInDP(activity, 4);

                    LinearLayout.LayoutParams paramsWishList = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 2.0f);
                    paramsWishList.leftMargin = ViewUtil.init().getPixelsInDP(activity, 8);
                    paramsWishList.rightMargin = ViewUtil.init().getPixelsInDP(activity, 4);
                    btnWishList.setLayoutParams(paramsWishList);

                    LinearLayout.LayoutParams paramsCart = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 3.0f);
                    paramsCart.leftMargin = ViewUtil.init().getPixelsInDP(activity, 8);
                    paramsCart.rightMargin = ViewUtil.init().getPixelsInDP(activity, 8);

                    btnCart.setLayoutParams(paramsCart);
                    btnRemove.setLayoutParams(paramsRemove);
                } else {
                    LinearLayout.LayoutParams paramsRemove = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 2.0f);
                    paramsRemove.leftMargin = ViewUtil.init().getPixelsInDP(activity, 0);
                    paramsRemove.rightMargin = ViewUtil.init().getPixelsInDP(activity, 0);

                    LinearLayout.LayoutParams paramsWishList = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 2.0f);
                    paramsWishList.leftMargin = ViewUtil.init().getPixelsInDP(activity, 8);
                    paramsWishList.rightMargin = ViewUtil.init().getPixelsInDP(activity, 4);
                    btnWishList.setLayoutParams(paramsWishList);

                    // The cart button starts at 60% of width (1000 px gives 600 px) and then takes
                    // its weight share of any space left. width must be set before initialize.
                    LinearLayout.LayoutParams paramsCart = new LinearLayout.LayoutParams((int) (width * .6), ViewUtil.init().getPixelsInDP(activity, 48), 3.0f);
                    paramsCart.leftMargin = ViewUtil.init().getPixelsInDP(activity, 4);
                    paramsCart.rightMargin = ViewUtil.init().getPixelsInDP(activity, 8);

                    btnCart.setLayoutParams(paramsCart);
                    btnRemove.setLayoutParams(paramsRemove);
                }
            }

            btnCart.setVisibility(View.VISIBLE);
            btnWishList.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.GONE);
        }

        // With try-on enabled the try-on button gets weight 1. In UpdateCart the update button is
        // resized to weight 1 so both share the row.
        if(product.mirrar_status.equalsIgnoreCase("1")){
            LinearLayout.LayoutParams paramsWishList = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
            paramsWishList.leftMargin = ViewUtil.init().getPixelsInDP(activity, 8);
            paramsWishList.rightMargin = ViewUtil.init().getPixelsInDP(activity, 4);

            btnTryOn.setLayoutParams(paramsWishList);
            btnTryOn.setVisibility(View.VISIBLE);

            if (mode != null && mode.equals("UpdateCart")){
                LinearLayout.LayoutParams paramsCart = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
                paramsCart.leftMargin = ViewUtil.init().getPixelsInDP(activity, 4);
                paramsCart.rightMargin = ViewUtil.init().getPixelsInDP(activity, 8);

                btnUpdate.setLayoutParams(paramsCart);
            }
        }

        // This runs after the branches above, so disabled shortlist hides the wishlist button even
        // where UpdateCart showed it.
        if (SingletonClass.getinstance().settings.get("enable_shortlist").equalsIgnoreCase("no")){
            btnWishList.setVisibility(View.GONE);
        }

        // An empty field counts as default_min_quantity. With allow_lessthan_moq the floor is 1;
        // otherwise the floor is default_min_quantity. With a minimum of 5: 6 → 5 and 5 stays 5,
        // but with the flag set 5 → 4 and 1 stays 1. default_min_quantity is assigned further down
        // in initialize, before any tap can occur.
        btnDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!etQuantity.getText().toString().isEmpty()) {
                    quantity = Integer.parseInt(etQuantity.getText().toString());
                } else {
                    quantity = default_min_quantity;
                }
                if (SingletonClass.getinstance().settings.get("allow_lessthan_moq").equalsIgnoreCase("Yes")) {
                    if (quantity >= 2) {
                        quantity = quantity - 1;
                    }
                } else {
                    if (quantity >= (default_min_quantity + 1)) {
                        quantity = quantity - 1;
                    }
                }
                etQuantity.setText("" + quantity);
            }
        });
        // Increments by one from the current text, or from default_min_quantity when the text is
        // empty. No upper bound is applied in this handler.
        btnInc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!etQuantity.getText().toString().isEmpty()) {
                    quantity = Integer.parseInt(etQuantity.getText().toString());
                } else {
                    quantity = default_min_quantity;
                }
                quantity = quantity + 1;
                etQuantity.setText("" + quantity);
            }
        });

        etQuantity.setEnabled(true);
        etQuantity.setFocusable(true);
        etQuantity.setFocusableInTouchMode(true);

        // current_qty starts at the minimum order quantity. After that, the bottom sheet and the
        // text watcher keep it in step with the field.
        current_qty = Integer.parseInt(product.min_order_quantity);
        etQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity is edited through a numeric bottom sheet. The submitted text goes into
                // the field, which also fires the text watcher. Input that does not parse leaves
                // current_qty unchanged.
                JfInputBottomSheet.with(activity)
                        .setInput(etQuantity.getText().toString())
                        .setKeyboardType(JfInputBottomSheet.KeyboardType.NUMBER)
                        .setListener(new JfInputBottomSheet.OnInputSubmitListener() {
                            @Override
                            public void onInputSubmit(String response) {
                                etQuantity.setText("" + response);
                                try {
                                    current_qty = Integer.parseInt(etQuantity.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).openBs();
            }
        });
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty or non-numeric text throws inside the try, so current_qty keeps its last
                // value and no listener is told. The two listeners are gated by separate settings
                // and both receive the same count.
                try {
                    current_qty = Integer.parseInt(charSequence.toString());
                    if (SingletonClass.getinstance().settings.get("show_big_total_wt_in_fsv").equalsIgnoreCase("Yes")) {
                        if (onQuantityChangeListerer != null) {
                            onQuantityChangeListerer.OnQuantityChange(current_qty);
                        }
                    }
                    if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                        if (onQuantityChangeListerer_oro != null) {
                            onQuantityChangeListerer_oro.OnQuantityChange(current_qty);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btnRemove.setBackground(make_secBtn());
        tvBtnRemove.setTextColor(JfColors.get("btn_primary_foreground_color"));

        // Apply color to btnCart background
        btnCart.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        tvcart.setTextColor(JfColors.get("btn_primary_foreground_color"));

        layVarientTotal.setBackgroundColor(JfColors.get("btn_secondary_color"));

        btnWishList.setBackground(DrawableUtil.init().makeFullBorder(getActivity(),JfColors.get("btn_secondary_border_color"),JfColors.get("btn_secondary_color"),4,ViewUtil.init().getPixelsInDP(getActivity(),2)));
        btnTryOn.getBackground().setColorFilter(JfColors.get("btn_secondary_color"), PorterDuff.Mode.SRC_IN);
        tvwishlist.setTextColor(JfColors.get("btn_secondary_foreground_color"));
        tvBtnTryOn.setTextColor(JfColors.get("btn_secondary_foreground_color"));

        btn_addtocart_secoundry.setTextColor(JfColors.get("btn_primary_foreground_color"));
        btn_addtocart_secoundry.setBackgroundColor(JfColors.get("nav_bar_foreground_color"));

        btn_updatecart_secoundry.setTextColor(JfColors.get("btn_primary_foreground_color"));
        btn_updatecart_secoundry.setBackgroundColor(JfColors.get("nav_bar_foreground_color"));

        btnUpdate.getBackground().setColorFilter(JfColors.get("update_btn_bg_color"), PorterDuff.Mode.SRC_IN);
        tvBtnUpdate.setTextColor(JfColors.get("update_btn_fg_color"));
        // Locale.ROOT keeps uppercasing independent of the device locale. For other sources the
        // label is from_where itself, such as "UPDATE CART".
        if (from_where.equalsIgnoreCase("UPDATE SHORTLIST") || from_where.equalsIgnoreCase("UPDATE FAVOURITE")) {

            tvBtnUpdate.setText("UPDATE " + SingletonClass.getinstance().settings.get("shortlist_label").toUpperCase(Locale.ROOT));
        } else {
            tvBtnUpdate.setText(from_where);
        }
        productDetailsPager = (JfViewPager) view.findViewById(R.id.pagerProductDetails);
        productDetailsPager.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        subProductTabLayout = (SmartTabLayout) view.findViewById(R.id.subProductTabLayout);
        subProductTabLayout.setSelectedIndicatorColors(JfColors.get("fullscreen_title_color"));
        subProductTabLayout.setBackgroundColor(JfColors.get("fullscreen_tab_color"));
        // A fresh list is created on every initialize, before the checkboxes are built. The same
        // list reference is then handed to SubProductPagerAdapter, so both the checkboxes and the
        // adapter work on one object.
        subProductCheckedList = new ArrayList<>();

        if (product != null) {
            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                tvquantity_name.setText("Pcs:");
            } else {
                // moq_type picks the quantity label and must not be null. For product_weight the
                // field holds a weight, so the steppers are disabled and dimmed to 0.4 alpha.
                if (product.moq_type.equalsIgnoreCase("")) {
                    tvquantity_name.setText("Quantity:");
                } else if (product.moq_type.equalsIgnoreCase("product_piece")) {
                    tvquantity_name.setText("Enter Pcs:");
                } else {
                    //product_weight
                    tvquantity_name.setText("Enter Wt:");
                    btnDec.setEnabled(false);
                    btnDec.setAlpha(0.4f);
                    btnInc.setEnabled(false);
                    btnInc.setAlpha(0.4f);
                }
            }

            if (product.min_order_quantity != null) {
                default_min_quantity = Integer.parseInt(product.min_order_quantity);
            } else {
                default_min_quantity = 0;
            }
            // The first cart entry with in_cart "1" supplies quantity, remark and ref no, falling
            // back to index 0 if none matches. A null quantity shows "1", and a null remark or ref
            // no shows empty text.
            if (mode != null && mode.equals("UpdateCart")) {
                int selectedPos = 0;
                if (cartProductList != null && cartProductList.size() > 0) {
                    for (int i = 0; i < cartProductList.size(); i++) {
                        if (cartProductList.get(i).in_cart.equalsIgnoreCase("1")) {
                            selectedPos = i;
                            break;
                        }
                    }
                    Cart.Product p = cartProductList.get(selectedPos);

                    if (p.quantity == null)
                        etQuantity.setText("1");
                    else
                        etQuantity.setText("" + p.quantity);
                    if (p.remarks == null)
                        etRemark.setText("");
                    else
                        etRemark.setText("" + p.remarks);
                    if (p.ref_no == null)
                        etref_no.setText("");
                    else
                        etref_no.setText("" + p.ref_no);
                }
            } else {
                // Outside UpdateCart the field starts at the minimum order quantity, or at 1 when
                // that minimum is 0 or less.
                if (default_min_quantity > 0)
                    etQuantity.setText("" + default_min_quantity);
                else
                    etQuantity.setText("" + 1);
            }

            LoginUtil.init().isUserNotExpiredWithAction(getActivity(), "main", product.user_expired, product.user_expired_popup_txt);
            load_product_image(product);
            load_product_tone_options(product);

            // A view that already has a parent cannot be added again, so the checkbox row is
            // removed before being reinserted at index 0.
            if (SingletonClass.getinstance().settings.get("fsv_checkbox_position").equalsIgnoreCase("first")) {
                if (ll_action_View != null) {
                    ll_action_View.removeView(fslv_Checkbox);
                    ll_action_View.addView(fslv_Checkbox, 0);
                    ll_action_View.setPadding(0, ViewUtil.init().getPixelsInDP(getContext(), 4), 0, ViewUtil.init().getPixelsInDP(getContext(), 8));
                }
            }
            if (SingletonClass.getinstance().settings.get("fsv_checkbox_visible").equalsIgnoreCase("Yes")) {
                fslv_Checkbox.setVisibility(View.VISIBLE);
            } else {
                fslv_Checkbox.setVisibility(View.GONE);
            }


            llSubProductCheckBox.removeAllViews();
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled}
                    },
                    new int[]{JfColors.get("highlight_color")}
            );

            llSubProductCheckBox.setVisibility(View.VISIBLE);
            // Builds one checkbox for the main product plus one for each sub-product. With
            // subProductCount = 2 there are 3 boxes: index 0 is the main product and index i maps
            // to subProductList.get(i - 1). The id i * 1000 + 1 gives distinct non-zero ids (1,
            // 1001, 2001). The tag holds the index as a string, which the change listener parses
            // back.
            for (int i = 0; i < product.subProductCount + 1; i++) {
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setId(i * 1000 + 1);
                checkBox.setTag("" + i);
                checkBox.setAllCaps(true);
                checkBox.setTextColor(JfColors.get("fullscreen_value_color"));
                String productId;
                if (i == 0) {
                    productId = product.designMasterId;
                } else {
                    productId = product.subProductList.get(i - 1).designMasterId;
                }
                // In UpdateCart a box is checked only if cartCheckboxes holds this product id with
                // in_cart other than "0". An empty cartCheckboxes leaves the box unchecked.
                // Outside UpdateCart every box starts checked.
                if (mode.equals("UpdateCart")) {
                    for (int j = 0; j < cartCheckboxes.size(); j++) {
                        if (cartCheckboxes.get(j).product_id.equalsIgnoreCase(productId) && (!cartCheckboxes.get(j).in_cart.equalsIgnoreCase("0"))) {
                            checkBox.setChecked(true);
                            break;
                        } else
                            checkBox.setChecked(false);
                    }
                } else {
                    checkBox.setChecked(true);
                }
                checkBox.setButtonTintList(colorStateList);

                // Entry i of subProductCheckedList must stay aligned with checkbox tag i and with
                // subProductFragmentList entry i. The add and update handlers walk the fragments
                // by that same index.
                subProductCheckedList.add(checkBox.isChecked());
                if (i != 0) {
                    String catAlias = "";
                    if (!(SingletonClass.getinstance().settings.get("show_short_code_in_category").equalsIgnoreCase("no"))) {
                        // Drops a trailing short code, for example "Ring (RG)": indexOf('(') is 5,
                        // giving substring(0, 4) = "Ring". This assumes a space sits right before
                        // the '('.
                        if (!(product.subProductList.get(i - 1).cat_alias.contains("("))) {
                            catAlias = product.subProductList.get(i - 1).cat_alias;
                        } else {
                            catAlias = product.subProductList.get(i - 1).cat_alias.substring(0, product.subProductList.get(i - 1).cat_alias.indexOf('(') - 1);
                        }

                    } else {
                        catAlias = product.subProductList.get(i - 1).cat_alias;
                    }
                    if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat_search_item_code")) {
                        checkBox.setText(catAlias + " (" + product.subProductList.get(i - 1).search_item_code + ")");
                    } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("productname_mfg_code")) {
                        String subProdName = product.subProductList.get(i - 1).Product_name;
                        if (!product.subProductList.get(i - 1).mfg_code.isEmpty()) {
                            subProdName = subProdName + " (" + product.subProductList.get(i - 1).mfg_code + ")";
                        }
                        checkBox.setText(subProdName);
                    } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat")) {
                        String subProdName = catAlias;
                        if (subProdName.isEmpty()) {
                            subProdName = "";
                        }
                        checkBox.setText(subProdName);
                    } else {
                        // Whether a code is appended depends on the main product's mfg_code, while
                        // the code appended is the sub-product's.
                        if (!product.mfg_code.isEmpty()) {
                            catAlias = catAlias + " (" + product.subProductList.get(i - 1).mfg_code + ")";
                        }
                        checkBox.setText(catAlias);
                    }
                } else {
                    String catAlias = "";
                    if (!(SingletonClass.getinstance().settings.get("show_short_code_in_category").equalsIgnoreCase("no"))) {
                        if (!(product.cat_alias.contains("("))) {
                            catAlias = product.cat_alias;
                        } else {
                            catAlias = product.cat_alias.substring(0, product.cat_alias.indexOf('(') - 1);
                        }

                    } else {
                        catAlias = product.cat_alias;
                    }
                    if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat_search_item_code")) {
                        checkBox.setText(catAlias + " (" + product.search_item_code + ")");
                    } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("productname_mfg_code")) {
                        String subProdName = product.Product_name;
                        if (!product.mfg_code.isEmpty()) {
                            subProdName = subProdName + " (" + product.mfg_code + ")";
                        }
                        checkBox.setText(subProdName);
                    } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat")) {
                        String subProdName = catAlias;
                        if (subProdName.isEmpty()) {
                            subProdName = "";
                        }
                        checkBox.setText(subProdName);
                    } else {
                        if (!product.mfg_code.isEmpty()) {
                            catAlias = catAlias + " (" + product.mfg_code + ")";
                        }
                        checkBox.setText(catAlias);
                    }
                }
                // Enforces that at least one box stays checked. Checking a box always records true
                // at its tag index. Unchecking is recorded only while more than one entry is true;
                // otherwise the box is checked again, which re-enters this listener with true.
                // Example: from [true, false, true], unchecking box 0 gives [false, false, true],
                // and then unchecking box 2 is undone.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            int postion = Integer.parseInt(compoundButton.getTag().toString());
                            subProductCheckedList.set(postion, b);
                        } else {
                            // Keep at least one sub-product checked
                            int count = 0;
                            for (int j = 0; j < subProductCheckedList.size(); j++) {
                                if (subProductCheckedList.get(j) == true) count++;
                            }
                            if (count > 1) {
                                int postion = Integer.parseInt(compoundButton.getTag().toString());
                                subProductCheckedList.set(postion, b);
                            } else {
                                compoundButton.setChecked(true);
                            }
                        }
                    }
                });
                llSubProductCheckBox.addView(checkBox);
            }

            // With quantity and remarks placed inside each sub-product, the shared quantity,
            // remark, ref no and checkbox rows are hidden here.
            if (SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("inside_subproduct")) {
                fslv_quantity.setVisibility(View.GONE);
                fslv_remark.setVisibility(View.GONE);
                fslv_ref_no.setVisibility(View.GONE);
                fslv_Checkbox.setVisibility(View.GONE);
            }

            fslv_product_name.setVisibility(View.GONE);
            fslv_product_code.setVisibility(View.GONE);
        }
        if (product != null) {
            OnProductVariantChanged onProductVariantChanged = new OnProductVariantChanged() {
                @Override
                public void productVariantChanged(String prodId, String variant) {

                    // Refetches only when all three conditions hold: the id differs from the
                    // current product_id, the product has more than one variant, and the id is not
                    // the main listed product's. product_id is set before getFsvData, so a
                    // repeated callback with the same id does not trigger another fetch.
                    if (!product_id.equals(prodId) && product.multiVariant != null && product.multiVariant.size() > 1 &&
                            !prodId.equalsIgnoreCase(productList.get(0).designMasterId)) {
                        product_id = prodId;
                        getFsvData();
                    }
                }

                @Override
                public void productTotalChanged(String totalValue) {
                    // A blank total hides the header. A later non-blank total sets the text and
                    // shakes it, but does not make the header visible again.
                    if (totalValue == null || totalValue.trim().length() == 0) {
                        tvTotalHeader.setVisibility(View.GONE);
                    } else {
                        tvTotalHeader.setText("" + totalValue);
                        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.shaking);
                        tvTotalHeader.startAnimation(a);
                    }
                }
            };

            // The adapter receives the shared subProductCheckedList and subProductFragmentList
            // references. The click handlers above index into subProductFragmentList by checkbox
            // position, and into the fragment list from getFragmentList() by the current pager
            // item.
            mSubProductPagerAdapter = new SubProductPagerAdapter(
                    getChildFragmentManager(),
                    productDetailsPager,
                    product,
                    mode,
                    from_where,
                    whichMaster,
                    matrix_position,
                    product_id,
                    cartProductList,
                    subProductCheckedList,
                    subProductFragmentList,
                    catalogue_keys,
                    onProductVariantChanged
            );
            productDetailsPager.setAdapter(mSubProductPagerAdapter);
            subProductTabLayout.setViewPager(productDetailsPager);
            mSubProductPagerAdapter.notifyDataSetChanged();
            // Keeps every sub-product page alive. There are subProductCount + 1 pages and the
            // limit is the same number, so no page is ever destroyed; for example, 2 sub-products
            // give 3 pages and a limit of 3. The cart, update and wishlist handlers read fields
            // from every checked SubProductFragment in subProductFragmentList, so those fragments
            // must stay created even when they are not on screen.
            productDetailsPager.setOffscreenPageLimit(product.subProductCount + 1);
            productDetailsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    productDetailsPager.setCurrentItem(position);
                    updateViewPagerHeight();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            if (product.recommended_products != null && product.recommended_products.size() > 0) {
                create_recommended_products_list();
            }
            for (int i = 0; i <= product.subProductCount; i++) {
                if (subProductTabLayout.getTabAt(i) != null) {
                    subProductTabLayout.getTabAt(i).setBackgroundColor(JfColors.get("fullscreen_tab_color"));
                    if (subProductTabLayout.getTabAt(i) instanceof TextView) {
                        ((TextView) subProductTabLayout.getTabAt(i)).setTextColor(JfColors.get("fullscreen_title_color"));
                    }
                }

            }
        } else {
            JfLogger.logD("product status : ", "Product is null");
        }

        // For below_subproduct placement, the quantity and remark block is moved after the
        // sub-product pager.
        if (SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("below_subproduct")) {
            setActionViewAfterSubProduct();
        }

        if (SingletonClass.getinstance().settings.get("show_subproduct_tab_fsv").equalsIgnoreCase("No")) {
            subProductTabLayout.setVisibility(View.GONE);
        }
        ll_action_btn.setBackgroundColor(JfColors.get("fsv_bottom_toolbar_bg_color"));
        ll_action_btn.setElevation(ViewUtil.init().getPixelsInDP(activity, 8));
        llScrollToTop = (LinearLayout) view.findViewById(R.id.llScrollToTop);
        ImageView scroll_up_arrow=(ImageView)view.findViewById(R.id.scroll_up_arrow);
        scroll_up_arrow.setColorFilter(JfColors.get("fullscreen_label_color"));

        TextView scroll_up_text=view.findViewById(R.id.scroll_up_text);
        scroll_up_text.setTextColor(JfColors.get("fullscreen_label_color"));
        llScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Landscape scrolls cs_tab_scroll and portrait scrolls the Fullscreen
                // NestedScrollView. post runs the scroll after pending layout.
                if (ViewUtil.init().isLandScapeMode(getActivity())) {
                    JfScrollView fullscreen = view.findViewById(R.id.cs_tab_scroll);
                    fullscreen.post(new Runnable() {
                        public void run() {
                            fullscreen.smoothScrollTo(0, 0);
                        }
                    });
                } else {
                    NestedScrollView fullscreen = view.findViewById(R.id.Fullscreen);
                    fullscreen.post(new Runnable() {
                        public void run() {
                            fullscreen.smoothScrollTo(0, 0);
                        }
                    });
                }
            }
        });

        // Auto-add taps the cart button after 800 ms. The delay lets the pager pages be created
        // before the cart handler reads the current page's fragment.
        if (isAutoAdd) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnCart.performClick();
                }
            }, 800);
        }

        // Entries from a scan never offer the wishlist button, overriding every visibility set
        // above.
        if (isFromScan) {
            btnWishList.setVisibility(View.GONE);
        }
    }

}
