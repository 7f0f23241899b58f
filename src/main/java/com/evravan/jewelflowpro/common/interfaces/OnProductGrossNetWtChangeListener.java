package com.evravan.jewelflowpro.common.interfaces;

/**
 * Told the gross ("gross") or net weight of the product options page when it changes.
 */
public interface OnProductGrossNetWtChangeListener {
    void onProductGrossNetWtChangeL(String type, String value);
}
