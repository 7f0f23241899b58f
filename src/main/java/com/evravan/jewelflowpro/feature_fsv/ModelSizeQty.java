package com.evravan.jewelflowpro.feature_fsv;

/**
 * One row of the multi-size stepper: a size, its quantity and the weight of one piece.
 */
public class ModelSizeQty {

    private String sizeText = "";
    private int qty = 1;
    private String weight = "0";
    private String totalWeight = "0";

    public ModelSizeQty() {
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }
}
