package com.evravan.jewelflowpro.feature_fsv.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.jfview.JfTBG;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {
    public Products product;
    public JfTBG tbgGrossWt;
    public JfTBG tbgKarat;
    public JfTBG tbgSize;
    public String whichMaster;
    public String selectedGross = "0", selectedSize = "0", selectedKarat = "0", selectedDiamond = "0";
    public String selectedCertification = "0", selectedHallmark = "0";

    // Refreshes the gross weight, karat and size selectors from the inventory selection data
    private void updateCatalogueList() {
        if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master")) {
            try {
                if (product.JSONData != null && product.JSONData.has("selection_multiple_inventory") && product.JSONData.getJSONObject("selection_multiple_inventory").length() > 0) {
                    // An empty string or "0" means nothing is selected yet, so the product's
                    // defaults are used for each of the three levels.
                    if (selectedGross == null || selectedGross.equalsIgnoreCase("") || selectedGross.equalsIgnoreCase("0")) {
                        selectedGross = product.default_gross_wt;
                    }
                    if (selectedKarat == null || selectedKarat.equalsIgnoreCase("") || selectedKarat.equalsIgnoreCase("0")) {
                        selectedKarat = product.default_karat_id;
                    }
                    if (selectedSize == null || selectedSize.equalsIgnoreCase("") || selectedSize.equalsIgnoreCase("0")) {
                        selectedSize = product.default_size_id;
                    }
                    // The map nests as gross weight, then karat, then size, then karat id. Each
                    // level is read from the key chosen at the level above, so these steps must
                    // stay in this order.
                    JSONObject grossWights = product.JSONData.getJSONObject("selection_multiple_inventory");
                    ArrayList<String> gWList = getKeyList(grossWights);
                    // The product lists are refilled even when no selector view exists.
                    product.multiGross.clear();
                    product.multiGross.addAll(gWList);
                    if (tbgGrossWt != null) {
                        tbgGrossWt.updateItemList(gWList);
                        if(gWList.contains(selectedGross)){
                            tbgGrossWt.updateSelectedItemWithINFSupport(selectedGross);
                        }
                        else {
                            // A selection missing from the new keys falls back to the first key.
                            // Only the gross list is known to be non-empty; an empty karat or size
                            // list makes get(0) throw.
                            selectedGross=gWList.get(0);
                            tbgGrossWt.updateSelectedItemWithINFSupport(selectedGross);
                        }
                    }
                    JSONObject karatType = grossWights.getJSONObject(selectedGross);
                    ArrayList<String> karatList = getKeyList(karatType);
                    product.multiKarat.clear();
                    product.multiKarat.addAll(karatList);
                    if (tbgKarat != null) {
                        tbgKarat.updateItemList(karatList);
                        if(karatList.contains(selectedKarat)){
                            tbgKarat.updateSelectedItemWithINFSupport(selectedKarat);
                        }
                        else {
                            selectedKarat=karatList.get(0);
                            tbgKarat.updateSelectedItemWithINFSupport(selectedKarat);
                        }
                    }
                    JSONObject size = karatType.getJSONObject(selectedKarat);
                    ArrayList<String> sizeList = getKeyList(size);
                    product.multiSize.clear();
                    product.multiSize.addAll(sizeList);
                    if (tbgSize != null) {
                        tbgSize.updateItemList(sizeList);
                        if(sizeList.contains(selectedSize)){
                            tbgSize.updateSelectedItemWithINFSupport(selectedSize);
                        }
                        else {
                            selectedSize=sizeList.get(0);
                            tbgSize.updateSelectedItemWithINFSupport(selectedSize);
                        }
                    }
                    // The karat id passed here is always the product default, not selectedKarat.
                    Onchange_product_detail(product, selectedGross, selectedSize, selectedKarat, product.default_karat_id, selectedDiamond, selectedCertification, selectedHallmark);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys come back in JSONObject.keys() order, each passed through TextUtil.getNumericString. An
     * empty object gives an empty list.
     */
    private ArrayList<String> getKeyList(@NonNull JSONObject jsonObject) {
        ArrayList<String> list = new ArrayList<>();
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            list.add(TextUtil.getNumericString(it.next()));
        }
        return list;
    }

    //region---------------------------Get Count---------------------------
    private int getAvlCount(@NonNull String grossWt, @NonNull String karat, @NonNull String size, @NonNull String karatId) {
        int productQty = 0;
        try {
            if (product.JSONData != null && product.JSONData.has("selection_multiple_inventory") && whichMaster.equalsIgnoreCase("inventory_master")) {
                // A missing key at any level throws JSONException and the count stays 0. A
                // non-numeric quantity throws NumberFormatException, which is not caught here.
                productQty = Integer.parseInt(product.JSONData.getJSONObject("selection_multiple_inventory").getJSONObject(grossWt).getJSONObject(karat).getJSONObject(size).getJSONObject(karatId).getString("available_quantity"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productQty;
    }
}
