package com.evravan.jewelflowpro.feature_fsv.fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnQuantityChangeListerer;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the detail rows and totals for a single product inside the full-screen view. It keeps the
 * selected variant values and the computed weights and amount for that product.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange{


    public TextView tvTotalAmount, totalAmount;
    private FullScreenFragment fullScreenFragment;
    public ArrayList<Products.CustomCatalogue> customCatalogueList;
    public int current_qty;
    public LinearLayout line_total_weight,
                        line_grand_total,
                        llTotal,
                        llTotal_weight;
    public TextView tvTotalweight,
                    totalWeight,
                    tvgrosswt_oro,
                    tvgrosswt_arihanth,
                    tv_netwt_oro,
                    subProduct_etQuantity,
                    tv_piece;

    public LinearLayout productDetails;



    public String mode;
    public String productId = "";

    /**
     * These selections start as "0" and are used as keys into the product's inventory selection
     * JSON.
     */
    public String selectedGross = "0";
    public String selectedSize = "0";
    public String selectedPiece = "0";
    public String selectedKarat = "0";
    public String selectedTone = "0";
    public String selectedCertification = "0";
    public String selectedHallmark = "0";
    public String selectedWeightVariant = "0";

    /**
     * These hold the last computed gross and net weights and total amount from
     * setupLabelValuesData. The weights may carry a unit suffix from settings.
     */
    public String calculatedGrossWt = "";
    public String calculatedNetWt = "";
    public String changedAmount = "";
    public double defaultNetWt = 0.0D;

    public ArrayList<String> checkedSize = new ArrayList<>();

    public String whichMaster ;
    public boolean hasCertificationSelection,
                    hasHallmarkingSelection;
    /**
     * Rebuilds the label/value rows in productDetails from product.labels and product.values,
     * which are read at the same index. The passed-in gross, rates and amounts replace the
     * product's stored values only when gross, nettRate, newAmount and amount are all non-empty.
     * Otherwise the stored values are shown and the total is computed from the product's
     * materials, labour, karat rates, extras and taxes.
     */
    private void setupLabelValuesData(final Products product, final String gross, final String nettRate, final String leastRate, final String newAmount, final String amount, String size, String pieces, String karat, String tone) {

        try {

            Log.d("RELOAD-"+productId, "reload setupLabelValuesData");
            // Clearing first keeps repeated reloads from stacking duplicate rows.
            productDetails.removeAllViews();

            for (int i = 0; i < product.values.size(); i++) {

                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setId(findId());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(1f);
                // Padding is in pixels, tighter in landscape.
                if (ViewUtil.init().isLandScapeMode(getActivity())) {
                    linearLayout.setPadding(5, 10, 5, 10);
                } else {
                    linearLayout.setPadding(15, 15, 15, 15);
                }

                final TextView label = new TextView(getActivity());
                final TextView value = new TextView(getActivity());
                label.setId(findId());
                // Width 0 with weight 0.5 against a weight sum of 1 splits each row evenly between
                // label and value.
                TableRow.LayoutParams llp = new TableRow.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
                label.setLayoutParams(llp);
                label.setPadding(5, 5, 5, 5);
                label.setGravity(Gravity.START);
                label.setTextAppearance(getActivity(), R.style.bold_label);
                label.setId(i);
                label.setTextColor(JfColors.get("fullscreen_label_color"));
                // Tags carry the design master id so a product's label and value views can be
                // found by tag.
                label.setTag("label" + product.designMasterId);
                // The total cost row's label goes to the large total area instead of the row, and
                // only when show_total_amt is "1". Other labels are added to their row only when
                // indexTotalCost is non-null.
                if (product.indexTotalCost!=null){
                    if (!product.indexTotalCost.isEmpty()&& i == Integer.parseInt(product.indexTotalCost)) {
                        if( SingletonClass.getinstance().show_total_amt.equalsIgnoreCase("1")){
                            tvTotalAmount.setVisibility(View.VISIBLE);
                            totalAmount.setVisibility(View.VISIBLE);
                            line_grand_total.setVisibility(View.VISIBLE);
                            tvTotalAmount.setText(product.labels.get(i));
                            tvTotalAmount.setTextColor(JfColors.get("fullscreen_value_color"));
                            totalAmount.setTextColor(JfColors.get("fullscreen_value_color"));

                        }
                    }else {
                        label.setText(product.labels.get(i));
                        linearLayout.addView(label);

                    }

                }



                value.setLayoutParams(new TableRow.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
                value.setPadding(5, 5, 5, 5);
                value.setGravity(Gravity.END);
                value.setId(findId());
                value.setTextColor(JfColors.get("fullscreen_value_color"));
                value.setTag("value" + product.designMasterId);

                if (!product.values.get(i).equals(null) && !product.values.get(i).equals("") && !product.values.get(i).isEmpty()) {
                    // When calc_total_cost_on_app is "No", the total shown is the product's stored
                    // value instead of a computed one.
                    boolean hide_total_cost = SingletonClass.getinstance().settings.get("calc_total_cost_on_app").equalsIgnoreCase("No");

                    // the values passed in take precedence over the product's own values
                    if (gross.length() > 0 && nettRate.length() > 0 && newAmount.length() > 0 && amount.length() > 0) {
                        // The index fields are strings parsed on every row, so each must hold a
                        // valid integer or be empty.
                        if (!product.indexGrossWt.isEmpty() && i == Integer.parseInt(product.indexGrossWt)) {
                           if (gross.isEmpty()){
                               value.setText("");

                           }else {
                               calculatedGrossWt = JfNumberFormatter.decimalFormat(gross,SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                               if (SingletonClass.getinstance().settings.get("append_unit_to_gross_wt_in_app").equalsIgnoreCase("Yes")) {
                                   calculatedGrossWt = calculatedGrossWt + ((String) SingletonClass.getinstance().settings.get("append_unit_to_gross_wt_in_app_value"));
                               }
                               value.setText(calculatedGrossWt);
                           }
                            // Listeners receive the displayed text, including any unit suffix.
                            if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("gross",value.getText().toString());
                            }
                            // Both references point at this row's view so the quantity-based
                            // weight code in the finally block can rewrite it.
                            tvgrosswt_arihanth =value;
                            tvgrosswt_oro = value;
                            linearLayout.addView(value);
                        } else if (!product.indexNetWt.isEmpty() && i == Integer.parseInt(product.indexNetWt)) {
                            if (nettRate.isEmpty()){
                                value.setText("");
                            }else {
                                calculatedNetWt = JfNumberFormatter.decimalFormat(nettRate,SingletonClass.getinstance().settings.get("nwt_decimal_count"));
                                if (SingletonClass.getinstance().settings.get("append_unit_to_net_wt_in_app").equalsIgnoreCase("Yes")) {
                                    calculatedNetWt = calculatedNetWt + ((String) SingletonClass.getinstance().settings.get("append_unit_to_net_wt_in_app_value"));
                                }
                                value.setText(calculatedNetWt);
                            }
                            if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("nwt",value.getText().toString());
                            }
                            tv_netwt_oro = value;
                            linearLayout.addView(value);

                        } else if (!product.indexKaratRate.isEmpty() && i == Integer.parseInt(product.indexKaratRate)) {
                            if (leastRate.isEmpty()){
                                value.setText("");
                            }else {
                                // The rate is rounded to a whole number before money formatting.
                                // For example, 1234.56 shows as 1235.
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(leastRate)))));
                            }

                            linearLayout.addView(value);

                        } else if (!product.indexKarat.isEmpty() && i == Integer.parseInt(product.indexKarat)) {
                            if (karat.isEmpty()){
                                value.setText("");
                            }else {
                                if (SingletonClass.getinstance().settings.get("append_kt_to_karat_in_app").equalsIgnoreCase("Yes")) {
                                    karat = karat + ((String) SingletonClass.getinstance().settings.get("append_kt_to_karat_in_app_value"));
                                }
                                value.setText(karat+"");
                            }

                            linearLayout.addView(value);

                        } else if (!product.indexMaterialPercent.isEmpty() && i == Integer.parseInt(product.indexMaterialPercent)) {
                            if (gross.isEmpty() || nettRate.isEmpty()) {
                                value.setText("");
                            }  else{
                                // Material percent is (gross − net) / gross × 100, rounded up. For
                                // example, gross 10 and net 8.75 give 12.5, shown as 13. A zero
                                // gross gives a non-finite double rather than an exception.
                                double gross_wt = Double.parseDouble(TextUtil.getNumericString(gross));
                                double part = gross_wt - Double.parseDouble(TextUtil.getNumericString(nettRate));
                                double is_perc = part / gross_wt * 100;
                                String precentage = JfNumberFormatter.decimalFormat(Math.ceil(is_perc),"2");
                                value.setText(precentage);
                            }
                            linearLayout.addView(value);

                        }
                        else if (!product.indexSize.isEmpty() && i == Integer.parseInt(product.indexSize)) {
                            // selectedSize always tracks what is shown, falling back to the
                            // product's own size. It is later used as a key into the inventory
                            // selection JSON.
                            if (size.isEmpty()) {
                                value.setText("" + product.values.get(i));
                                selectedSize = product.values.get(i);
                            } else {
                                selectedSize = size;
                                value.setText("" + size);
                            }

                            linearLayout.addView(value);

                        }
                        else if (!product.indexWeightVariant.isEmpty() && i == Integer.parseInt(product.indexWeightVariant)) {

                            selectedWeightVariant = JfNumberFormatter.decimalFormat(gross, SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                            value.setText(selectedWeightVariant);
                            linearLayout.addView(value);

                        }  else if (!product.indexLength.isEmpty() && i == Integer.parseInt(product.indexLength)) {
                            // The first custom catalogue entry with this short code wins. If there
                            // is none, the value view is still added with no text.
                            for (int j=0; j<customCatalogueList.size(); j++){
                                if (customCatalogueList.get(j).shortCode.equalsIgnoreCase("length_(inches)")){
                                    value.setText(customCatalogueList.get(j).selectedCustomCatalgueValue);
                                    break;
                                }
                            }
                            linearLayout.addView(value);

                        } else if (!product.indexLengthPreference.isEmpty() && i == Integer.parseInt(product.indexLengthPreference)) {
                            for (int j=0; j<customCatalogueList.size(); j++){
                                if (customCatalogueList.get(j).shortCode.equalsIgnoreCase("length_preference")){
                                    value.setText(customCatalogueList.get(j).selectedCustomCatalgueValue);
                                    break;
                                }
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexLabourCharges.isEmpty() && i == Integer.parseInt(product.indexLabourCharges)) {
                            if (karat.isEmpty()){
                                value.setText("");
                            }else {
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(pieces)))));
                            }

                            linearLayout.addView(value);

                        }
                        else if (!product.indexGoldCharges.isEmpty() && i == Integer.parseInt(product.indexGoldCharges)) {
                            if (karat.isEmpty()){
                                value.setText("");
                            }else {
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(newAmount)))));
                            }

                            linearLayout.addView(value);

                        }
                        else if (product.indexTotalCost!=null&&!product.indexTotalCost.isEmpty()&& i == Integer.parseInt(product.indexTotalCost)) {

                            if (!hide_total_cost){
                                // Rounded to whole units before any MRP discount. For example,
                                // 1234.5 becomes 1235.
                                double total_amount = Math.round(Double.parseDouble(TextUtil.getNumericString(amount)));
                                changedAmount = TextUtil.getNumericString(total_amount+"");

                                // A non-empty MRP discount list replaces the total with the
                                // discounted float from calculateMRPDiscountTotal. changedAmount
                                // then holds that float's string form.
                                if (product.productMRPDiscount != null) {
                                    if (!product.productMRPDiscount.isEmpty() && product.productMRPDiscount.size() != 0) {
                                        float total_amount_mrpdis = calculateMRPDiscountTotal(product, (float) total_amount);
                                        changedAmount = total_amount_mrpdis+"";
                                        totalAmount.setText(JfNumberFormatter.convertAndFormatMoney((double) total_amount_mrpdis));
                                        updateTotalLable(totalAmount.getText().toString());
                                    } else {
                                        totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(total_amount));
                                        updateTotalLable(totalAmount.getText().toString());
                                    }

                                } else {
                                    totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(total_amount));
                                    updateTotalLable(totalAmount.getText().toString());
                                }

                                if (changedAmount.isEmpty()){
                                    llTotal.setVisibility(View.GONE);
                                }else {
                                    llTotal.setVisibility(View.VISIBLE);
                                }

                            }else {
                                totalAmount.setText(JfNumberFormatter.convertAndFormatMoney( String.valueOf(TextUtil.getNumericString(product.values.get(i)))));
                                updateTotalLable(totalAmount.getText().toString());
                                changedAmount = String.valueOf(TextUtil.getNumericString(product.values.get(i)));
                                // Returning here stops all later rows, the MRP and discount rows
                                // after the loop, and the net weight fallback at the end of the
                                // method. The finally block still runs with whatever
                                // calculatedGrossWt and calculatedNetWt hold at this point.
                                return;
                            }

                        }

                        else {
                            if (product.labels.get(i).equalsIgnoreCase("Weight Variant")) {

                            }

                            // The Pieces row shows selectedPiece and is remembered so quantity
                            // changes can update it. Metal color and tone rows show selectedTone.
                            // Every other row shows its stored value.
                            if (product.values.get(i).isEmpty()) {
                                value.setText("");
                            } else if (product.labels.get(i).equalsIgnoreCase("Pieces")) {
                                tv_piece = value;
                                value.setText(selectedPiece);
                            } else if (!product.labels.get(i).equalsIgnoreCase("metal color")
                                    && !product.labels.get(i).equalsIgnoreCase("tone")
                                    && !product.labels.get(i).equalsIgnoreCase("tone color")) {
                                value.setText(product.values.get(i));
                            } else {
                                value.setText(selectedTone);
                            }
                            linearLayout.addView(value);

                        }
                    } else {
                        if (!product.indexGrossWt.isEmpty() && i == Integer.parseInt(product.indexGrossWt)) {
                            tvgrosswt_arihanth = value;
                            tvgrosswt_oro = value;
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                double gross_wt = Double.parseDouble(TextUtil.getNumericString(product.values.get(i)));
                                if (SingletonClass.getinstance().settings.get("append_unit_to_gross_wt_in_app").equalsIgnoreCase("Yes")) {
                                    value.setText(JfNumberFormatter.decimalFormat(product.values.get(i), SingletonClass.getinstance().settings.get("gwt_decimal_count"))
                                            + SingletonClass.getinstance().settings.get("append_unit_to_gross_wt_in_app_value"));
                                } else {
                                    value.setText(JfNumberFormatter.decimalFormat(product.values.get(i), SingletonClass.getinstance().settings.get("gwt_decimal_count")));
                                }
                                // Both fields take the raw, unformatted gross value.
                                // calculatedNetWt keeps it unless the net weight row is reached
                                // later in the loop. If the net row's index comes before the gross
                                // row, the gross value wins.
                                calculatedNetWt = String.valueOf(gross_wt);
                                calculatedGrossWt = String.valueOf(gross_wt);
                            }
                            linearLayout.addView(value);
                            if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("gross",value.getText().toString());
                            }
                        } else if (!product.indexNetWt.isEmpty() && i == Integer.parseInt(product.indexNetWt)) {
                            tv_netwt_oro = value;
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                calculatedNetWt = JfNumberFormatter.decimalFormat(product.values.get(i), SingletonClass.getinstance().settings.get("nwt_decimal_count"));
                                if (SingletonClass.getinstance().settings.get("append_unit_to_net_wt_in_app").equalsIgnoreCase("Yes")) {
                                    calculatedNetWt = calculatedNetWt + ((String) SingletonClass.getinstance().settings.get("append_unit_to_net_wt_in_app_value"));
                                }
                                value.setText(calculatedNetWt);
                            }
                            linearLayout.addView(value);
                            if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("net",value.getText().toString());
                            }
                        } else if (!product.indexKaratRate.isEmpty() && i == Integer.parseInt(product.indexKaratRate)) {
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(product.values.get(i))))));
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexKarat.isEmpty() && i == Integer.parseInt(product.indexKarat)) {
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                String karat_value = product.values.get(i);
                                if (SingletonClass.getinstance().settings.get("append_kt_to_karat_in_app").equalsIgnoreCase("Yes")) {
                                    karat_value = product.values.get(i) + ((String) SingletonClass.getinstance().settings.get("append_kt_to_karat_in_app_value"));
                                }
                                value.setText(karat_value);
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexSize.isEmpty() && i == Integer.parseInt(product.indexSize)) {
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                value.setText(product.values.get(i));
                                selectedSize = product.values.get(i);
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexLength.isEmpty() && i == Integer.parseInt(product.indexLength)) {
                            for (int j=0; j<customCatalogueList.size(); j++){
                                if (customCatalogueList.get(j).shortCode.equalsIgnoreCase("length_(inches)")){
                                    value.setText(customCatalogueList.get(j).selectedCustomCatalgueValue);
                                    break;
                                }
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexLengthPreference.isEmpty() && i == Integer.parseInt(product.indexLengthPreference)) {
                            for (int j=0; j<customCatalogueList.size(); j++){
                                if (customCatalogueList.get(j).shortCode.equalsIgnoreCase("length_preference")){
                                    value.setText(customCatalogueList.get(j).selectedCustomCatalgueValue);
                                    break;
                                }
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexLabourCharges.isEmpty() && i == Integer.parseInt(product.indexLabourCharges)) {
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(product.values.get(i))))));
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexGoldCharges.isEmpty() && i == Integer.parseInt(product.indexGoldCharges)) {
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(product.values.get(i))))));
                            }
                            linearLayout.addView(value);
                        } else if (product.indexTotalCost!=null&&!product.indexTotalCost.isEmpty()&& i == Integer.parseInt(product.indexTotalCost)) {

                            if (!hide_total_cost){
                                double total_mrp = 0;
                                // Diamond lines with an amount of "0" are priced as carats × first
                                // rate + other charges. For example, 0.5 ct at 40000 plus 200
                                // gives 20200. Such a line adds nothing when it has no rates.
                                // Every other line adds its stored amount.
                                if (product.groupedMaterialList != null) {
                                    // grouped material cost
                                    for (int index = 0; index < product.groupedMaterialList.size(); index++) {
                                        for (int j = 0; j < product.groupedMaterialList.get(index).size(); j++) {
                                            if (product.groupedMaterialList.get(index).get(j).type.equalsIgnoreCase("Diamond") && product.groupedMaterialList.get(index).get(j).amount.equalsIgnoreCase("0")) {
                                                if (product.groupedMaterialList.get(index).get(j).multiDiamondRates.size() > 0) {
                                                    double rate = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(index).get(j).multiDiamondRates.get(0).rate));
                                                    total_mrp += Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(index).get(j).cts)) * rate
                                                            + Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(index).get(j).other_charges));
                                                }

                                            } else {
                                                total_mrp += Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(index).get(j).amount));
                                            }
                                        }
                                    }
                                }
                                // multi labour cost
                                for (int j = 0; j < product.multiLabour.size(); j++) {
                                    double labour;
                                    // Without a passed gross, each labour entry adds its stored
                                    // amount. Otherwise, type "1" adds rate/100 × weight ×
                                    // karat_type_rate, type "2" adds rate/100 × weight, and any
                                    // other type adds rate/100. Weight is gross when
                                    // calc_labour_per_gram_amt_on is "1", else nettRate. For
                                    // example, type "1" with rate 1500, weight 10 and
                                    // karat_type_rate 0.75 adds 112.5.
                                    if (gross == null||gross.isEmpty()){
                                        labour = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(j).amount));
                                    }else {
                                        if (product.multiLabour.get(j).type.equalsIgnoreCase("1")) {
                                            double labour_rate = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(j).rate)) / 100;
                                            double gross_wt = Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(gross) : TextUtil.getNumericString(nettRate));
                                            double karat_type_rate = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(j).karat_type_rate));
                                            labour = labour_rate * gross_wt * karat_type_rate;


                                        } else if (product.multiLabour.get(j).type.equalsIgnoreCase("2")) {

                                            double labour_rate = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(j).rate)) / 100;
                                            double gross_wt = Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(gross) : TextUtil.getNumericString(nettRate));
                                            labour = labour_rate * gross_wt;

                                        } else {
                                            labour = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(j).rate)) / 100;
                                        }
                                    }
                                    total_mrp += labour;

                                }
                                // multi karat rate
                                if (product.multiKaratRates != null && product.multiKaratRates.size() > 0) {
                                    for (int j = 0; j < product.multiKaratRates.size(); j++) {
                                        // Only the first karat rate matching selectedKarat,
                                        // compared case-insensitively, is added. It is applied to
                                        // the product's default gross or net weight, as chosen by
                                        // calc_karat_amt_on, not to the passed weights.
                                        if (selectedKarat.equalsIgnoreCase(product.multiKaratRates.get(j).karat_value)) {
                                            double rate = Double.parseDouble(TextUtil.getNumericString(product.multiKaratRates.get(j).rate));
                                            String default_gross_wt = product.default_gross_wt;
                                            String default_net_wt = product.default_net_wt;
                                            total_mrp += rate * (SingletonClass.getinstance().settings.get("calc_karat_amt_on").equalsIgnoreCase("1") ? pdn(default_gross_wt) : pdn(default_net_wt));
                                            break;

                                        }
                                    }
                                }
                                // Certification and hallmark fall back to the product defaults
                                // only when the user has made no selection. This happens only on
                                // the computed-total path.
                                if (!hasCertificationSelection) {
                                    selectedCertification = product.default_certi_id;
                                }
                                if (!hasHallmarkingSelection) {
                                    selectedHallmark = product.default_hallmark_id;
                                }

                                // other values
                                if (product.otherValues != null) {
                                    double otherSum = 0;
                                    String other;
                                    for (int j = 0; j < product.otherValues.size(); j++) {
                                        other = product.otherValues.get(j);
                                        otherSum += pd(other);
                                    }
                                    total_mrp += otherSum;
                                }

                                // The markup applies to the subtotal before taxes. For example,
                                // 10000 with a markup of 10 becomes 11000.
                                if (SingletonClass.getinstance().display_type.equalsIgnoreCase("mrp")) {
                                    if (!SingletonClass.getinstance().mrp_mark_up_per.isEmpty() && !SingletonClass.getinstance().mrp_mark_up_per.equalsIgnoreCase("0")) {
                                        total_mrp += pd(SingletonClass.getinstance().mrp_mark_up_per) * total_mrp / 100;
                                    }

                                }

                                if (product.multiTaxes != null && !product.multiTaxes.isEmpty()) {
                                    // each tax is applied on the running total
                                    for (int j = 0; j < product.multiTaxes.size(); j++) {
                                        String tax = product.multiTaxes.get(j).tax_percentage;
                                        // For example, 3 then 2 on 10000 gives 10300, then 10506.
                                        total_mrp += Double.parseDouble(TextUtil.getNumericString(tax)) * total_mrp / 100;
                                    }
                                }

                                // Rounding happens once, after markup and taxes.
                                double total_amount = Math.round(total_mrp);
                                changedAmount = TextUtil.getNumericString(total_amount+"");

                                if (product.productMRPDiscount != null) {
                                    if (!product.productMRPDiscount.isEmpty() && product.productMRPDiscount.size() != 0) {
                                        float total_amount_mrpdis = calculateMRPDiscountTotal(product, (float) total_amount);
                                        changedAmount = total_amount_mrpdis+"";
                                        totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(total_amount_mrpdis));
                                        updateTotalLable(totalAmount.getText().toString());
                                    } else {
                                        totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(total_amount));
                                        updateTotalLable(totalAmount.getText().toString());
                                    }

                                } else {
                                    totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(total_amount));
                                    updateTotalLable(totalAmount.getText().toString());
                                }

                                if (changedAmount.isEmpty()){
                                    llTotal.setVisibility(View.GONE);
                                }else {
                                    llTotal.setVisibility(View.VISIBLE);
                                }

                            }else {
                                totalAmount.setText(JfNumberFormatter.convertAndFormatMoney( String.valueOf(TextUtil.getNumericString(product.values.get(i)))));
                                updateTotalLable(totalAmount.getText().toString());
                                changedAmount = String.valueOf(TextUtil.getNumericString(product.values.get(i)));
                                // Same early exit as the passed-values branch. Later rows, the MRP
                                // rows and the closing net weight fallback are skipped, but the
                                // finally block still runs.
                                return;
                            }

                        } else {
                            if (product.labels.get(i).equalsIgnoreCase("Weight Variant")) {

                            }
                            value.setText(product.values.get(i));
                            if (product.labels.get(i).equalsIgnoreCase("pieces") || product.labels.get(i).toLowerCase().contains("pieces")) {
                                value.setText(selectedPiece);
                                tv_piece = value;
                            }
                            linearLayout.addView(value);
                        }
                    }

                    // The condition reduces to indexNetWt being empty. When the product has no net
                    // weight row, calculatedNetWt falls back to defaultNetWt if it is non-zero,
                    // otherwise to the formatted default_net_wt. It is re-run after every
                    // non-empty value row.
                    if ((product.indexNetWt!=null ||!product.indexNetWt.equals(""))&&product.indexNetWt.isEmpty()){
                        if (defaultNetWt!=0) {
                            calculatedNetWt = defaultNetWt+"";
                        }else {
                            calculatedNetWt = JfNumberFormatter.decimalFormat(product.default_net_wt,SingletonClass.getinstance().settings.get("nwt_decimal_count"));
                        }
                    }
                } else {
                    value.setText("");
                    linearLayout.addView(value);
                }

                // The total cost row is never added to productDetails. Its value lives in the
                // large total area.
                if (product.indexTotalCost==null||product.indexTotalCost.isEmpty()||i!= Integer.parseInt(product.indexTotalCost)){
                    // A 2-pixel hairline separates rows. It is skipped after the last row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    View view = new View(getActivity());
                    view.setId(findId());
                    view.setLayoutParams(params);
                    view.setBackgroundColor(JfColors.get("fsv_hairline_color"));

                    // Rows whose label contains "Weight" (case-sensitive) are shown only when at
                    // most one size is checked. With exactly one size, the value is replaced by
                    // the product's default gross weight.
                    if (product.labels.get(i).contains("Weight")) {
                        if (checkedSize == null || checkedSize.size() <= 1) {

                            if (checkedSize!= null && checkedSize.size() == 1) {
                                value.setText("" + product.default_gross_wt);
                            }
                            productDetails.addView(linearLayout);
                            if (product.values.size() - 1 > i) {
                                productDetails.addView(view);
                            }
                        }
                    } else {
                        productDetails.addView(linearLayout);
                        if (product.values.size() - 1 > i) {
                            productDetails.addView(view);
                        }
                    }
                }


            }

            // MRP and discount rows are appended after all detail rows. Because this runs after
            // the loop, the MRP overrides the total computed above.
            if (product.productMRPDiscount != null && !product.productMRPDiscount.isEmpty() && product.productMRPDiscount.size() > 0) {
                if (product.productMRPDiscount.get(0).mrp != null || product.productMRPDiscount.get(0).discount != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    View view = new View(getActivity());
                    view.setId(findId());
                    view.setLayoutParams(params);
                    view.setBackgroundColor(JfColors.get("fsv_hairline_color"));
                    productDetails.addView(view);
                }
                if (product.productMRPDiscount.get(0).mrp != null) {
                    setProductMRPDiscount("MRP", product.productMRPDiscount.get(0).mrp);
                    totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(product.productMRPDiscount.get(0).mrp));
                    updateTotalLable(totalAmount.getText().toString());
                }
                if (product.productMRPDiscount.get(0).discount != null) {
                    setProductMRPDiscount("Discount(%) ", product.productMRPDiscount.get(0).discount);
                }
            }

        } catch (Exception e) {
            // Any exception inside the loop, including Integer.parseInt on a non-numeric index
            // string, stops the remaining rows from being built. The finally block still runs on
            // the partial state.
            e.printStackTrace();
        } finally {

            // The big total weight is the current quantity times calculatedGrossWt. For example,
            // quantity 3 and gross 2.5 give 7.5.
            if (SingletonClass.getinstance().settings.get("show_big_total_wt_in_fsv").equalsIgnoreCase("Yes")) {
                llTotal_weight.setVisibility(View.VISIBLE);
                line_total_weight.setVisibility(View.VISIBLE);
                tvTotalweight.setTextColor(JfColors.get("fullscreen_label_color"));
                totalWeight.setTextColor(JfColors.get("fullscreen_label_color"));
                // This value is captured once here, so later changes to calculatedGrossWt do not
                // reach the quantity listener below.
                final String local_newgrosswt = calculatedGrossWt;
                if (mode != null && (mode.equals("UpdateCart"))) {
                    if (local_newgrosswt.isEmpty()) {
                        totalWeight.setText("");
                    } else {
                        String total_gross;
                        total_gross = JfNumberFormatter.decimalFormat(String.valueOf(fullScreenFragment.current_qty * Double.parseDouble(TextUtil.getNumericString(local_newgrosswt))), SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                        totalWeight.setText(total_gross);
                    }

                } else {
                    if (local_newgrosswt.isEmpty()) {
                        totalWeight.setText("");
                    } else {
                        String total_gross;
                        total_gross = JfNumberFormatter.decimalFormat(String.valueOf(fullScreenFragment.current_qty * Double.parseDouble(TextUtil.getNumericString(local_newgrosswt))), SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                        totalWeight.setText(total_gross);
                    }
                }
                // This replaces the previous quantity listener on the parent fragment each time
                // the rows are rebuilt.
                fullScreenFragment.onQuantityChangeListerer = new OnQuantityChangeListerer() {
                    @Override
                    public void OnQuantityChange(int i) {
                        if (local_newgrosswt.isEmpty()) {
                            totalWeight.setText("");
                        } else {
                            String total_gross;
                            total_gross = JfNumberFormatter.decimalFormat(String.valueOf(i * Double.parseDouble(TextUtil.getNumericString(local_newgrosswt))), SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                            totalWeight.setText(total_gross);
                        }
                    }
                };
            }

            // When weight follows quantity, each shown weight is the captured weight divided by
            // no_pcs and multiplied by the quantity. For example, gross 12, no_pcs 4 and quantity
            // 2 give 6. The result is always formatted to 3 decimals, not the configured counts.
            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                final String oro_newgrosswt = calculatedGrossWt;
                final String oro_newNetwt = calculatedNetWt;
                String no_pcs = product.no_pcs;
                if (no_pcs == null) {
                    // A missing piece count becomes "0". The division below is double by int, so
                    // it yields a non-finite double instead of throwing.
                    no_pcs = "0";
                }
                if (oro_newgrosswt.isEmpty()) {
                    tvgrosswt_oro.setText("");
                    tv_netwt_oro.setText("");
                } else {
                    try {
                        int quan = fullScreenFragment.current_qty;
                        // With the quantity field inside the sub-product, its text overrides the
                        // fragment quantity. Non-numeric text throws NumberFormatException, caught
                        // below, so selectedPiece and both weights stay unchanged.
                        if (SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("inside_subproduct")){
                            quan = Integer.parseInt(subProduct_etQuantity.getText().toString());
                        }
                        selectedPiece = quan+"";
                        double calc_qty_amt =   quan;
                        String gross_wt_decimal = "3";
                        // Uses the gross weight captured when the row was built, including any
                        // unit suffix appended from settings.
                        String gross_wt_oro = JfNumberFormatter.decimalFormat(String.valueOf(Double.parseDouble(TextUtil.getNumericString(oro_newgrosswt)) / Integer.parseInt(no_pcs) * calc_qty_amt), gross_wt_decimal);
                        tvgrosswt_oro.setText(gross_wt_oro);
                        if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                            fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("gross",gross_wt_oro);
                        }
                        if (tv_netwt_oro != null) {
                            String net_wt_decimal = "3";
                            String net_wt_oro = JfNumberFormatter.decimalFormat(String.valueOf(calc_qty_amt * (Double.parseDouble(TextUtil.getNumericString(oro_newNetwt)) / Integer.parseInt(no_pcs))), net_wt_decimal);
                            tv_netwt_oro.setText(net_wt_oro);
                            if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("net",net_wt_oro);
                            }
                        }

                    } catch (final NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }
                final String finalPcs_no = no_pcs;
                // This replaces any earlier listener on every rebuild. The gross and net values it
                // divides are those captured at this rebuild.
                fullScreenFragment.onQuantityChangeListerer_oro = new OnQuantityChangeListerer() {
                    @Override
                    public void OnQuantityChange(int i) {
                        // selectedPiece is updated before the weights, so the pieces label
                        // reflects the new quantity even when the weight computation fails.
                        selectedPiece = i+"";
                        if (oro_newgrosswt.isEmpty()) {
                            tvgrosswt_oro.setText("");
                            tv_netwt_oro.setText("");
                        } else {
                            try {
                                String gross_wt = "";
                                // For unique inventory designs, the weight is the sum of the first
                                // i per-piece variants, not an average times the quantity. The
                                // variants come from selection_multiple_inventory keyed by the
                                // current gross, karat, size and tone selections. For example,
                                // variants 2.1, 2.3, 2.2 with i = 2 give 4.4. If i exceeds the
                                // array length, a JSONException is thrown and caught below.
                                if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master")) {

                                    JSONArray jsonArray = (JSONArray) product.JSONData.getJSONObject("selection_multiple_inventory")
                                            .getJSONObject(selectedGross)
                                            .getJSONObject(selectedKarat)
                                            .getJSONObject(selectedSize)
                                            .getJSONObject(selectedTone)
                                            .get("gross_wt_variants");
                                    // The sum is held in a float while each term is parsed as a
                                    // double.
                                    float sum = 0;
                                    for (int j = 0; j < i; j++) {
                                        sum += Double.parseDouble(jsonArray.getString(j));
                                    }

                                    double calc_qty_amt = Double.parseDouble(String.valueOf(sum));
                                    String gross_wt_decimal = "3";
                                    gross_wt = JfNumberFormatter.decimalFormat(String.valueOf(calc_qty_amt), gross_wt_decimal);

                                } else {
                                    double calc_qty_amt = i;
                                    String gross_wt_decimal = "3";
                                    gross_wt = JfNumberFormatter.decimalFormat(String.valueOf(calc_qty_amt * (Double.parseDouble(TextUtil.getNumericString(oro_newgrosswt)) / (Integer.parseInt(finalPcs_no)))), gross_wt_decimal);
                                }
                                tvgrosswt_oro.setText(gross_wt);
                                if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                    fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("gross",gross_wt);
                                }

                                if (tv_netwt_oro != null) {
                                    String net_wt_decimal = "3";
                                    String net_wt = "";

                                    // Net weight uses the same selection path as gross, reading
                                    // net_wt_variants instead.
                                    if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master")) {
                                        JSONArray jsonArray = (JSONArray) product.JSONData.getJSONObject("selection_multiple_inventory")
                                                .getJSONObject(selectedGross)
                                                .getJSONObject(selectedKarat)
                                                .getJSONObject(selectedSize)
                                                .getJSONObject(selectedTone)
                                                .get("net_wt_variants");
                                        float sum = 0;
                                        for (int j = 0; j < i; j++) {
                                            sum += Double.parseDouble(jsonArray.getString(j));
                                        }

                                        double calc_net_amt = Double.parseDouble(String.valueOf(sum));
                                        net_wt = JfNumberFormatter.decimalFormat(String.valueOf(calc_net_amt), net_wt_decimal);
                                    } else {
                                        double calc_net_amt = i;
                                        net_wt = JfNumberFormatter.decimalFormat(String.valueOf(calc_net_amt * (Double.parseDouble(TextUtil.getNumericString(oro_newNetwt)) / Integer.parseInt(finalPcs_no))), net_wt_decimal);
                                    }
                                    tv_netwt_oro.setText(net_wt);
                                    if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                        fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("net",net_wt);
                                    }
                                }


                            } catch (final NumberFormatException | JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // The pieces row mirrors selectedPiece after every quantity change.
                        if (selectedPiece.isEmpty()) {
                            tv_piece.setText("");
                        } else {
                            tv_piece.setText(selectedPiece);
                        }
                    }
                };
            }
        }

        // Final fallback when no row set a net weight. It is not reached after an early return in
        // the total row, or when the finally block throws.
        if (calculatedNetWt == null || calculatedNetWt.equalsIgnoreCase("")) {
            calculatedNetWt = JfNumberFormatter.decimalFormat(product.default_net_wt, SingletonClass.getinstance().settings.get("nwt_decimal_count"));
        }

    }
}
