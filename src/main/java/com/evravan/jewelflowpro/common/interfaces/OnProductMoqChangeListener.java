package com.evravan.jewelflowpro.common.interfaces;

/**
 * Told the new minimum order quantity when an option changes it.
 */
public interface OnProductMoqChangeListener {
    void onProductMoqChangeL(String moq);
}
