package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import java.util.ArrayList;

public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange{
    private Activity activity;
    public String productId = "";
    public LinearLayout taxDetails,llTax;

    // Builds the other charges table and the tax table into taxDetails
    private void showOtherChargesTotal(final Products products, String cft, String hallmarking, ArrayList<String> mulTaxD){
        // When cft is non-empty, cft and hallmarking replace the stored values in the
        // certification and hallmarking rows. When mulTaxD is non-null, its entries replace the
        // computed tax amounts.
        Log.d("RELOAD-"+productId,"reload showOtherChargesTotal");
        try{
            // Clearing first means a reload rebuilds the tables rather than stacking a second copy
            // under the old ones.
            taxDetails.removeAllViews();
            taxDetails.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
            if ((products.otherLabel != null && products.otherLabel.size() > 0) ||( products.multiTaxes != null && products.multiTaxes.size() > 0)){
                // The charges table needs both the flag set to "1" and at least one label. The tax
                // table below is decided separately.
                if(SingletonClass.getinstance().show_other_charges_details.equalsIgnoreCase("1")&& products.otherLabel != null && products.otherLabel.size() > 0){
                    llTax.setVisibility(View.VISIBLE);
                    TableLayout tableLayout = new TableLayout(getActivity());
                    tableLayout.setId(findId());
                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    tableLayout.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
                    tableLayout.removeAllViews();
                    for (int i = 0; i < products.otherLabel.size(); i++) {
                        TableRow tr = new TableRow(activity);
                        tr.setId(findId());
                        tr.setLayoutParams(params);
                        tr.setBackgroundColor(0);
                        if (ViewUtil.init().isLandScapeMode(getActivity())) {
                            tr.setPadding(0, 10, 0, 10);
                        } else {
                            tr.setPadding(0, 15, 0, 15);
                        }
                        // There are two columns of weight 1 out of a sum of 2, so the label and
                        // the value each take half the row width.
                        tr.setWeightSum(2.0f);
                        TextView nameTextView = new TextView(activity);
                        nameTextView.setId(findId());
                        nameTextView.setText(products.otherLabel.get(i));
                        nameTextView.setGravity(Gravity.START);
                        nameTextView.setPadding(5, 5, 5, 5);
                        nameTextView.setTextAppearance(getActivity(), R.style.subtitle);
                        nameTextView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        nameTextView.setTextSize(14);
                        nameTextView.setTextColor(JfColors.get("fullscreen_label_color"));
                        tr.addView(nameTextView);
                        TextView nameValueView = new TextView(activity);
                        nameValueView.setId(findId());
                        // With no cft, every row shows its own entry from otherValues, which must
                        // be at least as long as otherLabel. With cft, only the certification and
                        // hallmarking rows get a value and all other rows stay blank.
                        if (cft.isEmpty()) {
                            if (products.otherValues.get(i).isEmpty()) {
                                nameValueView.setText("");
                            } else {
                                // The value is rounded to whole units before formatting, so 1234.6
                                // shows as 1235.
                                nameValueView.setText(JfNumberFormatter.convertAndFormatMoney(products.otherValues.get(i).isEmpty() ? 0.0 : Math.round(Double.parseDouble(TextUtil.getNumericString(products.otherValues.get(i))))));
                            }
                        } else if(i == Integer.parseInt(products.indexCertification)) {
                            nameValueView.setText(JfNumberFormatter.convertAndFormatMoney(cft.isEmpty() ? 0.0 : Math.round(Double.parseDouble(TextUtil.getNumericString(cft)))));
                        } else if (i == Integer.parseInt(products.indexHallmarking)){
                            nameValueView.setText(JfNumberFormatter.convertAndFormatMoney(hallmarking.isEmpty() ? 0.0 : Math.round(Double.parseDouble(TextUtil.getNumericString(hallmarking)))));
                        } else {
                            nameValueView.setText("");
                        }
                        nameValueView.setGravity(Gravity.END);
                        nameValueView.setMaxLines(1);
                        nameValueView.setPadding(5, 5, 5, 5);
                        nameValueView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        nameValueView.setTextColor(JfColors.get("fullscreen_value_color"));
                        tr.addView(nameValueView);
                        tableLayout.addView(tr);
                        View view = new View(getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        view.setId(findId());
                        view.setLayoutParams(layoutParams);
                        view.setBackgroundColor(JfColors.get("fsv_hairline_color"));

                        // Dividers go only between rows, so three labels get two dividers and none
                        // after the last.
                        if ((products.otherLabel.size() - 1) > i) {
                            tableLayout.addView(view);
                        }

                    }
                    taxDetails.addView(tableLayout);
                }
                if(products.multiTaxes != null && products.multiTaxes.size() > 0){
                    llTax.setVisibility(View.VISIBLE);
                    TableLayout taxTable = new TableLayout(getActivity());
                    taxTable.setId(findId());
                    for (int i = 0; i < products.multiTaxes.size(); i++) {
                        TableRow tr = new TableRow(activity);
                        tr.setId(findId());
                        tr.setBackgroundColor(0);
                        if (ViewUtil.init().isLandScapeMode(getActivity())) {
                            tr.setPadding(0, 10, 0, 10);
                        } else {
                            tr.setPadding(0, 15, 0, 15);
                        }
                        tr.setWeightSum(2.0f);
                        TextView nameTextView = new TextView(activity);
                        nameTextView.setId(findId());
                        nameTextView.setText(products.multiTaxes.get(i).tax_name);
                        nameTextView.setGravity(Gravity.START);
                        nameTextView.setPadding(5, 5, 5, 5);
                        nameTextView.setTextAppearance(getActivity(), R.style.subtitle);
                        nameTextView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        nameTextView.setTextSize(14);
                        nameTextView.setTextColor(JfColors.get("fullscreen_label_color"));
                        tr.addView(nameTextView);
                        TextView nameValueView = new TextView(activity);
                        nameValueView.setId(findId());
                        // A non-null mulTaxD is read by the same index as multiTaxes and must have
                        // at least as many entries.
                        if(mulTaxD == null){
                            // An empty final_cost shows 0 regardless of the setting. With "No",
                            // the stored final_cost is shown at two decimals. Otherwise the amount
                            // is the product total times the percentage, so a total of 10000 at
                            // "3" shows 300.00.
                            nameValueView.setText(JfNumberFormatter.convertAndFormatMoney(products.multiTaxes.get(i).final_cost.isEmpty() ? 0.0 : SingletonClass.getinstance().settings.get("calc_total_cost_on_app").equalsIgnoreCase("No") ? pd(JfNumberFormatter.decimalFormat(products.multiTaxes.get(i).final_cost,"2")) : pd(JfNumberFormatter.decimalFormat(getFinalProductTotal(products) * (Double.parseDouble(TextUtil.getNumericString(products.multiTaxes.get(i).tax_percentage)) / 100),"2"))));
                        }else{
                            nameValueView.setText(JfNumberFormatter.convertAndFormatMoney(pd(JfNumberFormatter.decimalFormat(pd(TextUtil.getNumericString(mulTaxD.get(i))),"2"))));
                        }
                        nameValueView.setGravity(Gravity.END);
                        nameValueView.setMaxLines(1);
                        nameValueView.setPadding(5, 5, 5, 5);
                        nameValueView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        nameValueView.setTextColor(JfColors.get("fullscreen_value_color"));
                        tr.addView(nameValueView);
                        taxTable.addView(tr);
                        View view2 = new View(getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        view2.setId(findId());
                        view2.setLayoutParams(layoutParams);
                        view2.setBackgroundColor(JfColors.get("fsv_hairline_color"));
                        if((products.multiTaxes.size() - 1) > i){
                            taxTable.addView(view2);
                        }
                    }
                    taxDetails.addView(taxTable);
                }
            } else {
                llTax.setVisibility(View.GONE);
            }
            // This runs after both branches, so "0" hides the section even when the tax table was
            // just made visible. Any other value besides "1" or "0" keeps taxes visible while
            // skipping the charges table.
            if (SingletonClass.getinstance().show_other_charges_details.equalsIgnoreCase("0")) {
                llTax.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
