package com.evravan.jewelflowpro.feature_fsv.fragment;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.DateUtil;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.net.ConnectionDetector;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one sub-product's selections and builds the cart or wishlist payload from them. The first
 * entry of fullScreenFragment.subProductFragmentList is sent as the parent, so for that first
 * fragment product_id and parent_id are the same.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {

    public String productId = "";
    public String mode;
    public String from_where;
    public String whichMaster;/*to check whether product is from inventory or design*/
    public String random = "";
    public Products product;
    public LinearLayout productDetails;
    public TextView subProduct_etQuantity;
    public EditText subProduct_etremark;
    /**
     * Selections default to "0", while the calculated weights default to "". An empty
     * calculatedGrossWt makes the payload fall back to selectedGross for gross_wt.
     */
    public String selectedGross = "0", selectedSize = "0", selectedPiece = "0", selectedKarat = "0", selectedDiamond = "0", selectedDiamondColor = "0", selectedDiamondClarity = "0", selectedTone = "0", selectedCertification = "0", selectedHallmark = "0", calculatedGrossWt = "", calculatedNetWt = "";
    public String changedAmount ="";
    private FullScreenFragment fullScreenFragment;
    public ArrayList<Products.CustomCatalogue> customCatalogueList;


    /**
     * Appends one label/value row and a 2px hairline to productDetails. Each call appends again,
     * so repeated calls add duplicate rows rather than replacing them.
     */
    private void setProductMRPDiscount(String lbl, String value) {

        Log.d("RELOAD-" + productId, "reload setProductMRPDiscount");
        LinearLayout layout_disc_mrp = new LinearLayout(getActivity());
        layout_disc_mrp.setId(findId());
        layout_disc_mrp.setOrientation(LinearLayout.HORIZONTAL);
        layout_disc_mrp.setWeightSum(1.0f);

        layout_disc_mrp.setPadding(15, 15, 15, 15);

        TextView mrp_label = new TextView(getActivity());
        mrp_label.setId(findId());

        // Width 0 with weight 0.5 on both views splits the row into equal halves against the
        // weightSum of 1.0.
        mrp_label.setLayoutParams(new TableRow.LayoutParams
                (0, RelativeLayout.LayoutParams.WRAP_CONTENT, 0.5f));


        mrp_label.setPadding(5, 5, 5, 5);


        mrp_label.setGravity(Gravity.START);
        mrp_label.setTextAppearance(getActivity(), R.style.bold_label);
        mrp_label.setId(findId());
        mrp_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        // Every row for the same design gets the same "label"/"value" tag, so a tag lookup returns
        // only the first match.
        mrp_label.setTag("label" + product.designMasterId);
        mrp_label.setText(lbl);

        layout_disc_mrp.addView(mrp_label);
        TextView product_mrp = new TextView(getActivity());


        product_mrp.setLayoutParams(new TableRow.LayoutParams
                (0, RelativeLayout.LayoutParams.WRAP_CONTENT, 0.5f));


        product_mrp.setPadding(5, 5, 5, 5);
        product_mrp.setGravity(Gravity.END);
        product_mrp.setId(findId());
        product_mrp.setTextColor(JfColors.get("fullscreen_value_color"));
        product_mrp.setTag("value" + product.designMasterId);

        // Only a label equal to "Mrp", ignoring case, is formatted as money. Any other value is
        // shown exactly as given.
        if (lbl.equalsIgnoreCase("Mrp")) {
            product_mrp.setText(JfNumberFormatter.convertAndFormatMoney(value));
        } else {
            product_mrp.setText(value);
        }


        layout_disc_mrp.addView(product_mrp);

        View hr = new View(getActivity());
        LinearLayout.LayoutParams rll = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        hr.setId(findId());
        hr.setLayoutParams(rll);

        hr.setBackgroundColor(JfColors.get("fsv_hairline_color"));

        productDetails.addView(layout_disc_mrp);
        productDetails.addView(hr);


    }

    /**
     * Uses only the first productMRPDiscount entry, so an empty list throws, and a non-numeric mrp
     * or discount throws NumberFormatException. Example: mrp 1000, discount 10 gives offer 100 and
     * total 900, which is returned plus priceBreakUpAmnt.
     */
    private Float calculateMRPDiscountTotal(Products products, Float priceBreakUpAmnt) {
        float mrpFloat = Float.parseFloat(products.productMRPDiscount.get(0).mrp);
        float discount = Float.parseFloat(products.productMRPDiscount.get(0).discount);
        float offer = discount * mrpFloat / 100;
        float total = mrpFloat - offer;
        return (total + priceBreakUpAmnt);
    }

    /* ------ (Add,Update)(Cart,WishList--- ------*/

    /*---- (ADD-TO-CART-WISHLIST)--*/
    public void subProduct_addToCart() {
       // A loginFlag of "0" sends the user to login, and nothing is posted.
       if (SingletonClass.getinstance().loginFlag.equals("0")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // The payload is built before any dialog opens, so Continue posts the values that were
            // present when add was tapped.
            JSONArray outerarr = new JSONArray();
            JSONObject emparr = subProduct_generateJSONString(
                    subProduct_etQuantity.getText().toString(),
                    subProduct_etremark.getText().toString(),
                    this,
                    SingletonClass.getinstance().userId,
                    "temp_cart",
                    productId,
                    ((SubProductFragment) fullScreenFragment.subProductFragmentList.get(0)).productId,
                    selectedGross,
                    calculatedNetWt,
                    calculatedGrossWt,
                    selectedSize,
                    selectedPiece,
                    selectedKarat,
                    selectedTone,
                    selectedDiamond,
                    selectedDiamondClarity,
                    selectedDiamondColor,
                    selectedCertification,
                    selectedHallmark,
                    random,
                    changedAmount, customCatalogueList
            );
            outerarr.put(emparr);
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            cd.isConnectingToInternet();
            // The settings entry must exist, because equalsIgnoreCase is called on the value
            // returned by get.
            if (product.inCart.equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.alert_duplicate_entry, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
                alertDialogBuilderUserInput.setView(view);
                final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                // Not cancelable, so the dialog closes only through Continue or Cancel. Cancel
                // posts nothing.
                alertDialog.setCancelable(false);
                alertDialog.show();

                TextView alertTitle = (TextView) view.findViewById(R.id.alertTitle);
                alertTitle.setText(getString(R.string.Alert));
                alertTitle.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
                alertTitle.setTextColor(JfColors.get("nav_bar_foreground_color"));
                TextView message = view.findViewById(R.id.alertMsg);
                message.setText(getProductName() + getString(R.string.already_in_cart_want_again_add));
                Button dialogButton1 = (Button) view.findViewById(R.id.btnDialogContinue);
                Button dialogButton2 = (Button) view.findViewById(R.id.btnDialogCancel);
                dialogButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                dialogButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart(outerarr.toString(), "temp_cart");
                        alertDialog.dismiss();
                    }
                });
            } else {
                addToCart(outerarr.toString(), "temp_cart");

            }
        }
    }

    public void subProduct_addToWishlist() {
       if (SingletonClass.getinstance().loginFlag.equals("0")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            JSONArray outerarr = new JSONArray();
            JSONObject emparr = subProduct_generateJSONString(
                    subProduct_etQuantity.getText().toString(),
                    subProduct_etremark.getText().toString(),
                    this, SingletonClass.getinstance().userId,
                    "temp_wishlist",
                    productId,
                    ((SubProductFragment) fullScreenFragment.subProductFragmentList.get(0)).productId,
                    selectedGross,
                    calculatedNetWt,
                    calculatedGrossWt,
                    selectedSize,
                    selectedPiece,
                    selectedKarat,
                    selectedTone,
                    selectedDiamond,
                    selectedDiamondClarity,
                    selectedDiamondColor,
                    selectedCertification,
                    selectedHallmark,
                    random,
                    changedAmount, customCatalogueList
            );
            outerarr.put(emparr);
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            cd.isConnectingToInternet();
            // The duplicate check here is keyed on inWishList and is gated by the same settings
            // key as the cart.
            if (product.inWishList.equalsIgnoreCase("1") &&  SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.alert_duplicate_entry, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
                alertDialogBuilderUserInput.setView(view);
                final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                alertDialog.setCancelable(false);
                alertDialog.show();

                TextView alertTitle = (TextView) view.findViewById(R.id.alertTitle);
                alertTitle.setText(getString(R.string.Alert));
                alertTitle.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
                alertTitle.setTextColor(JfColors.get("nav_bar_foreground_color"));
                TextView message = view.findViewById(R.id.alertMsg);
                message.setText(getProductName() + getString(R.string.already_in_cart_want_again_add));
                Button dialogButton1 = (Button) view.findViewById(R.id.btnDialogContinue);
                Button dialogButton2 = (Button) view.findViewById(R.id.btnDialogCancel);
                dialogButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                dialogButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart(outerarr.toString(), "temp_wishlist");
                        alertDialog.dismiss();
                    }
                });
            } else {
                addToCart(outerarr.toString(), "temp_wishlist");

            }
        }
    }

    /*---- (UPDATE-CART)--*/

    public void subProduct_updateCart() {
        // Only the two shortlist/favourite update sources target temp_wishlist. Every other
        // from_where value updates temp_cart.
        String table = from_where.equalsIgnoreCase("UPDATE SHORTLIST") ||
                from_where.equalsIgnoreCase("UPDATE FAVOURITE") ? "temp_wishlist" : "temp_cart";
        JSONArray outerarr = new JSONArray();
        JSONObject emparr = subProduct_generateJSONString(
                subProduct_etQuantity.getText().toString(),
                subProduct_etremark.getText().toString(),
                this,
                SingletonClass.getinstance().userId,
                table,
                productId,
                ((SubProductFragment) fullScreenFragment.subProductFragmentList.get(0)).productId, /*parent ^*/
                selectedGross,
                calculatedNetWt,
                calculatedGrossWt,
                selectedSize,
                selectedPiece,
                selectedKarat,
                selectedTone,
                selectedDiamond,
                selectedDiamondClarity,
                selectedDiamondColor,
                selectedCertification,
                selectedHallmark,
                random,
                changedAmount, customCatalogueList

        );
        outerarr.put(emparr);
        updateCart(outerarr.toString());
    }

    /**
     * The result is prefixed directly to the already-in-cart message. Any naming format other than
     * the two recognised ones yields "This".
     */
    private String getProductName() {
        if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat_search_item_code")) {
            return product.search_item_code;
        } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("productname_mfg_code")) {
            String name = product.Product_name;
            // mfg_code must be non-null. The code is appended in parentheses only when it is
            // non-empty.
            if (!product.mfg_code.isEmpty()) {
                name = name + " (" + product.mfg_code + ")";
            }
            return name;
        } else {
            return "This";
        }
    }

    private JSONObject subProduct_generateJSONString(String qty, String remark, SubProductFragment currentFragment, String user_id, String flag, String product_id, String parent_id, String selectedGross,
            String netWt,
            String grosWt,
            String size,
            String piece,
            String karat,
            String tone,
            String diamond,
            String diamondClarity,
            String diamondColor,
            String certification,
            String hallmark,
            String random,
            String changedAmount, ArrayList<Products.CustomCatalogue> customCatalogueList) {


        JSONObject emp = new JSONObject();

        try {

            emp.put("user_id", user_id);
            emp.put("type_of_user", "normal_user");
            // type_of_user is always "normal_user". A session id is sent only for salesperson
            // users and is "" otherwise.
            if (SingletonClass.getinstance().userType.equalsIgnoreCase("salesperson")) {
                emp.put("session_id", SingletonClass.getinstance().session_id);
            } else {
                emp.put("session_id", "");
            }
            emp.put("table", flag);
            emp.put("product_id", product_id);
            emp.put("parent_id", parent_id);
            // mode must be non-null here, since equals is called on it. Order and past-order modes
            // always send design_master. Every other mode maps whichMaster, where any value other
            // than design_master (compared case-insensitively), including "", becomes
            // inventory_master.
            if (this.mode.equals("filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }
            } else if (this.mode.equals("my_catalogue") || this.mode.equals("catalogue_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }
            } else if (this.mode.equals("UpdateCart")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }
            } else if (this.mode.equals("all") || this.mode.equals("all_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }
            } else if (this.mode.equals("order") || this.mode.equals("order_filter")
                    || this.mode.equals("all_past_orders") || this.mode.equals("past_orders") || this.mode.equals("all_past_orders_filter")) {
                emp.put("design_inventory", "design_master");
            } else if (this.mode.equalsIgnoreCase("featuredBased")
                    || this.mode.equalsIgnoreCase("featuredBased_filter")
            ) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }
            } else {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }

            }
            // gross_wt prefers the calculated gross weight, while selected_gross_wt always carries
            // the raw selection.
            if (grosWt.isEmpty()) {
                emp.put("gross_wt", selectedGross);
            } else {
                emp.put("gross_wt", grosWt);
            }

            emp.put("net_wt", netWt);
            emp.put("selected_gross_wt", selectedGross);
            emp.put("size", size);
            emp.put("piece", piece);
            emp.put("karat", karat);
            emp.put("tone", tone);
            emp.put("certification", certification);
            emp.put("hallmarking", hallmark);

           // Each custom catalogue entry adds a key named by its shortCode. put overwrites, so
           // duplicate shortCodes keep the last value, and a shortCode matching a fixed key loses
           // to any fixed put made later (diamond, price, quantity, remarks, random, device,
           // materials).
           if(customCatalogueList!=null)
           {
               for(int i=0;i<customCatalogueList.size();i++)
               {

                   emp.put(customCatalogueList.get(i).shortCode, customCatalogueList.get(i).selectedCustomCatalgueValue);


               }
           }
            // The diamond keys are always present. Only the fields for the configured mode carry
            // values, and the rest are "".
            if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")) {
                emp.put("diamond_catalogue_id", "");
                emp.put("diamond_clarity_id", diamondClarity);
                emp.put("diamond_color_id", diamondColor);
            } else if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("diamond_group")) {
                emp.put("diamond_catalogue_id", diamond);
                emp.put("diamond_clarity_id", "");
                emp.put("diamond_color_id", "");
            } else {
                emp.put("diamond_catalogue_id", "");
                emp.put("diamond_clarity_id", "");
                emp.put("diamond_color_id", "");
            }
            emp.put("price", changedAmount);
            // Unlike the other fields, quantity is left out entirely when empty instead of being
            // sent as "".
            if (!qty.isEmpty()) {
                emp.put("quantity", qty);
            }
            emp.put("remarks", remark);
            // An UpdateCart keeps the existing random value, except for PAST_ORDER, which gets a
            // fresh timestamp. All other modes get a fresh timestamp. Timestamps have one-second
            // resolution, so two payloads built in the same second share the value.
            if (this.mode != null && this.mode.equalsIgnoreCase("UpdateCart")) {
                emp.put("random", random);
                if (from_where.equalsIgnoreCase("PAST_ORDER")) {
                    emp.put("random", DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", java.util.Calendar.getInstance()));
                }
            } else {
                emp.put("random", DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", java.util.Calendar.getInstance()));
            }
            emp.put("device", "android-mobile");

            JSONArray inner_arr = new JSONArray();
            // In the shown callers currentFragment is always this, so product and
            // currentFragment.product are the same object.
            if (currentFragment.product.changeMaterialList != null) {
                for (int i = 0; i < currentFragment.product.changeMaterialList.size(); i++) {


                    // A missing weight is filled from the first material group at the same index,
                    // and only when that group has an entry at i. The fill is written back into
                    // changeMaterialList, so it persists for later calls.
                    if (currentFragment.product.changeMaterialList.get(i).weight == null) {
                        if (product.groupedMaterialList.size() >= currentFragment.product.changeMaterialList.size() && product.groupedMaterialList.get(0).size() >= i + 1) {
                            currentFragment.product.changeMaterialList.get(i).weight = product.groupedMaterialList.get(0).get(i).weight;
                        }
                    }


                    JSONObject item_inlineItem = new JSONObject();
                    // String concatenation turns a null field into the text "null", so a weight
                    // still null after the fill is sent as "null". The optional ids below are sent
                    // as "" instead.
                    item_inlineItem.put("material_table_id", "" + currentFragment.product.changeMaterialList.get(i).id);
                    item_inlineItem.put("material_id", "" + currentFragment.product.changeMaterialList.get(i).material_master_id);
                    item_inlineItem.put("weight", "" + currentFragment.product.changeMaterialList.get(i).weight);
                    item_inlineItem.put("cts", "" + currentFragment.product.changeMaterialList.get(i).cts);
                    item_inlineItem.put("pieces", "" + currentFragment.product.changeMaterialList.get(i).pieces);

                    item_inlineItem.put("shape_id", currentFragment.product.changeMaterialList.get(i).shape_id == null ? "" : currentFragment.product.changeMaterialList.get(i).shape_id);
                    item_inlineItem.put("cut_id", currentFragment.product.changeMaterialList.get(i).cut_id == null ? "" : currentFragment.product.changeMaterialList.get(i).cut_id);
                    item_inlineItem.put("color_id", currentFragment.product.changeMaterialList.get(i).exColor_id == null ? "" : currentFragment.product.changeMaterialList.get(i).exColor_id);
                    item_inlineItem.put("clarity_id", currentFragment.product.changeMaterialList.get(i).exClarity_id == null ? "" : currentFragment.product.changeMaterialList.get(i).exClarity_id);
                    item_inlineItem.put("sieve_size_id", currentFragment.product.changeMaterialList.get(i).seive_size_name == null ? "" : currentFragment.product.changeMaterialList.get(i).seive_size_name);
                    inner_arr.put(item_inlineItem);

                }
            }
            emp.put("materials", inner_arr);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emp;
    }

}
