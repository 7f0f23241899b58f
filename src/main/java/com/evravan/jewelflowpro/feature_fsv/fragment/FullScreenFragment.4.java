package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpSizeQtyDialog;
import com.evravan.jewelflowpro.feature_fsv.adapter.SubProductPagerAdapter;
import com.evravan.jewelflowpro.utils.AlertUtil;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;
import com.evravan.jewelflowpro.utils.jfview.JfViewPager;
import com.evravan.jewelflowpro.utils.net.ConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class FullScreenFragment extends Fragment {


    Activity activity;
    /**
     * When this is null, the wishlist duplicate prompt is skipped.
     */
    private ArrayList<String> inWishListIds;
    private JfViewPager productDetailsPager;
    public LinearLayout btnCart, btnWishList;
    public SubProductPagerAdapter mSubProductPagerAdapter;
    public LinearLayout llSubProductCheckBox;
    /**
     * The starting quantity for every size row in the dialog, also passed to the dialog's adapter.
     */
    public int default_min_quantity;
    public ArrayList<Fragment> subProductFragmentList = new ArrayList<Fragment>();
    /**
     * Parallel to subProductFragmentList: entry i says whether sub-product i is selected.
     */
    public ArrayList<Boolean> subProductCheckedList;
    public Products product;
    /**
     * Set to "temp_cart" or "temp_wishlist" by the dialog buttons before entries are generated.
     */
    public String table;
    public int selectedTone = 0;


    /**
     * Opens a full-screen dialog where the user sets a quantity for each size ticked on the
     * current product page. From there the chosen items go to the cart or the wishlist. The login
     * check is done on click, not before the dialog opens.
     */
    private void showSizeQtyDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogTheme);

        // set window size
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The animation style is set on the window attributes before the content is set and before
        // the dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // set layout
        dialog.setContentView(R.layout.dialog_size_qty_add_to_cart);

        //initialize views
        LinearLayout btnWishList = (LinearLayout) dialog.findViewById(R.id.btnWishList),
                btnCart = (LinearLayout) dialog.findViewById(R.id.btnCart),
                llCenter = (LinearLayout) dialog.findViewById(R.id.layCenter),
                llBtn = (LinearLayout) dialog.findViewById(R.id.ll_btn);
        RelativeLayout llHeader = dialog.findViewById(R.id.ll_header);
        llBtn.setBackgroundColor(JfColors.get("fsv_bottom_toolbar_bg_color"));
        llBtn.setElevation(ViewUtil.init().getPixelsInDP(activity, 8));
        TextView tvBtnWishlist = (TextView) dialog.findViewById(R.id.tvBtnWishlist),
                tvBtnCart = (TextView) dialog.findViewById(R.id.tvBtnCart),
                title = (TextView) dialog.findViewById(R.id.title);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        ivClose.setColorFilter(JfColors.get("btn_primary_foreground_color"), PorterDuff.Mode.SRC_IN);
        RecyclerView rcy_size_dialog = (RecyclerView) dialog.findViewById(R.id.rcySize);

        //set layout manager
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcy_size_dialog.setLayoutManager(llManager);

        //get value from view-pager fragment
        ArrayList<String> checkedSize = ((SubProductFragment) mSubProductPagerAdapter.fragList.get(productDetailsPager.getCurrentItem())).checkedSize;
        // The "" + prefix turns a null mfg_code into the text "null" rather than throwing.
        title.setText("" + ((SubProductFragment) mSubProductPagerAdapter.fragList.get(productDetailsPager.getCurrentItem())).product.mfg_code);

        //set data
        HashMap<String, String> sizeQtyMap = new HashMap<String, String>();
        // Each ticked size starts at default_min_quantity, and duplicate sizes collapse into one
        // key. For example, sizes ["6","7"] with a minimum of 2 give {"6":"2","7":"2"}.
        for (String size : checkedSize) {
            sizeQtyMap.put(size, "" + default_min_quantity);
        }
        final AdpSizeQtyDialog adpSizeQtyDialog = new AdpSizeQtyDialog(getActivity(), sizeQtyMap, default_min_quantity);
        rcy_size_dialog.setAdapter(adpSizeQtyDialog);

        //set color
        btnWishList.setBackground(DrawableUtil.init().makeFullBorder(getActivity(), JfColors.get("btn_secondary_border_color"), JfColors.get("btn_secondary_color"), 4, ViewUtil.init().getPixelsInDP(getActivity(), 2)));
        // This tints the button's existing background drawable rather than replacing it, as the
        // wishlist button's background is.
        btnCart.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        tvBtnWishlist.setTextColor(JfColors.get("btn_secondary_foreground_color"));
        tvBtnCart.setTextColor(JfColors.get("btn_primary_foreground_color"));
        title.setTextColor(JfColors.get("btn_primary_foreground_color"));
        llCenter.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        llHeader.setBackgroundColor(JfColors.get("btn_primary_color"));

        //set dialog full screen
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size-to-quantity map is read before dismiss, and every entry below is built
                // from this one map.
                final HashMap<String, String> dialogSizeQuantityList = adpSizeQtyDialog.getItem();
                dialog.dismiss();
                // A loginFlag of "0" sends the user to log in. The dialog is already dismissed, so
                // the chosen sizes and quantities are not kept.
                if (SingletonClass.getinstance().loginFlag.equals("0")) {
                    //open login screen

                    Intent login = new Intent(activity, LoginActivity.class);
                    startActivity(login);
                } else {
                    // table is a field, so it holds whichever button was pressed last. It is
                    // passed into every generated entry.
                    table = "temp_cart";
                    JSONArray arr = new JSONArray();
                    if (product.subProductCount > 0) {

                        Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                        if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                            // Index i of subProductFragmentList is paired with index i of
                            // subProductCheckedList, so both lists must keep the same order, and
                            // the checked list must be at least as long as the fragment list or
                            // get(i) throws.
                            for (int i = 0; i < subProductFragmentList.size(); i++) {
                                SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(i);
                                if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                                    // Every entry carries its own productId plus the productId of
                                    // the first sub-product fragment. All entries share the one
                                    // size-to-quantity map from the dialog.
                                    arr.put(generateJSONStringAddToCart(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, dialogSizeQuantityList, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark,fragment.random,fragment.changedAmount,fragment.customCatalogueList));
                                }
                            }

                            // The array is built before the connectivity check. When offline it is
                            // discarded and only the alert is shown.
                            ConnectionDetector detector = new ConnectionDetector(activity);
                            detector.isConnectingToInternet();
                            if (!detector.isConnectingToInternet()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                    }
                                });
                            } else {
                                // The prompt is shown only when the product is already marked in
                                // the cart ("1") and the setting is "yes". Otherwise the entries
                                // are sent with no question.
                                if (product.inCart.equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                                    playSuccessFailBeep(false);
                                    JfAlerts.with(getActivity())
                                            .setTitle(true, getString(R.string.Alert))
                                            .setMessage(true, getProductName() + getString(R.string.already_in_cart_want_again_add))
                                            .setPrimaryButton(true, "Continue")
                                            .setShowCancelBtn(true)
                                            .setCancelable(false)
                                            .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                                @Override
                                                public void onPrimaryButtonClick() {
                                                    // arr is effectively final, so the listener can send
                                                    // it later, after the user confirms.
                                                    addToCart(arr.toString());
                                                }

                                                @Override
                                                public void onSecondaryButtonClick() {
                                                    // Cancelling the cart prompt hides the loader, and
                                                    // nothing is sent.
                                                    JfLoader.getInstance().hideLoader(activity);
                                                }
                                            })
                                            .show();
                                } else {
                                    addToCart(arr.toString());
                                }
                            }
                        } else {
                            // Reached only when subProductCheckedList is null or empty. A
                            // non-empty list with every value false still goes on, and addToCart
                            // receives "[]".
                            CheckBox checkBox = (CheckBox) llSubProductCheckBox.getChildAt(0);
                            checkBox.setError(getString(R.string.please_select_atleast_one_product));
                        }
                    } else {
                        // With no sub-products, only the first fragment's selections are sent. If
                        // the list is null or empty, the click does nothing after the dialog
                        // closes.
                        if (subProductFragmentList != null && subProductFragmentList.size() > 0) {
                            JfLogger.logD("fsv", "" + subProductFragmentList);
                            SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(0);
                            arr.put(generateJSONStringAddToCart(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, dialogSizeQuantityList, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark,fragment.random,fragment.changedAmount,fragment.customCatalogueList));

                            ConnectionDetector detector = new ConnectionDetector(activity);
                            detector.isConnectingToInternet();
                            if (!detector.isConnectingToInternet()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                    }
                                });
                            } else {
                                if (product.inCart.equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                                    playSuccessFailBeep(false);
                                    JfAlerts.with(getActivity())
                                            .setTitle(true, getString(R.string.Alert))
                                            .setMessage(true, getProductName() + getString(R.string.already_in_cart_want_again_add))
                                            .setPrimaryButton(true, getString(R.string.continue_text))
                                            .setShowCancelBtn(true)
                                            .setCancelable(false)
                                            .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                                @Override
                                                public void onPrimaryButtonClick() {
                                                    addToCart(arr.toString());
                                                }

                                                @Override
                                                public void onSecondaryButtonClick() {
                                                    JfLoader.getInstance().hideLoader(activity);
                                                }
                                            })
                                            .show();
                                } else {
                                    addToCart(arr.toString());
                                }
                            }
                        }
                    }
                }
            }
        });

        btnWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HashMap<String, String> dialogSizeQuantityList = adpSizeQtyDialog.getItem();
                dialog.dismiss();
                if (SingletonClass.getinstance().loginFlag.equals("0")) {
                    //open login screen
                    Intent login = new Intent(activity, LoginActivity.class);
                    startActivity(login);
                } else {
                    // Same flow as the cart button, but it writes to the wishlist table. addToCart
                    // is still the call that sends the array.
                    table = "temp_wishlist";
                    JSONArray arr = new JSONArray();
                    if (product.subProductCount > 0) {

                        Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                        if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                            for (int i = 0; i < subProductFragmentList.size(); i++) {
                                SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(i);
                                if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                                    arr.put(generateJSONStringAddToCart(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, dialogSizeQuantityList, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark,fragment.random,fragment.changedAmount,fragment.customCatalogueList));
                                }
                            }

                            ConnectionDetector detector = new ConnectionDetector(activity);
                            detector.isConnectingToInternet();
                            if (!detector.isConnectingToInternet()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                    }
                                });
                            } else {
                                // The wishlist duplicate prompt depends on whether designMasterId
                                // is in inWishListIds, not on product.inCart. A null inWishListIds
                                // never prompts.
                                boolean inWishList = false;
                                if (inWishListIds != null)
                                    inWishList = inWishListIds.contains(product.designMasterId);
                                // The wishlist prompt uses the same alert_duplicate_entry_cart
                                // setting as the cart. That key must be present, because
                                // equalsIgnoreCase is called on the looked-up value.
                                if (inWishList && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                                    JfAlerts.with(getActivity())
                                            .setTitle(true, getString(R.string.Alert))
                                            .setMessage(true, getProductName() + getString(R.string.already_in_cart_want_again_add))
                                            .setPrimaryButton(true, getString(R.string.continue_text))
                                            .setShowCancelBtn(true)
                                            .setCancelable(false)
                                            .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                                @Override
                                                public void onPrimaryButtonClick() {
                                                    addToCart(arr.toString());
                                                }

                                                // Cancelling the wishlist prompt does nothing, and
                                                // nothing is sent.
                                                @Override
                                                public void onSecondaryButtonClick() {
                                                }
                                            })
                                            .show();
                                } else {
                                    addToCart(arr.toString());
                                }
                            }
                        } else {
                            CheckBox checkBox = (CheckBox) llSubProductCheckBox.getChildAt(0);
                            checkBox.setError(getString(R.string.please_select_atleast_one_product));
                        }
                    } else {
                        // Unlike the cart path, there is no size check here, so this branch
                        // requires at least one fragment in subProductFragmentList.
                        SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(0);
                        arr.put(generateJSONStringAddToCart(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, dialogSizeQuantityList, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark,fragment.random,fragment.changedAmount,fragment.customCatalogueList));
                        ConnectionDetector detector = new ConnectionDetector(activity);
                        detector.isConnectingToInternet();
                        if (!detector.isConnectingToInternet()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                }
                            });
                        } else {
                            boolean inWishList = false;
                            if (inWishListIds != null)
                                inWishList = inWishListIds.contains(product.designMasterId);
                            if (inWishList && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                                JfAlerts.with(getActivity())
                                        .setTitle(true, getString(R.string.Alert))
                                        .setMessage(true, getProductName() + getString(R.string.already_in_cart_want_again_add))
                                        .setPrimaryButton(true, getString(R.string.continue_text))
                                        .setShowCancelBtn(true)
                                        .setCancelable(false)
                                        .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                            @Override
                                            public void onPrimaryButtonClick() {
                                                addToCart(arr.toString());
                                            }

                                            @Override
                                            public void onSecondaryButtonClick() {
                                            }
                                        })
                                        .show();
                            } else {
                                addToCart(arr.toString());
                            }
                        }
                    }
                }
            }
        });

        dialog.show();
    }

}
