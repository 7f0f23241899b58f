package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.util.Log;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;

import java.math.BigDecimal;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recalculates a product's net and gross weight when gross weight, size, karat, diamond,
 * certificate or hallmark is chosen, then passes the result on through changeGrossWt,
 * changeLabourRate and changeGoldRate.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {


    public String selectedGross = "0", selectedSize = "0", selectedKarat = "0", selectedTone = "0";
    public double changedGrossWt;

    public String previousSize = "0", previousKarat = "0", previousGross = "0", previousNet = "0", previousDiamond = "0";
    public boolean isKaratChange = false;

    public String whichMaster;
    public boolean isFromCart = false;
    private FullScreenFragment fullScreenFragment;
    public TextView tvSelectedGrossWt;
    public double changedNetWt = 0;

    public String mode;


    public double incDescValue;


    /**
     * The previous values are reset from the product defaults on every call, so each comparison is
     * against the defaults rather than the last selection. Empty numeric inputs count as 0.
     * karatId holds the parsed grossWeight and selectedSizValue the parsed karat.
     */
    public void Onchange_product_detail(Products product, String grossWeight, String size, String karat, String goldAdjustRate, String diamondId, String certificateRateId, String hallmarkRateId) {

        String changedGrossWt = grossWeight;
        previousGross = product.default_gross_wt;
        previousNet = product.default_net_wt;
        previousKarat = product.default_karat_id;
        previousSize = product.default_size_id;
        previousDiamond = product.default_diamond_id;
        // Only materials marked "Yes" count. They are taken out of the gross here and added back
        // in changeGrossWt.
        double totalMatWt = 0;
        if (product.materialList != null) {
            for (int m = 0; m < product.materialList.size(); m++) {
                if (product.materialList.get(m).mat_affects_wt.equalsIgnoreCase("Yes")) {
                    totalMatWt += pd(product.materialList.get(m).weight);
                }
            }
        }

        double selectedSizValue = 0;

        double karatIdOf = 0;
        double previousKaratId = 0;
        double karatId = 0;
        double selectedSizeValue = 0;

        if (previousSize.isEmpty()) {
            previousSize = "0";
        }

        if (!karat.isEmpty()) {
            selectedSizValue = Double.parseDouble(TextUtil.getNumericString(karat));
        } else {
            selectedSizValue = 0;
        }

        if (!previousKarat.isEmpty()) {
            previousKaratId = Double.parseDouble(TextUtil.getNumericString(previousKarat));
        } else {
            previousKaratId = 0;
        }

        if (!goldAdjustRate.isEmpty()) {
            karatIdOf = Double.parseDouble(TextUtil.getNumericString(goldAdjustRate));
        } else {
            karatIdOf = 0;
        }


        if (!grossWeight.isEmpty()) {
            karatId = Double.parseDouble(TextUtil.getNumericString(grossWeight));
        } else {
            karatId = 0;
        }

        if (!size.isEmpty()) {
            selectedSizeValue = Double.parseDouble(TextUtil.getNumericString(size));
        } else {
            selectedSizeValue = 0;
        }

        double earGrossWt;
        // A selected gross above 0 is reduced by the weight-bearing materials to get metal weight.
        // Otherwise the default net weight is used.
        if (Double.parseDouble(TextUtil.getNumericString(selectedGross)) > 0) {
            earGrossWt = (Double.parseDouble(TextUtil.getNumericString(selectedGross)) - totalMatWt);
        } else {
            earGrossWt = Double.parseDouble(TextUtil.getNumericString(previousNet));
        }

        // Only the first size whose name matches, ignoring case, sets the MOQ. The listener is
        // told only when one is registered.
        if (SingletonClass.getinstance().settings.get("change_moq_based_on_size").equalsIgnoreCase("Yes") && product.sizeMoqList != null) {
            for (int i = 0; i < product.sizeMoqList.size(); i++) {
                if (product.sizeMoqList.get(i).size_name.equalsIgnoreCase(size)) {
                    if (fullScreenFragment.onProductMoqChangeListener != null) {
                        fullScreenFragment.onProductMoqChangeListener.onProductMoqChangeL(product.sizeMoqList.get(i).moq);
                    }
                    break;
                }


            }
        }
        if (SingletonClass.getinstance().settings.get("change_labour_based_on_size").equalsIgnoreCase("Yes") && product.sizeLabourList != null) {

            for (int i = 0; i < product.sizeLabourList.size(); i++) {
                if (product.sizeLabourList.get(i).size_name.equalsIgnoreCase(size)) {
                    // This overwrites the rate of the first labour entry on the product itself, so
                    // later labour totals use it.
                    product.multiLabour.get(0).rate = product.sizeLabourList.get(i).labour;
                    break;
                }
            }
        }


        // Nothing differs from the defaults, so the labels are reset. Outside the cart, the
        // weights are still recomputed from the parsed gross.
        if (previousGross.equalsIgnoreCase(grossWeight) && previousKarat.equalsIgnoreCase(karat) && previousSize.equalsIgnoreCase(size) && previousDiamond.equalsIgnoreCase(diamondId) && product.default_certi_id.equalsIgnoreCase(certificateRateId) && product.default_hallmark_id.equalsIgnoreCase(hallmarkRateId))
        {

            setupLabelValuesData(product, "", "", "", "", "", "", "", "", "");
            if (!isFromCart) {
                selectedKarat = karat;
                changeGrossWt(product, earGrossWt, size, karat, diamondId, karatId + "");
            }
        } else {


            if (!karat.isEmpty()) {


                if (previousGross.equalsIgnoreCase(grossWeight) && previousKarat.equalsIgnoreCase(karat) && size.isEmpty() && diamondId.isEmpty() && product.default_certi_id.equalsIgnoreCase(certificateRateId) && product.default_hallmark_id.equalsIgnoreCase(hallmarkRateId)) {
                    setupLabelValuesData(product, "", "", "", "", "", "", "", "", "");

                } else if (previousGross.equalsIgnoreCase(grossWeight) && previousKarat.equalsIgnoreCase(karat) && diamondId.isEmpty() == false) {

                    // Only the diamond changed. The gross string is replaced by its parsed number,
                    // so "5.250" becomes "5.25".
                    changedGrossWt = karatId + "";

                } else if (previousKaratId < selectedSizValue && selectedSizValue != karatIdOf) {
                    Log.d("karat00011", goldAdjustRate);
                    for (int i = 0; i < product.multiKaratChangesRates.size(); i++) {
                        {
                            if (product.multiKaratChangesRates != null) {
                                if (product.multiKaratChangesRates.get(i).karat_from_name.equalsIgnoreCase(previousKarat) && product.multiKaratChangesRates.get(i).karat_name.equalsIgnoreCase(karat)) {

                                    earGrossWt = earGrossWt + (Double.parseDouble(TextUtil.getNumericString(product.multiKaratChangesRates.get(i).rate)) / 100) * earGrossWt;
                                    earGrossWt = new BigDecimal(earGrossWt).doubleValue();
                                }
                            }
                        }
                    }

                } else if (previousGross.equalsIgnoreCase(grossWeight) && selectedSizValue == karatIdOf) {
                    earGrossWt = new BigDecimal(earGrossWt).doubleValue();
                } else {
                    // When updating a cart line or changing karat, the matching pair's percent is
                    // taken off instead. For example, 10 g at 5 percent gives 9.5 g.
                    if (mode.equals("UpdateCart")) {

                        for (int i = 0; i < product.multiKaratChangesRates.size(); i++) {
                            if (product.multiKaratChangesRates != null) {
                                if (product.multiKaratChangesRates.get(i).karat_from_name.equalsIgnoreCase(previousKarat) && product.multiKaratChangesRates.get(i).karat_name.equalsIgnoreCase(karat)) {

                                    earGrossWt = earGrossWt - (Double.parseDouble(TextUtil.getNumericString(product.multiKaratChangesRates.get(i).rate)) / 100) * earGrossWt;
                                    earGrossWt = new BigDecimal(earGrossWt).doubleValue();
                                }
                            }


                        }

                    } else if (isKaratChange) {
                        for (int i = 0; i < product.multiKaratChangesRates.size(); i++) {
                            if (product.multiKaratChangesRates != null) {
                                if (product.multiKaratChangesRates.get(i).karat_from_name.equalsIgnoreCase(previousKarat) && product.multiKaratChangesRates.get(i).karat_name.equalsIgnoreCase(karat)) {

                                    earGrossWt = earGrossWt - (Double.parseDouble(TextUtil.getNumericString(product.multiKaratChangesRates.get(i).rate)) / 100) * earGrossWt;
                                    earGrossWt = new BigDecimal(earGrossWt).doubleValue();
                                }
                            }


                        }
                    }


                }
                selectedKarat = karat;
            }


            Log.d("sam - defaultNetWt", String.valueOf(earGrossWt));
            // This local shadows the field of the same name. The field is set only in
            // changeGrossWt.
            double changedNetWt = earGrossWt;
            if (SingletonClass.getinstance().settings.get("size_change_wt_on").equalsIgnoreCase("calculation")) {
                if (product.sizeCalculationType != null && product.sizeCalculationType.equalsIgnoreCase("proportionate")) {
                    if (SingletonClass.getinstance().settings.get("size_diameter_based_wt_change").equalsIgnoreCase("Yes")) {
                        if (product.diameterForSizesList != null && product.diameterForSizesList.size() > 0) {
                            double selctedDiamtr = 0, prevDiamtr = 0;
                            for (int i = 0; i < product.diameterForSizesList.size(); i++) {
                                if (product.diameterForSizesList.get(i).size.equalsIgnoreCase(size)) {
                                    if (!product.diameterForSizesList.get(i).diameter.equalsIgnoreCase("")) {
                                        selctedDiamtr = pd(product.diameterForSizesList.get(i).diameter);
                                    }
                                    break;
                                }
                            }
                            for (int i = 0; i < product.diameterForSizesList.size(); i++) {
                                if (product.diameterForSizesList.get(i).size.equalsIgnoreCase(previousSize)) {
                                    prevDiamtr = pd(product.diameterForSizesList.get(i).diameter);
                                    break;


                                }
                            }

                            // The weight scales with diameter. For example, 10 g going from
                            // diameter 50 to 55 gives 11 g.
                            changedNetWt = (selctedDiamtr * earGrossWt) / prevDiamtr;
                            changedNetWt = new BigDecimal(changedNetWt).doubleValue();
                        }

                    } else {
                        // The weight scales with the size number. For example, 10 g going from
                        // size 10 to 12 gives 12 g. A previous size of 0 leaves the weight
                        // unchanged.
                        if (!previousSize.isEmpty() && Double.parseDouble(TextUtil.getNumericString(previousSize)) != 0) {
                            changedNetWt = (selectedSizeValue * earGrossWt) / Double.parseDouble(TextUtil.getNumericString(previousSize));
                            changedNetWt = new BigDecimal(changedNetWt).doubleValue();
                        }
                    }

                } else {
                    if (!size.isEmpty()) {
                        double sizeVal = Double.parseDouble(TextUtil.getNumericString(size));
                        double prevSizeVal = Double.parseDouble(TextUtil.getNumericString(previousSize));
                        if (previousGross.equalsIgnoreCase(changedGrossWt) && previousSize.equalsIgnoreCase(size) && karat.isEmpty() && diamondId.isEmpty()) {

                            setupLabelValuesData(product, "", "", "", "", "", "", "", "", "");

                        } else if (previousGross.equalsIgnoreCase(changedGrossWt) && previousSize.equalsIgnoreCase(size) && diamondId.isEmpty() == false) {

                            changedNetWt = new BigDecimal(changedNetWt).doubleValue();
                            changedGrossWt = karatId + "";


                        } else if (prevSizeVal < sizeVal) {
                            // size difference in tenths, reduced to whole steps when it is a whole number
                            int exponent = (int) Math.round((sizeVal - prevSizeVal) * 10);
                            String a = exponent + "";
                            if (a != null && a.charAt(a.length() - 1) == '0') {
                                // Steps are counted in tenths of a size. A count ending in 0 is a
                                // whole number of sizes and becomes whole steps: size 7 to 8 gives
                                // 10, then 1 step, while 7 to 7.5 stays 5 steps.
                                exponent = Integer.parseInt(Integer.toString(exponent / 10));
                            }

                            if (product.multiSizeRates.get(1) != null && !product.multiSizeRates.get(1).isEmpty()) {

                                incDescValue = Double.parseDouble(TextUtil.getNumericString(product.multiSizeRates.get(1)));
                                // Index 1 of multiSizeRates is the increase percent per step. For
                                // example, 10 g at 2 percent over 1 step gives 10.2 g. An empty
                                // rate leaves the weight unchanged.
                                changedNetWt = earGrossWt + ((earGrossWt * incDescValue) / 100) * exponent;
                                changedNetWt = new BigDecimal(changedNetWt).doubleValue();
                            }
                        } else {
                            // Equal sizes also reach this branch when the earlier checks fail. The
                            // count is then 0, so the weight does not change.
                            int exponent = (int) Math.round((prevSizeVal - sizeVal) * 10);


                            String a = exponent + "";
                            if (a != null && a.charAt(a.length() - 1) == '0') {
                                exponent = Integer.parseInt(Integer.toString(exponent / 10));
                            }
                            // Index 0 holds the decrease percent per step. For example, 10 g at 2
                            // percent over 3 steps gives 9.4 g.
                            if (product.multiSizeRates.get(0) != null && !product.multiSizeRates.get(0).isEmpty()) {

                                incDescValue = Double.parseDouble(TextUtil.getNumericString(product.multiSizeRates.get(0)));
                                changedNetWt = earGrossWt - (((earGrossWt * incDescValue) / 100) * exponent);
                                changedNetWt = new BigDecimal(changedNetWt).doubleValue();
                            }
                            selectedSize = size;
                        }
                    }
                }
            }
            else if(SingletonClass.getinstance().settings.get("size_change_wt_on").equalsIgnoreCase("value")){
                // Both gross and net are taken from the listed weight of the first size whose name
                // matches. With no match, both keep their earlier values.
                if(product.sizeWeightList!=null) {
                    for (int i = 0; i < product.sizeWeightList.size(); i++) {
                        if (product.sizeWeightList.get(i).size_name.equalsIgnoreCase(size)) {
                            changedGrossWt = product.sizeWeightList.get(i).weight;
                            changedNetWt = pd(changedGrossWt);
                            break;
                        }
                    }
                }
            }

            // The lookup is nested by gross, karat, size and tone. Any missing key throws
            // JSONException, which is logged, and the weights computed above are kept.
            if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master")) {
                try {
                    JSONObject jsonSelection = product.JSONData.getJSONObject("selection_multiple_inventory");
                    JSONObject jsonObject = jsonSelection.getJSONObject(selectedGross).getJSONObject(selectedKarat).getJSONObject(selectedSize).getJSONObject(selectedTone);
                    changedGrossWt = jsonObject.getString("max_gross_wt");
                    changedNetWt = Double.parseDouble(jsonObject.getString("max_net_wt"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // selectedKarat equals karat unless karat was empty. In that case it keeps the earlier
            // selection.
            changeGrossWt(product, changedNetWt, size, selectedKarat, diamondId, changedGrossWt);
        }
    }

    /**
     * Gross is the net weight, formatted to gwt_decimal_count decimals, plus the weight-bearing
     * materials. For example, net 4.57 with 0.3 g of material gives 4.87 g.
     */
    public void changeGrossWt(Products product, double changedNetWt, String size, String karat, String diamondId, String changedGrossWt) {
        double changedNetWtNew = changedNetWt;
        double changedGrossWtNew = Double.parseDouble(TextUtil.getNumericString(changedGrossWt));

        double totalMatWt = 0;
        if (product.materialList != null) {
            for (int m = 0; m < product.materialList.size(); m++) {
                if (product.materialList.get(m).mat_affects_wt.equalsIgnoreCase("Yes")) {
                    totalMatWt += pd(product.materialList.get(m).weight);
                }
            }
        }
        BigDecimal a = new BigDecimal(JfNumberFormatter.decimalFormat(String.valueOf(changedNetWtNew), SingletonClass.getinstance().settings.get("gwt_decimal_count")));
        BigDecimal b = new BigDecimal(totalMatWt);
        double c = a.add(b).doubleValue();
        changedGrossWtNew = new BigDecimal(c).doubleValue();
        // A listed karat weight replaces the computed gross, and net becomes that gross minus
        // material weight.
        if (SingletonClass.getinstance().settings.get("karat_change_wt_on").equalsIgnoreCase("value") && product.karatWeightList != null) {
            for (Products.WeightKaratVise karatVise : product.karatWeightList) {
                if (karatVise.name.equalsIgnoreCase(karat)) {
                    double addWt = Double.parseDouble(TextUtil.getNumericString(karatVise.weight));
                    if (SingletonClass.getinstance().settings.get("size_diameter_based_wt_change").equalsIgnoreCase("Yes")) {
                        // The listed weight is per default_size_divider and is rescaled to the
                        // chosen size's diameter. For example, 6 g with divider 60 at diameter 65
                        // gives 6.5 g. A size not in the list keeps the divider, so the weight is
                        // unchanged.
                        double perUnitWt = addWt / Double.parseDouble(TextUtil.getNumericString(product.default_size_divider));
                        double pdDiamtr = Double.parseDouble(TextUtil.getNumericString(product.default_size_divider));
                        for (Products.DiameterForSize diameterForSize : product.diameterForSizesList) {
                            if (diameterForSize.size.equalsIgnoreCase(size)) {
                                pdDiamtr = Double.parseDouble(TextUtil.getNumericString(diameterForSize.diameter));
                            }
                        }
                        addWt = perUnitWt * pdDiamtr;
                    }
                    changedNetWtNew = Double.parseDouble(JfNumberFormatter.decimalFormat(addWt - totalMatWt, SingletonClass.getinstance().settings.get("gwt_decimal_count")));
                    changedGrossWtNew = Double.parseDouble(JfNumberFormatter.decimalFormat(addWt, SingletonClass.getinstance().settings.get("gwt_decimal_count")));

                    break;
                }
            }
        }
        this.changedNetWt = changedNetWtNew;
        this.changedGrossWt = changedGrossWtNew;
        // The label shows selectedGross, not the gross computed above.
        tvSelectedGrossWt.setText(selectedGross);
        changeLabourRate(product, changedNetWtNew, changedGrossWtNew, size, karat, diamondId);

    }

    public void changeLabourRate(Products product, double changedNetWt, double changedGrossWt, String size, String karat, String diamondId) {
        String grossWt = changedGrossWt + "";
        String netWt = changedNetWt + "";
        double totalLabour = showLabourTotal(product, grossWt, netWt);
        // The labour total is rounded to a whole amount. For example, 123.5 becomes 124.
        totalLabour = Math.round(totalLabour);
        changeGoldRate(product, changedNetWt, changedGrossWt, size, totalLabour, karat, diamondId);
    }

    /**
     * Gold total is weight times the rate of the first karat that matches, ignoring case. Net
     * weight is used unless calc_karat_amt_on is "1", in which case gross is used. For example,
     * 4.5 g at 6000 gives 27000.
     */
    public void changeGoldRate(Products product, double changedNetWt, double changedGrossWt, String size, double labourTotal, String karat, String diamondId) {
        boolean changedRate = false;
        double goldTotal = 0;
        if (product.multiKaratRates != null && product.multiKaratRates.size() > 0) {
            for (int i = 0; i < product.multiKaratRates.size(); i++) {
                if (karat.equalsIgnoreCase(product.multiKaratRates.get(i).karat_value)) {
                    double karatRate = Double.parseDouble(TextUtil.getNumericString(product.multiKaratRates.get(i).rate));
                    double defaultNetWt = changedNetWt;
                    if (SingletonClass.getinstance().settings.get("calc_karat_amt_on").equalsIgnoreCase("1"))
                        defaultNetWt = changedGrossWt;

                    goldTotal = defaultNetWt * karatRate;
                    changedRate = true;

                    makeDiamondRateTotalList(product, changedGrossWt, changedNetWt, goldTotal, labourTotal, karatRate, size, karat, diamondId);
                    break;
                }
            }
        }

        if (!changedRate) {
            // no rate for the selected karat: gold total and karat rate stay zero
            double karatRate = 0;
            goldTotal = 0;
            makeDiamondRateTotalList(product, changedGrossWt, changedNetWt, goldTotal, labourTotal, karatRate, size, karat, diamondId);

        }
    }

}
