package com.evravan.jewelflowpro.common.models;

/**
 * One row of the estimate screen: a name (Gold, a material group, Making, Va or the lump sum), its
 * current amount, whether it can be checked for a selective change, and whether it is checked.
 */
public class PrintEstimateCurrentValueModel {
    private String materialName;
    private String materialValue;
    private boolean checkable;
    private boolean checked;

    public PrintEstimateCurrentValueModel(String materialName, String materialValue, boolean checkable, boolean checked) {
        this.materialName = materialName;
        this.materialValue = materialValue;
        this.checkable = checkable;
        this.checked = checked;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialValue() {
        return materialValue;
    }

    public void setMaterialValue(String materialValue) {
        this.materialValue = materialValue;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
