package com.evravan.jewelflowpro.common.interfaces;

import com.evravan.jewelflowpro.common.models.Products;

/**
 * Told when the full-screen view adds a product to, or removes it from, the cart or shortlist.
 */
public interface OnProductAddRemoveListener {
    void onProductAddRemove(String type, int action, int position, String value);

    void onAddToCartAndWishList(Products product);
}
