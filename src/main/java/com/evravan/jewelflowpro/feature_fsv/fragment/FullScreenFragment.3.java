package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_fsv.ModelSizeQty;
import com.evravan.jewelflowpro.feature_fsv.adapter.SubProductPagerAdapter;
import com.evravan.jewelflowpro.feature_ss.CartSessionListActivity;
import com.evravan.jewelflowpro.utils.AlertUtil;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;
import com.evravan.jewelflowpro.utils.jfview.JfViewPager;
import com.evravan.jewelflowpro.utils.net.ConnectionDetector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Full-screen product view, including the add-to-cart and add-to-wish-list
 * flows with login checks, connectivity checks, duplicate-entry alerts and
 * session handling.
 */
public class FullScreenFragment extends Fragment {
    /**
     * Holds the SubProductFragment pages in pager order. Index 0 supplies the parent product id
     * for every payload.
     */
    public ArrayList<Fragment> subProductFragmentList = new ArrayList<>();
    Activity activity;
    public int selectedTone = 0;
    public LinearLayout llSubProductCheckBox;
    /**
     * One flag per entry in subProductFragmentList, matched by index; true marks a sub-product
     * chosen for adding.
     */
    public ArrayList<Boolean> subProductCheckedList;
    public SubProductPagerAdapter mSubProductPagerAdapter;
    private JfViewPager productDetailsPager;
    public Products product;

    /**
     * Ids compared against product.designMasterId to detect an entry already in the wish list.
     * While this is null, the wish-list duplicate prompt never appears.
     */
    private ArrayList<String> inWishListIds;

    /**
     * Target table for the payload currently being built: "temp_cart" or "temp_wishlist".
     */
    public String table;

    /**
     * Builds the add-to-cart payload from the sub-product pages and sends it via addToCart. If the
     * user is logged out, the cart-session setting is on with no session chosen, or the device is
     * offline, nothing is sent; the user is redirected or alerted and must tap again.
     */
    private void conditionAddToCart() {
        // A loginFlag of "0" means logged out. The login screen is opened and no payload is built.
        if (SingletonClass.getinstance().loginFlag.equals("0")) {
            Intent intent = new Intent(activity, LoginActivity.class);

            startActivity(intent);
        } else {
            // The shared table field is overwritten on each add. Cart and wish-list flows both
            // pass it to generateJSONString, so it must be set before any payload is built.
            table = "temp_cart";
            JSONArray outerarr = new JSONArray();

            JSONObject tempObject;
            // With sub-products, every checked sub-product becomes its own entry. Without them,
            // only the first fragment is used.
            if (product.subProductCount > 0) {
                Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                    for (int i = 0; i < subProductFragmentList.size(); i++) {
                        // Every entry in subProductFragmentList must be a SubProductFragment; any
                        // other Fragment type makes this cast throw ClassCastException.
                        SubProductFragment subProductFragment = (SubProductFragment) subProductFragmentList.get(i);
                        // subProductCheckedList is indexed in step with subProductFragmentList. It
                        // must have at least as many entries as there are fragments, or get(i)
                        // throws.
                        if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                            tempObject = generateJSONString(subProductFragment, SingletonClass.getinstance().userId, table,
                                    subProductFragment.productId,
                                    ((SubProductFragment) subProductFragmentList.get(0)).productId,
                                    subProductFragment.tvSelectedGrossWt.getText().toString(),
                                    subProductFragment.calculatedNetWt,
                                    subProductFragment.calculatedGrossWt,
                                    subProductFragment.selectedSize,
                                    subProductFragment.selectedPiece,
                                    subProductFragment.selectedKarat,
                                    subProductFragment.selectedTone,
                                    subProductFragment.selectedDiamond,
                                    subProductFragment.selectedDiamondClarity,
                                    subProductFragment.selectedDiamondColor,
                                    subProductFragment.selectedCertification,
                                    subProductFragment.selectedHallmark, subProductFragment.random,
                                    subProductFragment.changedAmount, subProductFragment.customCatalogueList);
                            // Entries go into the array in pager order, and only checked
                            // sub-products are included.
                            outerarr.put(tempObject);
                        }
                    }

                    ConnectionDetector detector = new ConnectionDetector(activity);
                    detector.isConnectingToInternet();
                    if (!detector.isConnectingToInternet()) {
                        // The alert is posted to the UI thread because the dialog must be shown
                        // there.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                            }
                        });
                    } else {
                        // The duplicate prompt appears only when the product is already flagged in
                        // the cart and the shop setting is "yes" (case-insensitive). Otherwise the
                        // item is added without asking.
                        if (product.inCart.equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                            playSuccessFailBeep(false);
                            String title = getString(R.string.Alert);
                            String message = getProductName() + getString(R.string.already_in_cart_want_again_add);
                            JfAlerts.with(getActivity())
                                    .setTitle(true, title)
                                    .setMessage(true, message)
                                    .setPrimaryButton(true, "Continue")
                                    .setShowCancelBtn(true)
                                    .setCancelable(false)
                                    .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                        @Override
                                        public void onPrimaryButtonClick() {
                                            // The array was fully built before the dialog opened,
                                            // so Continue sends exactly the items that were
                                            // checked when the button was pressed.
                                            addToCart(outerarr.toString());
                                        }

                                        @Override
                                        public void onSecondaryButtonClick() {
                                            // Cancel only hides the loader; nothing is sent.
                                            JfLoader.getInstance().hideLoader(activity);
                                        }
                                    }).show();
                        } else {
                            //if shop setting value is Yes, a cart session is needed first
                            if (SingletonClass.getinstance().settings.get("cart_operation_based_on_session").equalsIgnoreCase("Yes")) {
                                // A session_id of "0" means no cart session is chosen. The user is
                                // sent to pick one and this item is not added, so the add has to
                                // be repeated afterwards.
                                if (SingletonClass.getinstance().session_id.equals("0")) {
                                    Intent cartIntent = new Intent(getContext(), CartSessionListActivity.class);
                                    getContext().startActivity(cartIntent);

                                } else {
                                    addToCart(outerarr.toString());
                                }

                            }//if shop setting value is No, direct to add to cart
                            else {
                                addToCart(outerarr.toString());
                            }

                        }
                    }
                } else {
                    ((CheckBox) llSubProductCheckBox.getChildAt(0)).setError(getString(R.string.please_select_atleast_one_product));
                }
            } else {
                // An empty fragment list means there is nothing to add, so the method does
                // nothing.
                if (subProductFragmentList != null && subProductFragmentList.size() > 0) {
                    JfLogger.logD("fsv", "" + subProductFragmentList);
                    SubProductFragment subProductFragment = (SubProductFragment) subProductFragmentList.get(0);

                    // The multi-size stepper flag is read from the page currently shown in the
                    // pager. All other values below come from the first fragment in the list,
                    // which may be a different page.
                    SubProductFragment fragment = (SubProductFragment) mSubProductPagerAdapter.getFragmentList().get(productDetailsPager.getCurrentItem());

                    // The stepper flag may be null; the comparison is case-insensitive.
                    if (fragment.isMultiEnableStepper != null && fragment.isMultiEnableStepper.equalsIgnoreCase("Yes")) {
                        //getSelectedSizes
                        ArrayList<ModelSizeQty> arrSizeSelected = fragment.adpSizeQtyDialog.getItem();
                        // Sizes and quantities are joined in the same order, so position n in one
                        // string matches position n in the other. For example, sizes 6 and 7 with
                        // quantities 2 and 1 give "6,7" and "2,1".
                        StringBuilder sb = new StringBuilder();
                        StringBuilder sb1 = new StringBuilder();
                        for (int i = 0; i < arrSizeSelected.size(); i++) {
                            sb.append(arrSizeSelected.get(i).getSizeText());
                            sb.append(",");
                            sb1.append(arrSizeSelected.get(i).getQty());
                            sb1.append(",");
                        }

                        // This drops the trailing comma. At least one size must be selected: with
                        // an empty list the length is 0 and setLength(-1) throws.
                        sb.setLength(sb.length() - 1);
                        sb1.setLength(sb1.length() - 1);

                        String selectedSizes = sb.toString();
                        String selectedQty = sb1.toString();

                        // In stepper mode the joined size and quantity strings take the places of
                        // selectedSize and selectedPiece.
                        tempObject = generateJSONString(subProductFragment, SingletonClass.getinstance().userId, table,
                                subProductFragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId,
                                subProductFragment.tvSelectedGrossWt.getText().toString(),
                                subProductFragment.calculatedNetWt,
                                subProductFragment.calculatedGrossWt,
                                selectedSizes,
                                selectedQty,
                                subProductFragment.selectedKarat,
                                subProductFragment.selectedTone,
                                subProductFragment.selectedDiamond,
                                subProductFragment.selectedDiamondClarity,
                                subProductFragment.selectedDiamondColor,
                                subProductFragment.selectedCertification,
                                subProductFragment.selectedHallmark, subProductFragment.random,
                                subProductFragment.changedAmount, subProductFragment.customCatalogueList);
                    } else {
                        tempObject = generateJSONString(subProductFragment, SingletonClass.getinstance().userId, table,
                                subProductFragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId,
                                subProductFragment.tvSelectedGrossWt.getText().toString(),
                                subProductFragment.calculatedNetWt,
                                subProductFragment.calculatedGrossWt,
                                subProductFragment.selectedSize,
                                subProductFragment.selectedPiece,
                                subProductFragment.selectedKarat,
                                subProductFragment.selectedTone,
                                subProductFragment.selectedDiamond,
                                subProductFragment.selectedDiamondClarity,
                                subProductFragment.selectedDiamondColor,
                                subProductFragment.selectedCertification,
                                subProductFragment.selectedHallmark, subProductFragment.random,
                                subProductFragment.changedAmount, subProductFragment.customCatalogueList);
                    }

                    // In the single-product path the array always holds exactly one entry.
                    outerarr.put(tempObject);

                    ConnectionDetector detector = new ConnectionDetector(activity);
                    detector.isConnectingToInternet();
                    if (!detector.isConnectingToInternet()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                            }
                        });
                    } else {
                        if (product.inCart.equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                            playSuccessFailBeep(false);
                            String title = getString(R.string.Alert);
                            String message = getProductName() + getString(R.string.already_in_cart_want_again_add);
                            JfAlerts.with(getActivity())
                                    .setTitle(true, title)
                                    .setMessage(true, message)
                                    .setPrimaryButton(true, getString(R.string.continue_text))
                                    .setShowCancelBtn(true)
                                    .setCancelable(false)
                                    .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                        @Override
                                        public void onPrimaryButtonClick() {
                                            addToCart(outerarr.toString());
                                        }

                                        @Override
                                        public void onSecondaryButtonClick() {
                                            JfLoader.getInstance().hideLoader(activity);
                                        }
                                    }).show();
                        } else {
                            addToCart(outerarr.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same payload shape as the cart flow, but built for the temp_wishlist table. Sending still
     * goes through addToCart, and the target table travels with each entry through
     * generateJSONString.
     */
    private void conditionAddToWishList() {
        if (SingletonClass.getinstance().loginFlag.equals("0")) {
            Intent intent = new Intent(activity, LoginActivity.class);

            startActivity(intent);
        } else {
            // The table value here is what separates a wish-list entry from a cart entry.
            table = "temp_wishlist";
            JSONArray outerarr = new JSONArray();
            JSONObject tempObject;
            if (product.subProductCount > 0) {
                Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                    for (int i = 0; i < subProductFragmentList.size(); i++) {
                        SubProductFragment subProductFragment = (SubProductFragment) subProductFragmentList.get(i);
                        if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                            tempObject = generateJSONString(subProductFragment, SingletonClass.getinstance().userId, table,
                                    subProductFragment.productId,
                                    ((SubProductFragment) subProductFragmentList.get(0)).productId,
                                    subProductFragment.tvSelectedGrossWt.getText().toString(),
                                    subProductFragment.calculatedNetWt,
                                    subProductFragment.calculatedGrossWt,
                                    subProductFragment.selectedSize,
                                    subProductFragment.selectedPiece,
                                    subProductFragment.selectedKarat,
                                    subProductFragment.selectedTone,
                                    subProductFragment.selectedDiamond,
                                    subProductFragment.selectedDiamondClarity,
                                    subProductFragment.selectedDiamondColor,
                                    subProductFragment.selectedCertification,
                                    subProductFragment.selectedHallmark, subProductFragment.random,
                                    subProductFragment.changedAmount, subProductFragment.customCatalogueList);
                            outerarr.put(tempObject);
                        }
                    }

                    ConnectionDetector detector = new ConnectionDetector(activity);
                    detector.isConnectingToInternet();
                    if (!detector.isConnectingToInternet()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                            }
                        });
                    } else {
                        // A duplicate is found by looking up the product's designMasterId in
                        // inWishListIds. The prompt is also gated on the
                        // alert_duplicate_entry_cart setting, the same key the cart flow uses.
                        if ((inWishListIds != null && inWishListIds.contains(product.designMasterId)) && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                            if (SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                                String title = getString(R.string.Alert);
                                String message = getProductName() + getString(R.string.already_in_cart_want_again_add);
                                JfAlerts.with(getActivity())
                                        .setTitle(true, title)
                                        .setMessage(true, message)
                                        .setPrimaryButton(true, getString(R.string.continue_text))
                                        .setShowCancelBtn(true)
                                        .setCancelable(false)
                                        .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                            @Override
                                            public void onPrimaryButtonClick() {
                                                addToCart(outerarr.toString());
                                            }

                                            @Override
                                            public void onSecondaryButtonClick() {
                                            }
                                        }).show();
                            }
                        } else if (SingletonClass.getinstance().settings.get("cart_operation_based_on_session").equalsIgnoreCase("Yes")) {
                            // As in the cart flow, a session_id of "0" sends the user to choose a
                            // cart session, and nothing is sent this time.
                            if (SingletonClass.getinstance().session_id.equals("0")) {
                                Intent cartIntent = new Intent(getContext(), CartSessionListActivity.class);
                                getContext().startActivity(cartIntent);

                            } else {
                                addToCart(outerarr.toString());
                            }

                        }//if shop setting value is No, direct to add to cart
                        else {
                            addToCart(outerarr.toString());
                        }
                    }
                } else {
                    ((CheckBox) llSubProductCheckBox.getChildAt(0)).setError(getString(R.string.please_select_atleast_one_product));
                }
            } else {
                // Without sub-products this reads the first fragment directly, so the list must
                // hold at least one SubProductFragment.
                SubProductFragment subProductFragment = (SubProductFragment) subProductFragmentList.get(0);
                tempObject = generateJSONString(subProductFragment, SingletonClass.getinstance().userId, table,
                        subProductFragment.productId,
                        ((SubProductFragment) subProductFragmentList.get(0)).productId,
                        subProductFragment.tvSelectedGrossWt.getText().toString(),
                        subProductFragment.calculatedNetWt,
                        subProductFragment.calculatedGrossWt,
                        subProductFragment.selectedSize,
                        subProductFragment.selectedPiece,
                        subProductFragment.selectedKarat,
                        subProductFragment.selectedTone,
                        subProductFragment.selectedDiamond,
                        subProductFragment.selectedDiamondClarity,
                        subProductFragment.selectedDiamondColor,
                        subProductFragment.selectedCertification,
                        subProductFragment.selectedHallmark, subProductFragment.random,
                        subProductFragment.changedAmount, subProductFragment.customCatalogueList);

                outerarr.put(tempObject);

                ConnectionDetector detector = new ConnectionDetector(activity);
                detector.isConnectingToInternet();
                if (!detector.isConnectingToInternet()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                        }
                    });
                } else {
                    // The duplicate check matches the sub-product path: an id found in
                    // inWishListIds plus the cart duplicate-alert setting.
                    if ((inWishListIds != null && inWishListIds.contains(product.designMasterId)) && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                        if (SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                            String title = getString(R.string.Alert);
                            String message = getProductName() + getString(R.string.already_in_cart_want_again_add);
                            JfAlerts.with(getActivity())
                                    .setTitle(true, title)
                                    .setMessage(true, message)
                                    .setPrimaryButton(true, getString(R.string.continue_text))
                                    .setShowCancelBtn(true)
                                    .setCancelable(false)
                                    .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                        @Override
                                        public void onPrimaryButtonClick() {
                                            addToCart(outerarr.toString());
                                        }

                                        @Override
                                        public void onSecondaryButtonClick() {
                                        }
                                    }).show();
                        }
                    } else {
                        // In this branch the cart-session setting does not decide anything; the
                        // entry goes straight to addToCart.
                        addToCart(outerarr.toString());
                    }
                }
            }
        }
    }
}
