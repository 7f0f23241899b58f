package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.ModelSizeQty;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Shows the size/quantity list and the labour table for one product. It writes totals back into
 * fullScreenFragment and receives qty changes from AdpMultiSizeQtyDialog.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange
{
    private FullScreenFragment fullScreenFragment;
    public String productId="";
    private Activity activity;
    public Products product;
    public String selectedKarat="0";
    AdpMultiSizeQtyDialog adpSizeQtyDialog;
    RecyclerView rcySize;
    public TextView headerLabourDetails;
    public LinearLayout llLabour, labourDetails;
    LinearLayout layQtySize;
    public ArrayList<String> checkedSize = new ArrayList<>();
    /**
     * Rebuilds the size/qty rows from checkedSize, reusing the current adapter's entries matched
     * by size text ignoring case. A reused entry keeps its qty unless its weight differs from
     * selectedWeight, in which case weight is replaced and qty reset to 1. Sizes no longer checked
     * are dropped. An empty checkedSize gives an empty list, but the layout is still shown.
     */
    private void showQTYLayout(double selectedWeight)
    {
        ArrayList<ModelSizeQty> arrayListSizeQty = new ArrayList<ModelSizeQty>();
        ArrayList<ModelSizeQty> arrSizeQty = new ArrayList<ModelSizeQty>();

        if (adpSizeQtyDialog != null && adpSizeQtyDialog.getItem().size() > 0) {
            arrSizeQty = adpSizeQtyDialog.getItem();
        }

        for (String checkSize : checkedSize) {
            if (arrSizeQty != null && arrSizeQty.size() > 0) {
                boolean found = false;
                for (int i = 0; i < arrSizeQty.size(); i++) {
                    if (arrSizeQty.get(i).getSizeText().equalsIgnoreCase(checkSize)) {
                        found = true;
                        // The existing object is reused and changed in place, not copied.
                        ModelSizeQty modelSizeQty = arrSizeQty.get(i);
                        // Exact double comparison. setWeight stores "" + selectedWeight (e.g.
                        // "5.0"), which parses back to the same value, so an unchanged weight
                        // keeps the user's qty.
                        if (selectedWeight != Double.parseDouble(modelSizeQty.getWeight())) {
                            modelSizeQty.setWeight("" + selectedWeight);
                            modelSizeQty.setQty(1);
                        }
                        arrayListSizeQty.add(modelSizeQty);
                        break;
                    }
                }
                if (!found) {
                    ModelSizeQty modelSizeQty = new ModelSizeQty();
                    modelSizeQty.setSizeText(checkSize);
                    modelSizeQty.setWeight("" + selectedWeight);
                    modelSizeQty.setTotalWeight("" + selectedWeight);
                    modelSizeQty.setQty(1);
                    arrayListSizeQty.add(modelSizeQty);
                }
            } else {
                ModelSizeQty modelSizeQty = new ModelSizeQty();
                modelSizeQty.setSizeText(checkSize);
                modelSizeQty.setWeight("" + selectedWeight);
                modelSizeQty.setTotalWeight("" + selectedWeight);
                modelSizeQty.setQty(1);
                arrayListSizeQty.add(modelSizeQty);
            }
        }

        // Sizes are ordered numerically, so "10" follows "9". A size text that is not an integer,
        // such as "2.5", makes Integer.parseInt throw.
        Collections.sort(arrayListSizeQty, new Comparator<ModelSizeQty>() {
            @Override
            public int compare(ModelSizeQty p1, ModelSizeQty p2) {
                return Integer.compare(Integer.parseInt(p1.getSizeText()), Integer.parseInt(p2.getSizeText()));
            }
        });

        {
            layQtySize.setVisibility(View.VISIBLE);

            // A new adapter replaces the old one each time. The list built above is how previous
            // quantities carry over.
            adpSizeQtyDialog = new AdpMultiSizeQtyDialog(getActivity(), arrayListSizeQty, fullScreenFragment.default_min_quantity, "" + selectedWeight, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcySize.setLayoutManager(linearLayoutManager);
            rcySize.setNestedScrollingEnabled(false);
            rcySize.setAdapter(adpSizeQtyDialog);

            // Must run after the adapter is set, since calculateWeight reads adpSizeQtyDialog. The
            // pager height is updated last so it measures the visible list.
            calculateWeight();
            fullScreenFragment.updateViewPagerHeight();
        }

    }

    /**
     * Writes the total to fullScreenFragment according to moq_type. "product_piece" sums
     * quantities. "product_weight" sums weight * qty; for example, 2.5 g x 2 + 3.0 g x 1 = 8.0.
     * Any other moq_type leaves the totals unchanged.
     */
    private void calculateWeight()
    {
        if(product.moq_type.equalsIgnoreCase("product_piece"))
        {
            int total_qty=0;
            for(int i=0;i<adpSizeQtyDialog.getItem().size();i++)
            {
                total_qty=total_qty+adpSizeQtyDialog.getItem().get(i).getQty();
            }
            fullScreenFragment.tvTotalWt.setText("Total Pcs:     "+total_qty+" pcs");
            fullScreenFragment.totalPcs = total_qty;
        }
        else if(product.moq_type.equalsIgnoreCase("product_weight"))
        {
            double total_qty=0;
            for(int i=0;i<adpSizeQtyDialog.getItem().size();i++)
            {
                ModelSizeQty mdSizeQty=adpSizeQtyDialog.getItem().get(i);
                total_qty=total_qty+(Double.parseDouble(mdSizeQty.getWeight())*mdSizeQty.getQty());
            }

            String strQty = JfNumberFormatter.decimalFormat(total_qty, SingletonClass.getinstance().settings.get("gwt_decimal_count"));

            fullScreenFragment.tvTotalWt.setText("Total Wt:     "+strQty+" gms");
            // totalWeight is parsed back from the formatted text, so it equals the rounded value
            // shown, not the raw sum.
            fullScreenFragment.totalWeight = Double.parseDouble(strQty);
        }
    }

    /**
     * Tries the YouTube app scheme first and falls back to the web watch page only when no
     * activity handles the app intent.
     */
    private void showVideo(String video_id)
    {
        Log.d("RELOAD-" + productId, "reload showVideo");
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + video_id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + video_id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

    /**
     * Rebuilds the labour table into labourDetails on every call. removeAllViews first keeps
     * repeated calls from stacking tables. It returns the sum of labour amounts of visible rows
     * only when the amount column is shown, otherwise 0.
     */
    private double showLabourTotal(Products product, String szGrossWt, String szNetWt) {
        Log.d("RELOAD-" + productId, "reload showLabourTotal");
        double totalLabourAmt = 0;
        labourDetails.removeAllViews();

        if (product.multiLabour != null && product.multiLabour.size() > 0) {
            llLabour.setVisibility(View.VISIBLE);
            headerLabourDetails.setText(SingletonClass.getinstance().settings.get("fsv_labour_details_title"));
            TableLayout tableLayout = new TableLayout(getActivity());
            tableLayout.setId(findId());

            if (ViewUtil.init().isLandScapeMode(getActivity())) {
                tableLayout.setPadding(10, 5, 10, 5);
            } else {
                tableLayout.setPadding(10, 10, 10, 10);
            }

            TableLayout.LayoutParams tableLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

            TableRow trHeaderLabour = new TableRow(activity);

            if (ViewUtil.init().isLandScapeMode(getActivity())) {
                tableLP.setMargins(0, 0, 0, 5);
            } else {
                tableLP.setMargins(0, 0, 0, 10);
            }

            trHeaderLabour.setLayoutParams(tableLP);
            trHeaderLabour.setBackgroundColor(Color.TRANSPARENT);

            if (ViewUtil.init().isLandScapeMode(getActivity())) {
                trHeaderLabour.setPadding(0, 5, 0, 5);
            } else {
                trHeaderLabour.setPadding(0, 10, 0, 10);
            }

            // True when show_labour_amount_column is "No". The amount header and amount cells are
            // built only when this is false, so true means the amount column is hidden.
            boolean showLabourAmtColumn;
            if (SingletonClass.getinstance().settings.get("show_labour_amount_column").equalsIgnoreCase("No")) {
                showLabourAmtColumn = true;
            } else {
                showLabourAmtColumn = false;
            }

            // Every column has weight 3, so name, rate and amount sum to 9 and two columns sum to
            // 6. A hidden rate column forces 6 below, which overrides this choice. With only the
            // name column, it gets half the row width.
            if (showLabourAmtColumn) {
                trHeaderLabour.setWeightSum(6.0f);
            } else {
                trHeaderLabour.setWeightSum(9.0f);
            }

            if (SingletonClass.getinstance().settings.get("show_labour_rate_column").equalsIgnoreCase("No")) {
                trHeaderLabour.setWeightSum(6.0f);
            }

            // Table header
            TextView tvLabourNameTitle = new TextView(activity);
            tvLabourNameTitle.setText(R.string.NAME);
            tvLabourNameTitle.setId(findId());
            tvLabourNameTitle.setGravity(Gravity.START);
            tvLabourNameTitle.setPadding(5, 5, 5, 5);
            tvLabourNameTitle.setTextAppearance(getActivity(), R.style.subtitle);
            tvLabourNameTitle.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
            tvLabourNameTitle.setTextSize(14f);
            tvLabourNameTitle.setTextColor(JfColors.get("fullscreen_label_color"));
            trHeaderLabour.addView(tvLabourNameTitle);

            if (SingletonClass.getinstance().settings.get("show_labour_rate_column").equalsIgnoreCase("Yes")) {
                TextView tvLabourRateTitle = new TextView(activity);
                tvLabourRateTitle.setText(getString(R.string.RATE));
                tvLabourRateTitle.setId(findId());
                tvLabourRateTitle.setGravity(Gravity.END);
                tvLabourRateTitle.setPadding(5, 5, 5, 5);
                tvLabourRateTitle.setTextAppearance(getActivity(), R.style.subtitle);
                tvLabourRateTitle.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
                tvLabourRateTitle.setTextSize(14f);
                tvLabourRateTitle.setTextColor(JfColors.get("fullscreen_label_color"));
                trHeaderLabour.addView(tvLabourRateTitle);
            }

            if (!showLabourAmtColumn) {
                TextView tvLabourAmountTitle = new TextView(activity);
                tvLabourAmountTitle.setText(SingletonClass.getinstance().settings.get("labour_amount_column_title"));
                tvLabourAmountTitle.setId(findId());
                tvLabourAmountTitle.setGravity(Gravity.END);
                tvLabourAmountTitle.setTextAppearance(getActivity(), R.style.subtitle);
                tvLabourAmountTitle.setPadding(5, 5, 5, 5);
                tvLabourAmountTitle.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
                tvLabourAmountTitle.setTextSize(14f);
                tvLabourAmountTitle.setTextColor(JfColors.get("fullscreen_label_color"));
                trHeaderLabour.addView(tvLabourAmountTitle);
            }

            tableLayout.removeAllViews();
            tableLayout.addView(trHeaderLabour);

            // Table Rows
            for (int i = 0; i < product.multiLabour.size(); i++) {
                // Only entries with visible_on_frontend "1" get a row. A null value is skipped.
                if (product.multiLabour.get(i).visible_on_frontend != null &&
                        product.multiLabour.get(i).visible_on_frontend.equalsIgnoreCase("1")) {
                    TableRow trHeaderRow = new TableRow(activity);
                    trHeaderRow.setId(findId());
                    trHeaderLabour.setLayoutParams(tableLP);
                    trHeaderRow.setBackgroundColor(Color.TRANSPARENT);

                    if (ViewUtil.init().isLandScapeMode(getActivity())) {
                        trHeaderRow.setPadding(0, 5, 0, 5);
                    } else {
                        trHeaderRow.setPadding(0, 10, 0, 10);
                    }

                    if (showLabourAmtColumn) {
                        trHeaderLabour.setWeightSum(6.0f);
                    } else {
                        trHeaderRow.setWeightSum(9.0f);
                    }

                    if (SingletonClass.getinstance().settings.get("show_labour_rate_column").equalsIgnoreCase("No")) {
                        trHeaderRow.setWeightSum(6.0f);
                    }

                    TextView tvLabourName = new TextView(activity);
                    tvLabourName.setId(findId());
                    if (product.multiLabour.get(i).labour_name.isEmpty()) {
                        tvLabourName.setText("");
                    } else {
                        tvLabourName.setText(product.multiLabour.get(i).labour_name);
                    }
                    tvLabourName.setGravity(Gravity.START);
                    tvLabourName.setMaxLines(1);
                    tvLabourName.setPadding(5, 5, 5, 5);
                    tvLabourName.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
                    tvLabourName.setTextColor(JfColors.get("fullscreen_value_color"));
                    trHeaderRow.addView(tvLabourName);

                    if (SingletonClass.getinstance().settings.get("show_labour_rate_column").equalsIgnoreCase("Yes")) {
                        TextView tvLabourRate = new TextView(activity);
                        tvLabourRate.setId(findId());
                        if (product.multiLabour.get(i).rate.isEmpty()) {
                            tvLabourRate.setText("");
                        } else {
                            double labourRate = Double.parseDouble(product.multiLabour.get(i).rate);

                            // Type 1 rates are percentages, shown as the plain number with an
                            // optional " %". Other rates are shown as money.
                            if (product.multiLabour.get(i).type.equals("1")) {
                                tvLabourRate.setText(labourRate + "");
                                if (SingletonClass.getinstance().settings.get("labour_rate_column_show_percent_symbol").equalsIgnoreCase("Yes")) {
                                    tvLabourRate.append(" %");
                                }
                            } else {
                                tvLabourRate.setText(JfNumberFormatter.convertAndFormatMoney(labourRate));
                            }
                        }
                        tvLabourRate.setGravity(Gravity.END);
                        tvLabourRate.setMaxLines(1);
                        tvLabourRate.setPadding(5, 5, 5, 5);
                        tvLabourRate.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
                        tvLabourRate.setTextColor(JfColors.get("fullscreen_value_color"));
                        trHeaderRow.addView(tvLabourRate);
                    }

                    if (!showLabourAmtColumn) {
                        TextView tvLabourAmount = new TextView(activity);
                        tvLabourAmount.setId(findId());
                        // An empty amount leaves the cell blank and adds nothing to the total. A
                        // formula is used only when at least one weight string is non-empty.
                        // Otherwise the stored amount is shown as is.
                        if (product.multiLabour.get(i).amount.isEmpty()) {
                            tvLabourAmount.setText("");
                        } else if ((szNetWt != null && !szNetWt.isEmpty()) || (szGrossWt != null && !szGrossWt.isEmpty())) {
                            double labourAmount=0;

                            Log.d("labour_amount_", "1st");
                            // Calculation on netwt/grwt

                            // Labour type 1 is a percentage rate, 2 a rate per gram, others a fixed rate
                            if ( product.multiLabour.get(i).type.equalsIgnoreCase("1")) {
                                Log.d("labour_amount_", "2st");
                                // With a karat fine percent list, the percent for selectedKarat is
                                // added to the rate before multiplying by weight. For example, (10
                                // + 75) * 4 g / 100 = 3.4. This branch does not multiply by
                                // karat_type_rate. Without the list, the rate 12 on 5 g with
                                // karat_type_rate 6000 gives 0.12 * 5 * 6000 = 3600.
                                if (SingletonClass.getinstance().settings.get("labour_amount_column_type").equalsIgnoreCase("fine")) {
                                    Log.d("labour_amount_", "3st");
                                    if(product.karatFinePercentList != null && product.karatFinePercentList.size() != 0){
                                        double tmpRate;
                                        double labourRate= Double.parseDouble(product.multiLabour.get(i).rate);
                                        for (Products.KaratFinePercent klist : product.karatFinePercentList) {
                                            if (klist.karat.equalsIgnoreCase(selectedKarat)) {
                                                tmpRate = labourRate+Double.parseDouble(klist.percent);
                                                labourRate = tmpRate;
                                                break;
                                            }
                                        }

                                        // calc_labour_per_gram_amt_on "1" selects gross weight and
                                        // any other value selects net weight. The same choice is
                                        // repeated in every weight-based formula below.
                                        labourAmount = labourRate * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(szGrossWt) : TextUtil.getNumericString(szNetWt));
                                        labourAmount = labourAmount/100d;


                                    }else{
                                        labourAmount = (Double.parseDouble(product.multiLabour.get(i).rate)/100d) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(szGrossWt) : TextUtil.getNumericString(szNetWt));
                                        labourAmount = labourAmount * Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).karat_type_rate));
                                    }
                                } else if (SingletonClass.getinstance().settings.get("labour_amount_column_type").equalsIgnoreCase("amount")) {
                                    if(product.karatFinePercentList != null && product.karatFinePercentList.size() != 0){
                                        labourAmount = Double.parseDouble(product.multiLabour.get(i).rate) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(szGrossWt) : TextUtil.getNumericString(szNetWt));
                                        labourAmount = labourAmount/100d;
                                        labourAmount = labourAmount * Double.parseDouble(product.multiLabour.get(i).karat_type_rate);
                                    }else{
                                        labourAmount = (Double.parseDouble(product.multiLabour.get(i).rate)/100d) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(szGrossWt) : TextUtil.getNumericString(szNetWt));
                                        labourAmount = labourAmount * Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).karat_type_rate));
                                    }
                                }
                            } else if (product.multiLabour.get(i).type.equalsIgnoreCase("2")) {
                                // Type 2 is a rate per gram, so 250 per gram on 4.2 g gives 1050.
                                labourAmount = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).rate)) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(szGrossWt) : TextUtil.getNumericString(szNetWt));
                            }else{
                                // Any other type uses the rate itself as a fixed amount,
                                // independent of weight.
                                labourAmount = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).rate));
                            }

                            // Updating totalLabourAmt
                            totalLabourAmt += labourAmount;

                            // Labour Amount Rounding
                            if (SingletonClass.getinstance().settings.get("labour_amount_rounding").equalsIgnoreCase("Yes")) {
                                // Rounding and decimal formatting happen after the amount is added
                                // to totalLabourAmt, so the returned total is the sum of unrounded
                                // amounts. With rounding on, 10.2 is shown as 11 but adds 10.2 to
                                // the total. Math.ceil always rounds up, so 10.01 also becomes 11.
                                labourAmount = Math.ceil(labourAmount);
                            }

                            labourAmount = Double.parseDouble(JfNumberFormatter.decimalFormat(labourAmount, SingletonClass.getinstance().settings.get("labour_amount_decimal")));
                            if (SingletonClass.getinstance().settings.get("labour_amount_column_show_rupee_symbol").equalsIgnoreCase("Yes")) {
                                tvLabourAmount.setText(JfNumberFormatter.convertAndFormatMoneyNoRound(labourAmount));
                            } else {
                                tvLabourAmount.setText(JfNumberFormatter.convertAndFormatMoneyNoRS(labourAmount));
                            }

                        } else {
                            // No calculation

                            double labourAmount = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).amount));

                            // Updating totalLabourAmt
                            totalLabourAmt += labourAmount;

                            // Labour Amount Rounding
                            if (SingletonClass.getinstance().settings.get("labour_amount_rounding").equalsIgnoreCase("Yes")) {
                                labourAmount = Math.ceil(labourAmount);
                            }

                            labourAmount = Double.parseDouble(JfNumberFormatter.decimalFormat(labourAmount, SingletonClass.getinstance().settings.get("labour_amount_decimal")));
                            if (SingletonClass.getinstance().settings.get("labour_amount_column_show_rupee_symbol").equalsIgnoreCase("Yes")) {
                                tvLabourAmount.setText(JfNumberFormatter.convertAndFormatMoneyNoRound(labourAmount));
                            } else {
                                tvLabourAmount.setText(JfNumberFormatter.convertAndFormatMoneyNoRS(labourAmount));
                            }
                        }

                        tvLabourAmount.setGravity(Gravity.END);
                        tvLabourAmount.setMaxLines(1);
                        tvLabourAmount.setPadding(5, 5, 5, 5);
                        tvLabourAmount.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
                        tvLabourAmount.setTextColor(JfColors.get("fullscreen_value_color"));
                        trHeaderRow.addView(tvLabourAmount);
                    }

                    tableLayout.addView(trHeaderRow);

                    // Hair line
                    View lineView = new View(getActivity());
                    LinearLayout.LayoutParams lineViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                    lineView.setId(findId());
                    lineView.setLayoutParams(lineViewLP);
                    lineView.setBackgroundColor(JfColors.get("fsv_hairline_color"));

                    // No hairline after the last entry of multiLabour.
                    if (product.multiLabour.size() - 1 > i)
                        tableLayout.addView(lineView);
                }
            }

            labourDetails.addView(tableLayout);
        } else {
            // No labour list
            llLabour.setVisibility(View.GONE);
        }

        // This hides the section only after the table is built, so the table is still filled and
        // the total is still computed and returned.
        if (SingletonClass.getinstance().show_wastage.equalsIgnoreCase("0")) {
            llLabour.setVisibility(View.GONE);
        }

        if (product.show_labour_details.equalsIgnoreCase("0") && SingletonClass.getinstance().show_wastage.equalsIgnoreCase("0")) {
            llLabour.setVisibility(View.GONE);
        }
        return totalLabourAmt;
    }
}
