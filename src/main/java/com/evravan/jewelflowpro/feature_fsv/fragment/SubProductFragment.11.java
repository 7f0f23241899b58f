package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.util.Log;
import androidx.fragment.app.Fragment;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import java.util.ArrayList;

/**
 * Builds the diamond rate totals and recalculates the overall product cost, including
 * certification, hallmarking, MRP markup and taxes.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {
    public boolean hasCertificationSelection;
    public boolean hasHallmarkingSelection;
    public String selectedCertification = "0";
    public String selectedHallmark = "0";


    /**
     * Builds per-diamond rate and amount lists, then shows the material sheet and recalculates the
     * total. Both lists stay null when the product has no multiDiamond or groupedMaterialList
     * entries, and null is passed on as is.
     */
    public void makeDiamondRateTotalList(Products product, double eqiGrossWeightVal, double eqiGoldRateText, double eqiTotalStoneChg, double eqiTotalMaking, double totalLabourCharge, String sizePosition, String qtyPosition, String changedDiamond) {
        ArrayList<String> diamondRateTotalList = null;
        ArrayList<String> diamondRateList = null;
        if (product.multiDiamond != null && product.multiDiamond.size() > 0 && product.groupedMaterialList != null && product.groupedMaterialList.size() > 0) {
            diamondRateTotalList = new ArrayList<>();
            diamondRateList = new ArrayList<>();
            for (int j = 0; j < product.groupedMaterialList.size(); j++) {
                if (product.groupedMaterialList.get(j) != null) {
                    for (int k = 0; k < product.groupedMaterialList.get(j).size(); k++) {
                        if (product.groupedMaterialList.get(j).get(k).type.equalsIgnoreCase("diamond")) {
                            double diamond_weight = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(j).get(k).cts));
                            if (product.groupedMaterialList.get(j).get(k).multiDiamondRates != null && product.groupedMaterialList.get(j).get(k).multiDiamondRates.size() > 0) {
                                for (int dm = 0; dm < product.groupedMaterialList.get(j).get(k).multiDiamondRates.size(); dm++) {
                                    Log.wtf("!!!changedDiamond", "changedDiamond= " + changedDiamond);
                                    // Only the rate whose name matches changedDiamond is used, so
                                    // a null changedDiamond adds nothing for diamonds that have
                                    // rates. If several names match, each adds its own entry.
                                    if (changedDiamond != null && changedDiamond.equalsIgnoreCase(product.groupedMaterialList.get(j).get(k).multiDiamondRates.get(dm).name)) {
                                        double diamond_rate = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(j).get(k).multiDiamondRates.get(dm).rate));
                                        // The amount is rate times carats, e.g. 50000 × 0.25 =
                                        // 12500.0. It is kept unformatted, while the rate itself
                                        // is shown to 2 decimals.
                                        String diamondTotal = diamond_rate * diamond_weight + "";
                                        String diamond_rate_ = JfNumberFormatter.decimalFormat(String.valueOf(diamond_rate), "2") + "";
                                        diamondRateList.add(diamond_rate_);
                                        diamondRateTotalList.add(diamondTotal);
                                    }
                                }
                            } else {
                                // A diamond with no rate options still adds a "0.0" pair, so every
                                // such diamond gets an entry in both lists.
                                String diamond_rate = "0.0";
                                String grmTotal = "0.0";
                                diamondRateList.add(diamond_rate);
                                diamondRateTotalList.add(grmTotal);
                            }
                        }

                    }
                }
            }
        }
        showMaterialBottomSheet(product, "", diamondRateList, diamondRateTotalList, "", "",
                eqiGrossWeightVal, eqiGoldRateText, totalLabourCharge + "", eqiTotalStoneChg, 0.0, sizePosition, eqiTotalMaking, qtyPosition);
        // Material total starts at 0.0 here; reCalculateTotalCost adds the materialList totals to
        // it.
        reCalculateTotalCost(product, eqiGrossWeightVal, eqiGoldRateText, totalLabourCharge + "", eqiTotalStoneChg, 0.0, sizePosition, eqiTotalMaking, qtyPosition);
    }

    /**
     * Cost is built in a fixed order: materials, stones, labour, certification, hallmarking, then
     * MRP markup, then taxes. Moving a step changes which charges later percentages apply to.
     */
    public void reCalculateTotalCost(Products product, double eqiGrossWeightVal, double eqiGoldRateText,
                                     String totalLailqty, double eqiTotalStoneChg, double materialTotal
            , String position, double totalMaking, String qtyPosition) {
        if (product.materialList != null) {
            for (int i = 0; i < product.materialList.size(); i++) {
                materialTotal += pd(product.materialList.get(i).total);
            }
        }
        // Falls back to the computed labour total when no making charge was given
        double labourTotal = Math.round(totalMaking == 0.0 ? showLabourTotal(product, "", "") : totalMaking);
        double grand_total = materialTotal + eqiTotalStoneChg + labourTotal;
        String certification = "";
        if (hasCertificationSelection) {
            if (product.multiCertificationRates != null && !product.multiCertificationRates.isEmpty()) {
                for (int j = 0; j < product.multiCertificationRates.size(); j++) {

                    if (selectedCertification.equalsIgnoreCase(product.multiCertificationRates.get(j).name)) {
                        String certTotal = product.multiCertificationRates.get(j).rate;
                        double cert_calc_type;
                        // Calc type "1" charges per carat, e.g. 500 × 0.8 = 400. Any other type
                        // charges the flat rate.
                        if (product.multiCertificationRates.get(j).certification_calc_type.equalsIgnoreCase("1")) {
                            cert_calc_type = Double.parseDouble(TextUtil.getNumericString(certTotal)) * Double.parseDouble(TextUtil.getNumericString(product.multiCertificationRates.get(j).cts));
                        } else {
                            cert_calc_type = Double.parseDouble(TextUtil.getNumericString(certTotal));
                        }
                        certification = cert_calc_type + "";
                        // Every matching name adds its charge, but certification keeps only the
                        // last one.
                        grand_total = grand_total + cert_calc_type;
                    }

                }
            }
        } else {
            // With no user choice, the product's default certification is priced and also stored
            // as selectedCertification.
            for (int j = 0; j < product.multiCertificationRates.size(); j++) {
                if (product.default_certi_id.equalsIgnoreCase(product.multiCertificationRates.get(j).name)) {
                    String certTotal = product.multiCertificationRates.get(j).rate;
                    double cert_calc_type;
                    if (product.multiCertificationRates.get(j).certification_calc_type.equalsIgnoreCase("1")) {
                        cert_calc_type = Double.parseDouble(TextUtil.getNumericString(certTotal)) * Double.parseDouble(TextUtil.getNumericString(product.multiCertificationRates.get(j).cts));
                    } else {
                        cert_calc_type = Double.parseDouble(TextUtil.getNumericString(certTotal));
                    }
                    selectedCertification = product.default_certi_id;
                    certification = cert_calc_type + "";
                    grand_total = grand_total + cert_calc_type;
                }
            }

        }
        String hallCharge = "";
        if (hasHallmarkingSelection) {
            if (product.multiHallmarkingRates != null && !product.multiHallmarkingRates.isEmpty()) {
                for (int j = 0; j < product.multiHallmarkingRates.size(); j++) {

                    if (selectedHallmark.equalsIgnoreCase(product.multiHallmarkingRates.get(j).name)) {
                        // Hallmarking is rate times default_piece_id, so an empty piece id gives a
                        // charge of 0.
                        double hall_calc_type = Double.parseDouble(TextUtil.getNumericString(product.multiHallmarkingRates.get(j).rate)) * Double
                                .parseDouble(TextUtil.getNumericString(product.default_piece_id.isEmpty() ? "0" : product.default_piece_id));

                        grand_total = grand_total + hall_calc_type;
                        hallCharge = hall_calc_type + "";
                    }
                }
            }
        } else {
            for (int j = 0; j < product.multiHallmarkingRates.size(); j++) {
                if (product.default_hallmark_id.equalsIgnoreCase(product.multiHallmarkingRates.get(j).name)) {
                    double hall_calc_type = Double.parseDouble(TextUtil.getNumericString(product.multiHallmarkingRates.get(j).rate))
                            * Double.parseDouble(TextUtil.getNumericString(product.default_piece_id.isEmpty() ? "0" : product.default_piece_id));
                    grand_total = grand_total + hall_calc_type;
                    hallCharge = hall_calc_type + "";
                    // The default hallmark becomes the selection, as with certification.
                    selectedHallmark = product.default_hallmark_id;
                }
            }

        }
        if (SingletonClass.getinstance().display_type.equalsIgnoreCase("mrp")) {
            // An empty or "0" markup leaves the total unchanged. Otherwise, e.g., 10% on 10000
            // gives 11000.
            if (!SingletonClass.getinstance().mrp_mark_up_per.isEmpty() && !SingletonClass.getinstance().mrp_mark_up_per.equalsIgnoreCase("0")) {
                double diff = pd(SingletonClass.getinstance().mrp_mark_up_per) * grand_total / 100;
                grand_total = grand_total + diff;
            }
        }


        ArrayList<String> taxAmountList = new ArrayList<>();
        if (product.multiTaxes != null && !product.multiTaxes.isEmpty()) {
            for (int i = 0; i < product.multiTaxes.size(); i++) {
                double tax_per = Double.parseDouble(TextUtil.getNumericString(product.multiTaxes.get(i).tax_percentage));
                // Taxes compound: each one is taken on a total that already includes the earlier
                // taxes. For example, two 3% taxes on 10000 give 300 and then 309, for 10609.
                double total_amt = tax_per * grand_total / 100;
                taxAmountList.add(total_amt + "");
                grand_total += total_amt;
            }
        }
        showOtherChargesTotal(product, certification, hallCharge, taxAmountList);
        setupLabelValuesData(product, eqiGrossWeightVal + "", eqiGoldRateText + "", totalLailqty + "", eqiTotalStoneChg + "", grand_total + "", position, labourTotal + "", qtyPosition, certification);
    }
}
