package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.evravan.jewelflowpro.common.interfaces.OnProductVariantChanged;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.helper_classes.DiamondDataBaseHelper;
import com.evravan.jewelflowpro.utils.jfview.JfTBG;
import java.util.ArrayList;

/**
 * Variant pricing screen for one product and its sub-products. Quantity changes from the
 * multi-size dialog arrive through qtyChange.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {
    private Activity activity;
    public Products product;
    private OnProductVariantChanged productVariantChangedCallback;
    public String selectedKarat = "0";
    public String selectedCertification = "0";
    public String selectedHallmark = "0";
    /**
     * When a flag is false, getFinalProductTotal prices the product's default certification or
     * hallmark and writes that default back into selectedCertification or selectedHallmark.
     */
    public boolean hasCertificationSelection, hasHallmarkingSelection;
    public TextView tvSelectedDiamondClarity;
    public JfTBG clarityTbg;
    /**
     * Swaps the diamond clarity options after a color or clarity pick, reprices the diamond
     * materials and refreshes the labels. appliedIndex 0 means the main product; n means
     * subProductList entry n-1.
     */
    @SuppressLint("DefaultLocale")
    private void getClarityBasedOnColor(String from, int appliedIndex,
                                               String selectedColorName, String selectedClarityName) {
        DiamondDataBaseHelper dbHelper = new DiamondDataBaseHelper(activity);

        Products applyProduct = (appliedIndex == 0) ? product : product.subProductList.get(appliedIndex - 1);

        // An empty or null clarity falls back to the product's default clarity.
        if (selectedClarityName == null || selectedClarityName.isEmpty()) {
            selectedClarityName = applyProduct.default_diamond_clarity;
        }

        // 1️⃣ Scan the material groups to retrieve shape & cut (each group stops at its first diamond)
        ArrayList<ArrayList<Products.Material>> materialData = applyProduct.groupedMaterialList;
        ArrayList<String> groupNames = applyProduct.Material_name_List;

        Products.Material firstDiamondMaterial = null;
        // Only the inner loop breaks. Afterwards this holds the first diamond of the last group,
        // or that group's last material if it has no diamond. With no groups it stays null.
        for (int i = 0; i < groupNames.size(); i++) {
            for (int j = 0; j < materialData.get(i).size(); j++) {
                Products.Material mat = materialData.get(i).get(j);
                firstDiamondMaterial = mat;
                if (mat.type.equalsIgnoreCase("Diamond")) {
                    break;
                }
            }
        }

        String shapeId = firstDiamondMaterial.shape_id;
        String cutId = firstDiamondMaterial.cut_id;

        // 2️⃣ Get color_id
        String colorId = "";
        // If no color name matches, colorId stays empty and is still passed to the lookups below.
        for (Products.Diamond diamond : applyProduct.multiDiamondColorArr) {
            if (diamond.color_name.equalsIgnoreCase(selectedColorName)) {
                colorId = diamond.color_id;
                break;
            }
        }

        // 3️⃣ Determine CTS per piece
        double cts = pd(firstDiamondMaterial.cts) / pd(firstDiamondMaterial.pieces);

        // --- CLARITY LOOKUP IF COLOR CHANGED ---
        if (from.equalsIgnoreCase("color")) {

            ArrayList<Products.Diamond> clarityList = dbHelper.getClarity(
                    colorId,
                    cts + "",
                    cts + "",
                    firstDiamondMaterial.sieve_size_id + "",
                    firstDiamondMaterial.shape_id + "",
                    firstDiamondMaterial.cut_id + ""
            );

            // An empty lookup leaves the existing clarity lists untouched.
            if (clarityList.size() > 0) {
                boolean found = false;
                for (Products.Diamond c : clarityList) {
                    if (c.clarity_name.equalsIgnoreCase(applyProduct.default_diamond_clarity)) {
                        found = true;
                        break;
                    }
                }
                // The default is kept while the new color still offers it; otherwise the first
                // returned clarity becomes the default.
                if (!found)
                    applyProduct.default_diamond_clarity = clarityList.get(0).clarity_name;

                // Update model
                applyProduct.multiDiamondClarityArr.clear();
                applyProduct.multiDiamondClarityArr.addAll(clarityList);

                applyProduct.multiDiamondClarity.clear();
                for (Products.Diamond clarity : clarityList) {
                    applyProduct.multiDiamondClarity.add(clarity.clarity_name);
                }

                // Dropdown mode only sets the label to the requested clarity. Toggle mode also
                // switches selectedClarityName to the default, so the rate below is looked up for
                // that clarity.
                if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("dropdown")) {
                    tvSelectedDiamondClarity.setText(selectedClarityName);
                } else {
                    if (clarityTbg != null) {
                        selectedClarityName = applyProduct.default_diamond_clarity;
                        clarityTbg.updateItemList(applyProduct.multiDiamondClarity);
                        clarityTbg.updateSelectedItemWithINFSupport(applyProduct.default_diamond_clarity);
                    }

                }
            }
        }

        // --- RATE LOOKUP ---
        String clarityId = "";
        // With no name match, clarityId stays empty.
        for (Products.Diamond d : applyProduct.multiDiamondClarityArr) {
            if (d.clarity_name.equalsIgnoreCase(selectedClarityName)) {
                clarityId = d.clarity_id;
                break;
            }
        }

        double rate = dbHelper.getRate(
                colorId,
                clarityId,
                shapeId,
                cutId,
                SingletonClass.getinstance().user_slab_id,
                cts + "",
                cts + "",
                firstDiamondMaterial.sieve_size_id
        );

        // If rate found -> update materials with new rate/clarity
        if (rate > 0 && applyProduct.materialList.size() > 0) {

            ArrayList<Products.Total> totalList = applyProduct.totalList;

            // Totals are zeroed before re-summing, otherwise repeated calls would add on top of
            // the old values.
            for (Products.Total t : totalList) t.total = "0.0";

            for (int i = 0; i < groupNames.size(); i++) {
                for (int j = 0; j < applyProduct.groupedMaterialList.get(i).size(); j++) {

                    Products.Material material = applyProduct.groupedMaterialList.get(i).get(j);

                    if (material.type.equalsIgnoreCase("Diamond")) {
                        if(!SingletonClass.getinstance().dia_mark_up_per.isEmpty())rate+= ((pd(SingletonClass.getinstance().dia_mark_up_per))/100.00)*rate;
                        // Example: rate 110 on 0.5 cts gives subtotal 55; with other_charges 5 the
                        // total is 60.
                        double subtotal = rate * pd(material.cts);
                        double total = subtotal + pd(material.other_charges);

                        material.clarity_id = clarityId;
                        material.clarity_name = selectedClarityName;
                        material.rate = JfNumberFormatter.decimalFormat(rate,"2");
                        material.subtotal =JfNumberFormatter.decimalFormat(subtotal,"2");
                        material.total = JfNumberFormatter.decimalFormat(total,"2");
                        material.amount = JfNumberFormatter.decimalFormat(total,"2");

                    }

                    // Update totalList
                    for (Products.Total t : totalList) {
                        // Every material, not only diamonds, adds its total to the entry with the
                        // same material type id.
                        if (material.mat_type_id.equalsIgnoreCase(t.material_type_id)) {
                            t.total = (pd(t.total) + pd(material.total)) + "";
                        }
                    }
                }
            }
        }

        // --- UI UPDATE ---

        // Find selected indexes
        int colorIndex = applyProduct.multiDiamondColor.indexOf(selectedColorName);
        // indexOf compares exactly and returns -1 when the name is absent, unlike the
        // case-insensitive matching above.
        int clarityIndex = applyProduct.multiDiamondClarity.indexOf(selectedClarityName);

        // Update labels
        OnCatalogueValueChange("diamond_color", colorIndex, 0, product.multiDiamondClarity, null);
        OnCatalogueValueChange("diamond_clarity", clarityIndex, 0, product.multiDiamondClarity, null);

    }

    @SuppressLint("SetTextI18n")
    private void replaceClarity(Spinner claritySpinner, int matPosi, int pos, int applyPosition,
                                       String selectedColorName, String selectedClarityName) {

        DiamondDataBaseHelper dbHelper = new DiamondDataBaseHelper(activity);

        Products applyProduct = (applyPosition == 0) ? product : product.subProductList.get(applyPosition - 1);
        Products.Material material = applyProduct.groupedMaterialList.get(matPosi).get(pos);

        String colorId = "";
        for (Products.Diamond color : material.selection_diamond_color_catalogue) {
            if (color.color_name.equalsIgnoreCase(selectedColorName)) {
                colorId = color.color_id;
                break;
            }
        }

        double cts = pd(material.cts) / pd(material.pieces);

        ArrayList<Products.Diamond> getclrarity = dbHelper.getClarity(
                colorId,
                cts + "",
                cts + "",
                material.sieve_size_id + "",
                material.shape_id + "",
                material.cut_id + ""
        );

        if (getclrarity.size() > 0) {

            // Falls back to the first clarity when the previous one is not offered for this color.
            int selectedPosition = 0;
            for (int i = 0; i < getclrarity.size(); i++) {
                if (getclrarity.get(i).clarity_name.equalsIgnoreCase(selectedClarityName)) {
                    selectedPosition = i;
                    break;
                }
            }

            material.selection_diamond_clarity_catalogue.clear();
            material.selection_diamond_clarity_catalogue.addAll(getclrarity);
            material.selection_diamond_clarity_list.clear();

            for (Products.Diamond clarity : getclrarity) {
                material.selection_diamond_clarity_list.add(clarity.clarity_name);
            }

            material.selectedDiamondClarityPosi = selectedPosition;
            material.selectedDiamondClarity = material.selection_diamond_clarity_list.get(selectedPosition);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    getActivity(),
                    android.R.layout.simple_spinner_item,
                    material.selection_diamond_clarity_list
            );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            claritySpinner.setAdapter(adapter);
            // Keeps the spinner on the same item the model records in selectedDiamondClarityPosi.
            claritySpinner.setSelection(selectedPosition);
        }
    }
    /**
     * Price = metal + material totals + rounded labour + certification + hallmark, with the MRP
     * markup applied last to that sum.
     */
    private double getFinalProductTotal(Products applyProduct) {
        double finalProductPrice = 0;
            double karatRate = 0;
            if (applyProduct.multiKaratRates != null && applyProduct.multiKaratRates.size() > 0)
                for (int i = 0; i < applyProduct.multiKaratRates.size(); i++) {
                    // The karat matches on default_karat_id. Weight is gross when
                    // calc_karat_amt_on is "1", otherwise net. Example: rate 5000 × 2.5 g = 12500.
                    if (applyProduct.default_karat_id.equalsIgnoreCase(applyProduct.multiKaratRates.get(i).karat_value))
                        karatRate += Double.parseDouble(TextUtil.getNumericString(applyProduct.multiKaratRates.get(i).rate)) * pd(SingletonClass.getinstance().settings.get("calc_karat_amt_on").equalsIgnoreCase("1") ? applyProduct.default_gross_wt : applyProduct.default_net_wt);
                }
            finalProductPrice += karatRate;


            if (applyProduct.materialList != null)
                for (int i = 0; i < applyProduct.materialList.size(); i++) {
                    finalProductPrice += pd(applyProduct.materialList.get(i).total);
                }


            double lb = 0;
            String netweight = applyProduct.default_net_wt, grossweight = applyProduct.default_gross_wt;
            //Labour
            if (applyProduct.multiLabour != null) {
                for (int i = 0; i < applyProduct.multiLabour.size(); i++) {
                    double finalProductLb = 0;
                    // When both weights are empty, the stored labour amount is used as is, and no
                    // labour markup is added.
                    if ((netweight != null && !netweight.isEmpty()) || (grossweight != null && !grossweight.isEmpty())) {
                        // Type "1" is a percentage of weight, type "2" is a rate per gram, and any
                        // other type is a fixed rate.
                        if (product.multiLabour.get(i).type.equalsIgnoreCase("1")) {
                            if (SingletonClass.getinstance().settings.get("labour_amount_column_type").equalsIgnoreCase("fine")) {
                                if (product.karatFinePercentList != null && product.karatFinePercentList.size() != 0) {
                                    double fine = Double.parseDouble(product.multiLabour.get(i).rate);
                                    for (Products.KaratFinePercent karatFinePercent : product.karatFinePercentList) {
                                        if (karatFinePercent.karat.equalsIgnoreCase(selectedKarat)) {
                                            fine += Double.parseDouble(karatFinePercent.percent);
                                            break;
                                        }
                                    }
                                    // The karat's percent is added to the labour rate, then
                                    // applied to the weight. Example: (12 + 75) × 10 g / 100 =
                                    // 8.7.
                                    finalProductLb = (fine * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(grossweight) : TextUtil.getNumericString(netweight))) / 100;
                                } else {
                                    // Example: rate 10 gives 10% of 5 g = 0.5, times
                                    // karat_type_rate 6000 = 3000.
                                    finalProductLb = ((Double.parseDouble(product.multiLabour.get(i).rate) / 100) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(grossweight) : TextUtil.getNumericString(netweight))) * Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).karat_type_rate));
                                }
                            } else if (SingletonClass.getinstance().settings.get("labour_amount_column_type").equalsIgnoreCase("amount")) {
                                if (product.karatFinePercentList != null && product.karatFinePercentList.size() != 0) {
                                    finalProductLb = ((Double.parseDouble(product.multiLabour.get(i).rate) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(grossweight) : TextUtil.getNumericString(netweight))) / 100) * Double.parseDouble(product.multiLabour.get(i).karat_type_rate);
                                } else {
                                    finalProductLb = ((Double.parseDouble(product.multiLabour.get(i).rate) / 100) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(grossweight) : TextUtil.getNumericString(netweight))) * Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).karat_type_rate));
                                }
                            }
                        } else if (product.multiLabour.get(i).type.equalsIgnoreCase("2")) {
                            // Example: 200 per gram × 5 g = 1000.
                            finalProductLb = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).rate)) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(grossweight) : TextUtil.getNumericString(netweight));
                        } else
                            finalProductLb = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).rate));

                        // Example: a 10% labour markup turns 1000 into 1100.
                        if(!SingletonClass.getinstance().labour_mark_up_per.isEmpty()) finalProductLb+=((pd(SingletonClass.getinstance().labour_mark_up_per))*finalProductLb)/100.00;


                    } else {
                        finalProductLb = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).amount));

                    }
                    lb += finalProductLb;
                }
            // The labour sum is rounded to the nearest whole unit before it is added to the price.
            finalProductPrice += (Math.round(lb));


            }

            if (hasCertificationSelection) {
                if (product.multiCertificationRates != null && !product.multiCertificationRates.isEmpty()) {
                    for (int i = 0; i < product.multiCertificationRates.size(); i++) {
                        if (selectedCertification.equalsIgnoreCase(product.multiCertificationRates.get(i).name)) {
                            String certificationRate = product.multiCertificationRates.get(i).rate;
                            double crt;
                            // Calc type "1" multiplies the rate by the certificate's cts; any
                            // other type charges the rate once.
                            if (product.multiCertificationRates.get(i).certification_calc_type.equalsIgnoreCase("1")) {
                                crt = Double.parseDouble(TextUtil.getNumericString(certificationRate)) * Double.parseDouble(TextUtil.getNumericString(product.multiCertificationRates.get(i).cts));
                            } else {
                                crt = Double.parseDouble(TextUtil.getNumericString(certificationRate));
                            }
                            finalProductPrice += crt;
                        }
                    }
                }
            } else {
                for (int i = 0; i < product.multiCertificationRates.size(); i++) {
                    if (product.default_certi_id.equalsIgnoreCase(product.multiCertificationRates.get(i).name)) {
                        String certificationRate = product.multiCertificationRates.get(i).rate;
                        double crt;
                        if (product.multiCertificationRates.get(i).certification_calc_type.equalsIgnoreCase("1")) {
                            crt = Double.parseDouble(TextUtil.getNumericString(certificationRate)) * Double.parseDouble(TextUtil.getNumericString(product.multiCertificationRates.get(i).cts));
                        } else {
                            crt = Double.parseDouble(TextUtil.getNumericString(certificationRate));
                        }
                        selectedCertification = product.default_certi_id;
                        finalProductPrice += crt;
                    }
                }
            }


            if (hasHallmarkingSelection) {
                if (product.multiHallmarkingRates != null && !product.multiHallmarkingRates.isEmpty()) {
                    for (int i = 0; i < product.multiHallmarkingRates.size(); i++) {
                        if (selectedHallmark.equalsIgnoreCase(product.multiHallmarkingRates.get(i).name)) {
                            // Rate times default_piece_id. An empty piece id counts as 0, which
                            // zeroes the hallmark charge.
                            finalProductPrice += Double.parseDouble(TextUtil.getNumericString(product.multiHallmarkingRates.get(i).rate)) * Double.parseDouble(TextUtil.getNumericString(product.default_piece_id.isEmpty() ? "0" : product.default_piece_id));
                        }
                    }
                }
            } else {
                for (int i = 0; i < product.multiHallmarkingRates.size(); i++) {
                    if (product.default_hallmark_id.equalsIgnoreCase(product.multiHallmarkingRates.get(i).name)) {
                        finalProductPrice += Double.parseDouble(TextUtil.getNumericString(product.multiHallmarkingRates.get(i).rate)) * Double.parseDouble(TextUtil.getNumericString(product.default_piece_id.isEmpty() ? "0" : product.default_piece_id));
                        selectedHallmark = product.default_hallmark_id;
                    }
                }
            }


            // An empty or "0" markup is skipped. Example: 10% on 20000 gives 22000.
            if (SingletonClass.getinstance().display_type.equalsIgnoreCase("mrp") && !SingletonClass.getinstance().mrp_mark_up_per.isEmpty() && !SingletonClass.getinstance().mrp_mark_up_per.equalsIgnoreCase("0"))
                finalProductPrice += (pd(SingletonClass.getinstance().mrp_mark_up_per) * finalProductPrice) / 100;


        return finalProductPrice;
    }

    /**
     * Plain parse. Empty or non-numeric text throws NumberFormatException, and null throws
     * NullPointerException.
     */
    private double pd(String s) {
        return Double.parseDouble(s);
    }

    /**
     * Parses after passing the text through TextUtil.getNumericString.
     */
    private double pdn(String s) {
        return Double.parseDouble(TextUtil.getNumericString(s));
    }


    /**
     * Without a registered callback the change is dropped.
     */
    private void updateProductVariant(String key, String value) {
        if (productVariantChangedCallback != null) {
            productVariantChangedCallback.productVariantChanged(key, value);
        }
    }

    private void updateTotalLable(String total) {
        if (productVariantChangedCallback != null) {
            productVariantChangedCallback.productTotalChanged(total);
        }
    }

    /**
     * Any quantity change in the dialog triggers a weight recalculation.
     */
    @Override
    public void qtyChange() {
        calculateWeight();
    }
}
