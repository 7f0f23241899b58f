package com.evravan.jewelflowpro.common.interfaces;

/**
 * Told when the options page picks another variant or its total changes.
 */
public interface OnProductVariantChanged {
    void productVariantChanged(String productId, String variantName);

    void productTotalChanged(String total);
}
