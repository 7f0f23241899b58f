package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

/**
 * The fragment for one product. It builds the material totals table in code from the product's
 * totalList and groupedMaterialList.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {
    public String productId = "";
    public LinearLayout llMaterial;
    public LinearLayout matDetails;
    public TextView headerMaterialDetails;
    public Button view_details_btn;
    public ImageView iv_material_info;
    public String mode;
    private Activity activity;

    // Builds the material totals table (one header row, then one row per material type).
    private void showMaterialTotal(Products p, String total_amount) {
        Log.d("RELOAD" + "-" + productId, "reload showMaterialTotal");
        // Clear the previous table first so that a reload does not stack a second table under the
        // old one. This also runs when materials are turned off, which leaves the area empty.
        matDetails.removeAllViews();
        // A show_material of "0" returns right after the clear. The header text, the button and
        // llMaterial's visibility are left as they were.
        if(SingletonClass.getinstance().show_material.equalsIgnoreCase("0")){
            return;
        }else {
            try {
                headerMaterialDetails.setText(SingletonClass.getinstance().settings.get("fsv_material_details_title"));
                // When materials are shown, the details button is shown. The info icon is made
                // INVISIBLE rather than GONE, so it still takes its space in the layout.
                view_details_btn.setVisibility(View.VISIBLE);
                iv_material_info.setVisibility(View.INVISIBLE);
                // llMaterial is shown only when totalList has at least one row. An empty list
                // hides it in the else branch.
                if (p.totalList != null && p.totalList.size() > 0) {
                    llMaterial.setVisibility(View.VISIBLE);

                    TableLayout l1 = new TableLayout(getActivity());
                    l1.setPadding(10, 10, 10, 10);
                    // Each created view gets its id from findId() so that ids do not repeat across
                    // the generated rows.
                    l1.setId(findId());

                    // header row
                    TableRow tr1 = new TableRow(activity);
                    TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 10);
                    tr1.setLayoutParams(lp);
                    tr1.setBackgroundResource(R.drawable.row_border);
                    tr1.setPadding(0, 10, 0, 10);
                    // setBackgroundColor replaces the row_border drawable set two lines up, so the
                    // header row has a transparent background.
                    tr1.setBackgroundColor(Color.TRANSPARENT);

                    // texts
                    TextView tv_material_type;
                    tv_material_type = new TextView(activity);
                    tv_material_type.setText(getString(R.string.TYPE));
                    tv_material_type.setGravity(Gravity.START);
                    tv_material_type.setPadding(5, 5, 5, 5);
                    tv_material_type.setTextAppearance(getActivity(), R.style.bold_label);
                    // Width 0 with weight 1 gives every column an equal share of the row width,
                    // whatever its text length.
                    tv_material_type.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                    tv_material_type.setTextSize(14f);
                    tv_material_type.setId(findId());
                    tv_material_type.setTextColor(JfColors.get("fullscreen_label_color"));
                    // This runs after setTextSize and setTextColor. Any size or colour defined in
                    // R.style.subtitle replaces the ones set above.
                    TextViewCompat.setTextAppearance(tv_material_type, R.style.subtitle);
                    tr1.addView(tv_material_type);

                    TextView pcs;
                    TextView cts;
                    TextView wt;
                    TextView oc;
                    TextView total;

                    // Header columns follow the order of materialPositionArrayList and the
                    // matching mtvSetting flag of "1". The value loop below must use the same
                    // order and the same flags, or values shift under the wrong header. A
                    // short_code that is not listed adds no column.
                    for (int k = 0; k < p.materialPositionArrayList.size(); k++) {
                        if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("pieces")) {
                            if (p.mtvSetting.pieces.equalsIgnoreCase("1")) {
                                pcs = new TextView(activity);
                                pcs.setText(getString(R.string.PCS));
                                pcs.setGravity(Gravity.END);
                                pcs.setId(findId());
                                pcs.setTextAppearance(getActivity(), R.style.bold_label);
                                pcs.setPadding(5, 5, 5, 5);
                                pcs.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                pcs.setTextSize(14f);
                                pcs.setTextColor(JfColors.get("fullscreen_label_color"));
                                TextViewCompat.setTextAppearance(pcs, R.style.subtitle);
                                tr1.addView(pcs);
                            }
                        } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("cts")) {
                            if (p.mtvSetting.cts.equalsIgnoreCase("1")) {
                                cts = new TextView(activity);
                                cts.setText(getString(R.string.CTS));
                                cts.setGravity(Gravity.END);
                                cts.setId(findId());
                                cts.setPadding(5, 5, 5, 5);
                                cts.setTextAppearance(getActivity(), R.style.bold_label);
                                cts.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                cts.setTextSize(14f);
                                cts.setTextColor(JfColors.get("fullscreen_label_color"));
                                TextViewCompat.setTextAppearance(cts, R.style.subtitle);
                                tr1.addView(cts);
                            }
                        } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("weight")) {
                            if (p.mtvSetting.weight.equalsIgnoreCase("1")) {
                                wt = new TextView(activity);
                                wt.setText(getString(R.string.WT));
                                wt.setGravity(Gravity.END);
                                wt.setTextAppearance(getActivity(), R.style.bold_label);
                                wt.setId(findId());
                                wt.setPadding(5, 5, 5, 5);
                                wt.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                wt.setTextSize(14f);
                                wt.setTextColor(JfColors.get("fullscreen_label_color"));
                                TextViewCompat.setTextAppearance(wt, R.style.subtitle);
                                tr1.addView(wt);
                            }
                        } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("other_charges")) {
                            if (p.mtvSetting.other_charges.equalsIgnoreCase("1")) {
                                oc = new TextView(activity);
                                oc.setText(getString(R.string.OC));
                                oc.setGravity(Gravity.END);
                                oc.setTextAppearance(getActivity(), R.style.bold_label);
                                oc.setId(findId());
                                oc.setPadding(5, 5, 5, 5);
                                oc.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                oc.setTextSize(14f);
                                oc.setTextColor(JfColors.get("fullscreen_label_color"));
                                TextViewCompat.setTextAppearance(oc, R.style.subtitle);
                                tr1.addView(oc);

                            }
                        } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("total")) {
                            if (p.mtvSetting.total.equalsIgnoreCase("1")) {
                                total = new TextView(activity);
                                total.setText(getString(R.string.TOTAL));
                                total.setGravity(Gravity.END);
                                total.setTextAppearance(getActivity(), R.style.bold_label);
                                total.setId(findId());
                                total.setPadding(5, 5, 5, 5);
                                total.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                total.setTextSize(14f);
                                total.setTextColor(JfColors.get("fullscreen_label_color"));
                                TextViewCompat.setTextAppearance(total, R.style.subtitle);
                                tr1.addView(total);

                            }
                        }
                    }
                    l1.removeAllViews();
                    l1.addView(tr1);
                    // A 2-pixel line in fsv_hairline_color separates the header from the first
                    // material row.
                    View ll_view1 = new View(getActivity());
                    LinearLayout.LayoutParams view_params1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    ll_view1.setId(findId());
                    ll_view1.setLayoutParams(view_params1);
                    ll_view1.setBackgroundColor(JfColors.get("fsv_hairline_color"));
                    l1.addView(ll_view1);

                    // material rows

                    for (int i = 0; i < p.totalList.size(); i++) {
                        TableRow row1;


                        row1 = new TableRow(activity);
                        tr1.setLayoutParams(lp);
                        row1.setPadding(0, 10, 0, 10);
                        row1.setId(findId());
                        row1.setBackgroundColor(Color.TRANSPARENT);

                        // texts
                        TextView tv_material_name;

                        tv_material_name = new TextView(activity);

                        // An empty material_name still gets a cell, so the remaining columns keep
                        // their positions.
                        if (p.totalList.get(i).material_name.isEmpty()) {
                            tv_material_name.setText("");

                        } else {
                            tv_material_name.setText(p.totalList.get(i).material_name);
                        }

                        tv_material_name.setGravity(Gravity.START);
                        tv_material_name.setId(findId());
                        tv_material_name.setPadding(5, 5, 5, 5);
                        tv_material_name.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        tv_material_name.setTextColor(JfColors.get("fullscreen_value_color"));
                        row1.addView(tv_material_name);

                        // group of materials with the same material type; falls back to the row index
                        int grouped = i;
                        for (int j = 0; j < p.groupedMaterialList.size(); j++) {
                            // A group whose first entry is null is skipped and never matched.
                            if (p.groupedMaterialList.get(j).get(0) != null) {
                                if (p.totalList.get(i).material_type_id.equalsIgnoreCase(p.groupedMaterialList.get(j).get(0).mat_type_id)) {
                                    grouped = j;
                                    break;
                                } else {
                                    grouped = i;

                                }
                            } else {
                                grouped = i;
                            }

                        }

                        // This walks the same position list as the header loop, so each value
                        // lands under its header.
                        for (int k = 0; k < p.materialPositionArrayList.size(); k++) {


                            if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("pieces")) {
                                if (p.mtvSetting.pieces.equalsIgnoreCase("1")) {
                                    pcs = new TextView(activity);
                                    pcs.setId(findId());
                                    // Pieces of "" or "0" leave the cell blank, but the cell is
                                    // still added so the columns stay aligned.
                                    if (p.totalList.get(i).pieces.isEmpty() || p.totalList.get(i).pieces.equalsIgnoreCase("0")) {
                                        pcs.setText("");
                                    } else {
                                        pcs.setText(p.totalList.get(i).pieces);
                                    }
                                    pcs.setGravity(Gravity.END);
                                    pcs.setMaxLines(1);
                                    pcs.setPadding(5, 5, 5, 5);
                                    pcs.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                    pcs.setTextColor(JfColors.get("fullscreen_value_color"));
                                    row1.addView(pcs);
                                }
                            } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("cts")) {
                                if (p.mtvSetting.cts.equalsIgnoreCase("1")) {
                                    cts = new TextView(activity);
                                    cts.setId(findId());
                                    // Only the zero spellings "0", "0.00" and "0.000" are blanked.
                                    // Any other form, such as "0.0", is shown.
                                    if (p.totalList.get(i).cts.isEmpty() || p.totalList.get(i).cts.equalsIgnoreCase("0") || p.totalList.get(i).cts.equalsIgnoreCase("0.00") || p.totalList.get(i).cts.equalsIgnoreCase("0.000")) {
                                        cts.setText("");
                                    } else {
                                        // Carats are shown only on rows named Diamond, unless
                                        // show_cts_for_other_material is "yes". They are rounded
                                        // to diamond_cts_decimal_count decimals.
                                        if (SingletonClass.getinstance().settings.get("show_cts_for_other_material").equalsIgnoreCase("yes") || (p.totalList.get(i).material_name.equalsIgnoreCase("Diamond"))) {
                                            cts.setText(JfNumberFormatter.decimalFormat(p.totalList.get(i).cts, SingletonClass.getinstance().settings.get("diamond_cts_decimal_count")));
                                        } else {
                                            cts.setText("");
                                        }
                                    }
                                    cts.setGravity(Gravity.END);
                                    cts.setMaxLines(1);
                                    cts.setPadding(5, 5, 5, 5);

                                    cts.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                    cts.setTextColor(JfColors.get("fullscreen_value_color"));
                                    row1.addView(cts);
                                }
                            } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("weight")) {
                                if (p.mtvSetting.weight.equalsIgnoreCase("1")) {
                                    wt = new TextView(activity);
                                    wt.setId(findId());
                                    if (p.totalList.get(i).weight.isEmpty() || p.totalList.get(i).weight.equalsIgnoreCase("0") || p.totalList.get(i).weight.equalsIgnoreCase("0.00") || p.totalList.get(i).weight.equalsIgnoreCase("0.000")) {
                                        wt.setText("");
                                    } else {
                                        wt.setText(p.totalList.get(i).weight);
                                    }
                                    wt.setGravity(Gravity.END);
                                    wt.setMaxLines(1);
                                    wt.setPadding(5, 5, 5, 5);
                                    wt.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                    wt.setTextColor(JfColors.get("fullscreen_value_color"));
                                    row1.addView(wt);
                                }
                            } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("other_charges")) {
                                if (p.mtvSetting.other_charges.equalsIgnoreCase("1")) {
                                    oc = new TextView(activity);
                                    oc.setId(findId());
                                    // Other charges are the sum over every item in this row's
                                    // group, rounded to the nearest whole value. For example 12.4
                                    // + 7.3 = 19.7 shows as 20.
                                    double otherCharges = 0;
                                    for (int j = 0; j < p.groupedMaterialList.get(grouped).size(); j++) {

                                        String charges = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).other_charges);
                                        double d = Double.parseDouble(charges);
                                        otherCharges = otherCharges + d;
                                    }
                                    oc.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(otherCharges)));
                                    oc.setGravity(Gravity.END);
                                    oc.setMaxLines(1);
                                    oc.setPadding(5, 5, 5, 5);
                                    oc.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                    oc.setTextColor(JfColors.get("fullscreen_value_color"));
                                    row1.addView(oc);

                                }
                            } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("total")) {

                                total = new TextView(activity);
                                total.setId(findId());
                                // With no total_amount, the cell is the sum over every item in
                                // this row's group, rounded to a whole value. For example 1200.4 +
                                // 350.3 = 1550.7 shows as 1551.
                                if (total_amount.isEmpty()) {
                                    double total_all = 0;
                                    for (int j = 0; j < p.groupedMaterialList.get(grouped).size(); j++) {
                                        // A null mode counts as "not UpdateCart". In UpdateCart
                                        // mode every material uses the selected diamond rate when
                                        // the item has rates, not only diamond rows.
                                        if (mode != null && mode.equalsIgnoreCase("UpdateCart")) {
                                            if (p.groupedMaterialList.get(grouped).get(j).multiDiamondRates != null && p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size() > 0) {
                                                for (int m = 0; m < p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size(); m++) {
                                                    // The rate is picked by comparing the rate name with
                                                    // selectedDiamond, ignoring case. An item with no
                                                    // matching name, or a null selectedDiamond, adds
                                                    // nothing. Two rates with the same name would both
                                                    // be added. The item adds cts × rate +
                                                    // other_charges, e.g. 0.5 × 40000 + 250 = 20250.
                                                    if (p.groupedMaterialList.get(grouped).get(j).selectedDiamond != null && p.groupedMaterialList.get(grouped).get(j).selectedDiamond.equalsIgnoreCase(p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).name)) {
                                                        String fetchedRate = p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).rate;
                                                        String rat = TextUtil.getNumericString(fetchedRate);
                                                        double rate = Double.parseDouble(rat);
                                                        String otherCharges = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).other_charges);
                                                        double otherChargesPrice = Double.parseDouble(otherCharges);
                                                        total_all = total_all + (Double.parseDouble(p.groupedMaterialList.get(grouped).get(j).cts) * rate) + otherChargesPrice;
                                                    }

                                                }
                                            } else {

                                                // Unlike the branch below, an empty amount is not
                                                // checked here before parsing.
                                                String amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                                double amoountValue = Double.parseDouble(amount);

                                                total_all = total_all + amoountValue;
                                            }
                                        } else {
                                            // Outside UpdateCart, the per-rate calculation applies
                                            // only to rows named "diamond". Every other material
                                            // adds its plain amount.
                                            if (p.totalList.get(i).material_name.equalsIgnoreCase("diamond")) {

                                                if (p.groupedMaterialList.get(grouped).get(j).multiDiamondRates != null && p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size() > 0) {
                                                    for (int m = 0; m < p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size(); m++) {
                                                        if (p.groupedMaterialList.get(grouped).get(j).selectedDiamond != null && p.groupedMaterialList.get(grouped).get(j).selectedDiamond.equalsIgnoreCase(p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).name)) {

                                                            String fetchedRate = p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).rate;
                                                            String rat = TextUtil.getNumericString(fetchedRate);
                                                            double rate = Double.parseDouble(rat);
                                                            String otherCharges = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).other_charges);
                                                            double otherChargesPrice = Double.parseDouble(otherCharges);
                                                            total_all = total_all + (Double.parseDouble(p.groupedMaterialList.get(grouped).get(j).cts) * rate) + otherChargesPrice;
                                                        }

                                                    }
                                                } else {
                                                    String amount;
                                                    double amoountValue = 0;
                                                    // An empty amount adds 0 instead of being parsed.
                                                    if (!p.groupedMaterialList.get(grouped).get(j).amount.isEmpty()) {
                                                        amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                                        amoountValue = Double.parseDouble(amount);
                                                    }

                                                    total_all = total_all + amoountValue;
                                                }
                                            } else {
                                                String amount;
                                                double amoountValue = 0;
                                                if (!p.groupedMaterialList.get(grouped).get(j).amount.isEmpty()) {
                                                    amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                                    amoountValue = Double.parseDouble(amount);
                                                }

                                                total_all = total_all + amoountValue;
                                            }
                                        }

                                    }

                                    // Math.round returns a long. The cast makes the formatter
                                    // receive a double.
                                    total.setText(JfNumberFormatter.convertAndFormatMoney((double) Math.round(total_all)));
                                } else if (p.totalList.get(i).material_name.equalsIgnoreCase("diamond")) {
                                    // total_amount is reduced to its numeric part and rounded
                                    // before use.
                                    double totalAmount = Double.parseDouble(TextUtil.getNumericString(total_amount));
                                    totalAmount = Math.round(totalAmount);
                                    double total_diamond = 0;
                                    for (int j = 0; j < p.groupedMaterialList.get(grouped).size(); j++) {
                                        // This has the same two ways of totalling as the
                                        // empty-total_amount case above. Here the result goes into
                                        // total_diamond.
                                        if (mode != null && mode.equalsIgnoreCase("UpdateCart")) {

                                            if (p.groupedMaterialList.get(grouped).get(j).multiDiamondRates != null && p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size() > 0) {
                                                for (int m = 0; m < p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size(); m++) {
                                                    if (p.groupedMaterialList.get(grouped).get(j).selectedDiamond != null && p.groupedMaterialList.get(grouped).get(j).selectedDiamond.equalsIgnoreCase(p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).name)) {
                                                        String fetchedRate = p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).rate;
                                                        String rat = TextUtil.getNumericString(fetchedRate);
                                                        double rate = Double.parseDouble(rat);
                                                        String otherCharges = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).other_charges);
                                                        double otherChargesPrice = Double.parseDouble(otherCharges);

                                                        total_diamond = total_diamond + (Double.parseDouble(p.groupedMaterialList.get(grouped).get(j).cts) * rate) + otherChargesPrice;

                                                    }

                                                }
                                            } else {
                                                double amoountValue = 0;
                                                String amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                                amoountValue = Double.parseDouble(amount);
                                                total_diamond = total_diamond + amoountValue;
                                            }
                                        } else {
                                            if (p.groupedMaterialList.get(grouped).get(j).multiDiamondRates != null && p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size() > 0) {
                                                for (int m = 0; m < p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size(); m++) {
                                                    if (p.groupedMaterialList.get(grouped).get(j).selectedDiamond != null && p.groupedMaterialList.get(grouped).get(j).selectedDiamond.equalsIgnoreCase(p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).name)) {
                                                        String fetchedRate = p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).rate;
                                                        String rat = TextUtil.getNumericString(fetchedRate);
                                                        double rate = Double.parseDouble(rat);
                                                        String otherCharges = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).other_charges);
                                                        double otherChargesPrice = Double.parseDouble(otherCharges);
                                                        total_diamond = total_diamond + (Double.parseDouble(p.groupedMaterialList.get(grouped).get(j).cts) * rate) + otherChargesPrice;

                                                    }

                                                }
                                            } else {
                                                // An item with no rates and an empty amount adds
                                                // nothing.
                                                if (!p.groupedMaterialList.get(grouped).get(j).amount.isEmpty()) {
                                                    double amoountValue = 0;
                                                    String amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                                    amoountValue = Double.parseDouble(amount);
                                                    total_diamond = total_diamond + amoountValue;
                                                }
                                            }
                                        }
                                        totalAmount = Math.round(total_diamond);

                                    }

                                    total.setText(JfNumberFormatter.convertAndFormatMoney(totalAmount));
                                } else {
                                    // A non-diamond row with total_amount given uses its own total
                                    // when it has one. Otherwise it falls back to summing the
                                    // group's amounts. That fallback has no empty-amount check.
                                    if (p.totalList.get(i).total.isEmpty()) {
                                        double total_all = 0;
                                        for (int j = 0; j < p.groupedMaterialList.get(grouped).size(); j++) {
                                            String amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                            double amoountValue = Double.parseDouble(amount);
                                            total_all = total_all + amoountValue;
                                        }
                                        total.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(total_all)));
                                    }
                                    else {
                                        String fetchedRate = p.totalList.get(i).total;
                                        String totalAmount = TextUtil.getNumericString(fetchedRate);
                                        double totalPrice = Double.parseDouble(totalAmount);
                                        total.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(totalPrice)));
                                    }
                                }

                                total.setGravity(Gravity.END);
                                total.setMaxLines(1);
                                // The marquee scrolls only while the view is selected and kept to
                                // a single line. Without the next two calls, long totals are cut
                                // off instead of scrolling.
                                total.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                total.setSelected(true);
                                total.setSingleLine(true);

                                total.setPadding(5, 5, 5, 5);
                                total.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                total.setTextColor(JfColors.get("fullscreen_value_color"));
                                // The total value is always built but is added only when the total
                                // column is on. This keeps it aligned with the header, which uses
                                // the same flag.
                                if (p.mtvSetting.total.equalsIgnoreCase("1")) {
                                    row1.addView(total);
                                }
                            }
                        }
                        l1.addView(row1);

                        View ll_view = new View(getActivity());
                        LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        ll_view.setId(findId());
                        ll_view.setLayoutParams(view_params);
                        ll_view.setBackgroundColor(JfColors.get("fsv_hairline_color"));
                        // The divider goes only between rows, never after the last one. Three
                        // material rows get two dividers.
                        if (p.totalList.size() - 1 > i) {
                            l1.addView(ll_view);
                        }
                    }

                    matDetails.addView(l1);

                } else {
                    Log.d("totallist count ", String.valueOf(p.totalList.size()));
                    llMaterial.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }

    } // showMaterialTotal
}
