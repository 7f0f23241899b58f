package com.evravan.jewelflowpro.common.interfaces;

/**
 * Told the quantity entered in the full-screen view.
 */
public interface OnQuantityChangeListerer {
    void OnQuantityChange(int qty);
}
