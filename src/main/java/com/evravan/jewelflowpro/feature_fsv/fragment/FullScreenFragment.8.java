package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.feature_fsv.adapter.FullScreenViewPagerAdapter;
import com.evravan.jewelflowpro.feature_fsv.adapter.SubProductPagerAdapter;
import com.evravan.jewelflowpro.utils.DateUtil;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.KeyboardEventListener;
import com.evravan.jewelflowpro.utils.jfview.JfScrollView;
import com.evravan.jewelflowpro.utils.jfview.JfViewPager;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenFragment extends Fragment {

    public View view, Fullscreen;
    public Products product;
    public String from_where;
    public SubProductPagerAdapter mSubProductPagerAdapter;
    public int height;
    public String whichMaster = "", mode;
    public ArrayList<Fragment> subProductFragmentList = new ArrayList<>();
    public ArrayList<Boolean> subProductCheckedList;
    public ViewPager2 imageViewPager;
    TextView etQuantity;
    boolean isFromScan = false;

    private LinearLayout fslv_remark;
    private EditText etRemark;
    private JfViewPager productDetailsPager;
    private FullScreenViewPagerAdapter productImageViewPagerAdapter;
    private CompositeDisposable cd = new CompositeDisposable();

    /**
     * Builds the add-to-cart request body. Several keys are written more than once, and the last
     * write wins. That applies to karat, quantity, piece, size and random, so the order of the
     * blocks below decides what is sent. mode, from_where, etQuantity, etRemark and the settings
     * keys read here must all be non-null.
     */
    private JSONObject generateJSONString(SubProductFragment subProductFrag, String user_id, String tableName, String body_product_id, String parent_id, String gross_wt, String net_wt,
                                          String selectedGrossWt_from_Scaner, String dia_size, String pieces, String karat_id, String tone,
                                          String diamond_group, String color, String clarity,
                                          String certification, String hallmarking, String rendom, String price,
                                          ArrayList<Products.CustomCatalogue> customCatalogueList) {

        JSONObject param = new JSONObject();
        try {
            // A loginFlag of "0" omits user_id and type_of_user entirely.
            if (!SingletonClass.getinstance().loginFlag.equals("0")) {
                param.put("user_id", user_id);
                param.put("type_of_user", "normal_user");
            }
            if (SingletonClass.getinstance().userType.equalsIgnoreCase("salesperson")) {
                param.put("session_id", SingletonClass.getinstance().session_id);
            } else {
                param.put("session_id", "");
            }
            param.put("table", tableName);
            param.put("product_id", body_product_id);
            param.put("parent_id", parent_id);
            if (mode.equals("filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    param.put("design_inventory", "design_master");
                } else {
                    param.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("my_catalogue") || mode.equals("catalogue_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    param.put("design_inventory", "design_master");
                } else {
                    param.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("UpdateCart")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    param.put("design_inventory", "design_master");
                } else {
                    param.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("all") || mode.equals("all_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    param.put("design_inventory", "design_master");
                } else {
                    param.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("order") || mode.equals("order_filter") || mode.equals("all_past_orders") || mode.equals("past_orders") || mode.equals("all_past_orders_filter")) {
                param.put("design_inventory", "design_master");
            } else {
                if (mode.equalsIgnoreCase("featuredBased") || mode.equalsIgnoreCase("featuredBased_filter")) {
                    if (whichMaster.equalsIgnoreCase("design_master")) {
                        param.put("design_inventory", "design_master");
                    } else {
                        param.put("design_inventory", "inventory_master");
                    }
                } else {
                    if (whichMaster.equalsIgnoreCase("design_master")) {
                        param.put("design_inventory", "design_master");
                    } else {
                        param.put("design_inventory", "inventory_master");
                    }
                }
            }
            // When weight follows quantity, the sub-product's on-screen weight is sent. The stored
            // selection is the fallback when that view is absent.
            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                if (subProductFrag.tvgrosswt_oro == null) {
                    param.put("gross_wt", subProductFrag.selectedGross);
                } else {
                    param.put("gross_wt", subProductFrag.tvgrosswt_oro.getText().toString());
                }
            } else {
                // The scanner's weight takes precedence when it is non-empty. selected_gross_wt
                // below always carries the passed gross_wt.
                if (selectedGrossWt_from_Scaner.isEmpty())
                    param.put("gross_wt", gross_wt);
                else
                    param.put("gross_wt", selectedGrossWt_from_Scaner);
            }

            JfLogger.logD("fsv_gross", "grossWt: " + gross_wt + ", selectedGrossWt: " + selectedGrossWt_from_Scaner);

            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                if (subProductFrag.tv_netwt_oro == null) {
                    param.put("net_wt", net_wt);
                } else {
                    param.put("net_wt", subProductFrag.tv_netwt_oro.getText().toString());
                }
            } else {
                param.put("net_wt", net_wt);
            }

            param.put("selected_gross_wt", gross_wt);
            // Double quotes are stripped from the size, so 12" becomes 12.
            param.put("size", dia_size.replaceAll("\"", ""));
            if (pieces != null && !pieces.isEmpty()) {
                param.put("piece", pieces);
            } else {
                param.put("piece", product.default_piece_id);
            }

            // An explicit karat_id replaces the sub-product's default karat. If neither is set, no
            // karat key is sent.
            if (subProductFrag.product != null)
                if (subProductFrag.product.default_karat_id != null && !subProductFrag.product.default_karat_id.isEmpty()) {
                    param.put("karat", subProductFrag.product.default_karat_id);
                }
            if (karat_id != null && !karat_id.isEmpty()) {
                param.put("karat", karat_id);
            }
            param.put("tone", tone);
            param.put("certification", certification);
            param.put("hallmarking", hallmarking);

            // Each custom catalogue short code becomes a top-level key, which replaces any earlier
            // key of the same name.
            if (customCatalogueList != null) {
                for (int i = 0; i < customCatalogueList.size(); i++) {
                    param.put(customCatalogueList.get(i).shortCode, customCatalogueList.get(i).selectedCustomCatalgueValue);
                }
            }

            // The setting picks how diamonds are sent. For individual mode, color "E" and clarity
            // "VS1" give a catalogue id of "E VS1". Any other setting value sends all three as
            // empty.
            if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")) {
                param.put("diamond_catalogue_id", color + " " + clarity);
                param.put("diamond_clarity_id", clarity);
                param.put("diamond_color_id", color);
            } else if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("diamond_group")) {
                param.put("diamond_catalogue_id", diamond_group);
                param.put("diamond_clarity_id", "");
                param.put("diamond_color_id", "");
            } else {
                param.put("diamond_catalogue_id", "");
                param.put("diamond_clarity_id", "");
                param.put("diamond_color_id", "");
            }

            param.put("price", price);

            // With inside_subproduct, the first sub-product page's quantity and remark replace the
            // outer fields. This only happens when the checked list is non-empty, and it always
            // uses index 0, whatever page is showing.
            if (SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("inside_subproduct")) {
                param.put("quantity", etQuantity.getText().toString());
                param.put("remarks", etRemark.getText().toString());
                if (subProductFragmentList != null) {
                    if (subProductCheckedList.size() > 0) {
                        if (subProductFragmentList.get(0) != null) {
                            param.put("quantity", ((SubProductFragment) subProductFragmentList.get(0)).subProduct_etQuantity.getText().toString());
                            param.put("remarks", ((SubProductFragment) subProductFragmentList.get(0)).subProduct_etremark.getText().toString());
                        }
                    }
                }
            } else {
                param.put("quantity", etQuantity.getText().toString());
                param.put("remarks", etRemark.getText().toString());
            }

            // The random key identifies the cart line. UpdateCart keeps the existing value unless
            // the item comes from a past order, which gets a fresh timestamp. A scan reuses the
            // shared value, and because that check comes last, a scan wins over a past order.
            if (mode != null) {
                if (mode.equalsIgnoreCase("UpdateCart")) {
                    param.put("random", rendom);
                    if (from_where.equalsIgnoreCase("PAST_ORDER")) {
                        param.put("random", DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", Calendar.getInstance()));
                    }
                    if (isFromScan) {
                        param.put("random", SingletonClass.getinstance().random);
                    }
                } else {
                    // A new line gets a timestamp. When it comes from a scan, the timestamp is
                    // also stored globally so a later scan update can reuse it.
                    param.put("random", DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", Calendar.getInstance()));
                    if (isFromScan) {
                        SingletonClass.getinstance().random = param.getString("random");
                    }
                }
            } else {
                param.put("random", DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", Calendar.getInstance()));
                if (isFromScan) {
                    SingletonClass.getinstance().random = param.getString("random");
                }
            }
            param.put("device", "android-mobile");

            //for product weight
            if (product.moq_type.equalsIgnoreCase("product_weight")) {
                int quantity = (int) (Math.ceil(Float.parseFloat(etQuantity.getText().toString()) / Float.parseFloat(subProductFrag.product.default_gross_wt)));
                param.put("quantity", quantity);
                param.put("piece", quantity);
            }
            boolean isFlag_For_Multi_Stepper_Change = false;
            // This reads the page the pager is showing now, not subProductFrag.
            SubProductFragment spf = (SubProductFragment) mSubProductPagerAdapter.getFragmentList().get(productDetailsPager.getCurrentItem());
            if (spf.isMultiEnableStepper != null) {
                if (spf.isMultiEnableStepper.equalsIgnoreCase("Yes")) {
                    isFlag_For_Multi_Stepper_Change = true;
                } else {
                    isFlag_For_Multi_Stepper_Change = false;
                }
            }

            // Multi-stepper runs after the product-weight block, so it overrides quantity and
            // piece with pieces. It also puts back the unstripped size, quotes included.
            if (isFlag_For_Multi_Stepper_Change) {
                param.put("size", dia_size);
                param.put("quantity", pieces);
                param.put("piece", pieces);
                param.put("company_code", Constants.getCompanyCode());
            }

            JSONArray changeMaterialParams = new JSONArray();
            if (subProductFrag.product.changeMaterialList != null) {
                for (int i = 0; i < subProductFrag.product.changeMaterialList.size(); i++) {

                    // A missing weight is filled from the first material group at the same index.
                    // This only happens when that group has an entry at index i. It writes into
                    // the sub-product's own list, so the filled weight stays for later calls.
                    if (subProductFrag.product.changeMaterialList.get(i).weight == null) {
                        if (product.groupedMaterialList.size() >= subProductFrag.product.changeMaterialList.size()) {
                            if (product.groupedMaterialList.get(0).size() >= i + 1) {
                                subProductFrag.product.changeMaterialList.get(i).weight = product.groupedMaterialList.get(0).get(i).weight;
                            }
                        }
                    }

                    if (i < 0) {
                        subProductFrag.product.changeMaterialList.get(i).shape_id = product.groupedMaterialList.get(0).get(i).shape_id;
                    }

                    JSONObject obj = new JSONObject();
                    // The "" + prefix sends a null id, weight, cts or pieces as the text "null".
                    // The fields further down fall back to "" instead.
                    obj.put("material_table_id", "" + subProductFrag.product.changeMaterialList.get(i).id);
                    obj.put("material_id", "" + subProductFrag.product.changeMaterialList.get(i).material_master_id);
                    obj.put("weight", "" + subProductFrag.product.changeMaterialList.get(i).weight);
                    obj.put("cts", "" + subProductFrag.product.changeMaterialList.get(i).cts);
                    obj.put("pieces", "" + subProductFrag.product.changeMaterialList.get(i).pieces);
                    obj.put("shape_id", subProductFrag.product.changeMaterialList.get(i).shape_id == null ? "" : subProductFrag.product.changeMaterialList.get(i).shape_id);
                    obj.put("cut_id", subProductFrag.product.changeMaterialList.get(i).cut_id == null ? "" : subProductFrag.product.changeMaterialList.get(i).cut_id);
                    obj.put("color_id", subProductFrag.product.changeMaterialList.get(i).exColor_id == null ? "" : subProductFrag.product.changeMaterialList.get(i).exColor_id);
                    obj.put("clarity_id", subProductFrag.product.changeMaterialList.get(i).exClarity_id == null ? "" : subProductFrag.product.changeMaterialList.get(i).exClarity_id);
                    obj.put("sieve_size_id", subProductFrag.product.changeMaterialList.get(i).seive_size_name == null ? "" : subProductFrag.product.changeMaterialList.get(i).seive_size_name);
                    // Missing other charges are sent as "0.00" rather than empty.
                    obj.put("other_charges", subProductFrag.product.changeMaterialList.get(i).other_charges == null ? "0.00" : subProductFrag.product.changeMaterialList.get(i).other_charges);
                    Log.e("OtherCharges123", "" + subProductFrag.product.changeMaterialList.get(i).other_charges);
                    changeMaterialParams.put(obj);
                }
            }
            param.put("materials", changeMaterialParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JfLogger.logD("add_to_cat_params", param.toString());
        return param;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A failed cart or wishlist refresh is logged, so the rest of resume still runs.
        if (product != null)
            try {
                refreshInCartInWishList(product);
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (imageViewPager != null && productImageViewPagerAdapter != null) {
            productImageViewPagerAdapter.onResume(imageViewPager.getCurrentItem());
        }

        // The listener only acts while the keyboard is shown and the root view exists. It scrolls
        // the remark row into view.
        new KeyboardEventListener((AppCompatActivity) getActivity(), new KeyboardEventListener.OnKeyboardVisibilityChangeListener() {
            @Override
            public void onKeyboardVisibilityChange(boolean keyboardVisible) {
                if (keyboardVisible && FullScreenFragment.this.view != null) {
                    final View finalElement;
                    finalElement = fslv_remark;
                    if (subProductFragmentList != null && subProductCheckedList != null && subProductCheckedList.size() > 0) {
                        subProductFragmentList.get(0);
                    }
                    // Landscape and portrait use different scroll containers, so the right id must
                    // be looked up for each orientation.
                    if (ViewUtil.init().isLandScapeMode(getActivity())) {
                        final JfScrollView fullscreen = view.findViewById(R.id_2.cs_tab_scroll);
                        // The scroll is posted so it runs after the layout change from the
                        // keyboard has been applied.
                        fullscreen.post(new Runnable() {
                            @Override
                            public void run() {
                                if (finalElement != null) {

                                    int[] location = new int[2];
                                    finalElement.getLocationInWindow(location);// coordinates within the window
                                    int positionOnScreen = location[1];
                                    int middleScreenHeight = fullscreen.getHeight();

                                    int value = 0;
                                    int currentScrollPosition = fullscreen.getScrollY();//for scroll location from top
                                    // Both branches work out to scrollY + (position - height). For
                                    // example, 100 + (900 - 600) = 400. Adding the row height of
                                    // 80 and 20 more gives 500, which scrolls the remark row up
                                    // into view above the keyboard.
                                    if (positionOnScreen >= middleScreenHeight) {
                                        value = currentScrollPosition + Math.abs(positionOnScreen - middleScreenHeight);
                                    } else {
                                        value = currentScrollPosition - Math.abs(positionOnScreen - middleScreenHeight);
                                    }
                                    value = value + finalElement.getHeight() + 20;
                                    fullscreen.scrollTo(0, value);
                                }
                            }
                        });
                    } else {
                        final NestedScrollView fullscreen = view.findViewById(R.id_2.Fullscreen);
                        fullscreen.post(new Runnable() {
                            @Override
                            public void run() {
                                if (finalElement != null) {

                                    int[] location = new int[2];
                                    finalElement.getLocationInWindow(location);// coordinates within the window
                                    int positionOnScreen = location[1];
                                    int middleScreenHeight = fullscreen.getHeight();

                                    int value = 0;
                                    int currentScrollPosition = fullscreen.getScrollY();//for scroll location from top
                                    if (positionOnScreen >= middleScreenHeight) {
                                        value = currentScrollPosition + Math.abs(positionOnScreen - middleScreenHeight);
                                    } else {
                                        value = currentScrollPosition - Math.abs(positionOnScreen - middleScreenHeight);
                                    }
                                    value = value + finalElement.getHeight() + 20;
                                    fullscreen.scrollTo(0, value);
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        if (imageViewPager != null && productImageViewPagerAdapter != null)
            productImageViewPagerAdapter.onPause();
    }

    @Override
    public void onDestroy() {
        JfLogger.logD("fsv_time", "Distory : " + System.currentTimeMillis());
        // Players, the disposables and the sound pool are released before super.onDestroy(). Once
        // disposed, cd does not accept further subscriptions.
        if (imageViewPager != null && productImageViewPagerAdapter != null) {
            productImageViewPagerAdapter.releaseAllPlayer();
        }
        cd.dispose();
        releaseSoundPool();
        super.onDestroy();
    }

    /**
     * Returns 0 in several cases: when the product has no multiple-inventory data, when the master
     * is not inventory_master, or when shape, size or colour is missing from the data. A
     * non-numeric available_quantity throws NumberFormatException.
     */
    private int getAvlCount(String shape, String dia_size, String dia_color) {
        int count = 0;
        if (product.JSONData != null && product.JSONData.has("selection_multiple_inventory") && (whichMaster.equalsIgnoreCase("inventory_master"))) {
            try {
                count = Integer.parseInt(product.JSONData.getJSONObject("selection_multiple_inventory")
                        .getJSONObject(shape).getJSONObject(dia_size).getJSONObject(dia_color).getString("available_quantity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Sizes the details pager to the page it is showing now. The adapter's list must hold a
     * SubProductFragment at that index.
     */
    public void updateViewPagerHeight() {
        SubProductFragment fragment = (SubProductFragment) mSubProductPagerAdapter.getFragmentList().get(productDetailsPager.getCurrentItem());
        productDetailsPager.measureCurrentView(fragment.getView());
    }

    /**
     * Relaunches the full-screen activity with the current browsing context plus the chosen gross
     * weight, and marks it as a restart. The host activity must be a FullScreenActivity.
     */
    public void restartActivity(String selectedGross) {
        Intent mIntent = new Intent(getContext(), FullScreenActivity.class);
        mIntent.putExtra("title_text", ((FullScreenActivity) getActivity()).title_text);
        mIntent.putExtra("mode", ((FullScreenActivity) getActivity()).mode);
        mIntent.putExtra("cat_id", ((FullScreenActivity) getActivity()).catId);
        mIntent.putExtra("collection_id", ((FullScreenActivity) getActivity()).collection_id);
        // Featured and online-search modes replace the cat_id set above with "0".
        if (((FullScreenActivity) getActivity()).mode.equalsIgnoreCase("featuredBased") || ((FullScreenActivity) getActivity()).mode.equalsIgnoreCase("featuredBased_filter")) {
            mIntent.putExtra("featured_id", ((FullScreenActivity) getActivity()).featured_id);
            mIntent.putExtra("cat_id", "0");
        }
        if (((FullScreenActivity) getActivity()).mode.equals("product_search_online")) {
            mIntent.putExtra("search_key", ((FullScreenActivity) getActivity()).searchkey);
            mIntent.putExtra("cat_id", "0");
        }
        mIntent.putExtra("product_id", ((FullScreenActivity) getActivity()).productId);
        if (((FullScreenActivity) getActivity()).getIntent().hasExtra("design_master_id")) {
            if (((FullScreenActivity) getActivity()).getIntent().getStringExtra("design_master_id") != null) {
                mIntent.putExtra("design_master_id", ((FullScreenActivity) getActivity()).getIntent().getStringExtra("design_master_id"));
            }
        }
        mIntent.putExtra("matrix_count", ((FullScreenActivity) getActivity()).matrix_count);
        // A sort stored as the text "null" is treated as absent and falls back to the default
        // sort.
        if (((FullScreenActivity) getActivity()).sort != null && !((FullScreenActivity) getActivity()).sort.equals("" + "null"))
            mIntent.putExtra("sort", ((FullScreenActivity) getActivity()).sort);
        else
            mIntent.putExtra("sort", SingletonClass.getinstance().defaultSort);
        mIntent.putExtra("catalogue_id", ((FullScreenActivity) getActivity()).catalogueId);
        mIntent.putExtra("order_id", ((FullScreenActivity) getActivity()).orderId);
        mIntent.putExtra("matrix_position", ((FullScreenActivity) getActivity()).matrix_position);
        mIntent.putExtra("filter_data", ((FullScreenActivity) getActivity()).filterSendMap);
        mIntent.putExtra("which_master", ((FullScreenActivity) getActivity()).whichMaster);
        mIntent.putExtra("searchDataMap", ((FullScreenActivity) getActivity()).searchDataMap);
        mIntent.putExtra("advanceFilterSendMap", ((FullScreenActivity) getActivity()).advanceFilterSendMap);
        mIntent.putExtra("selectedGross", selectedGross);
        mIntent.putExtra("isRestart", true);
        startActivity(mIntent);
    }
}
