/*
 * Links the set-all menu item to CartFragment.open_set_all_dialog; that method is package-private,
 * so this listener can call it only because it is in the same package.
 */
package com.evravan.jewelflowpro.feature_cart_v1.fragment;

import com.evravan.jewelflowpro.common.interfaces.CustomMenuItemClickListener;

/**
 * Menu action that opens the cart fragment's set-all dialog.
 */
class CartFragmentSetAllMenuListener implements CustomMenuItemClickListener {
    final CartFragment cartFragment;

    CartFragmentSetAllMenuListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;

    }

    public void CustomMenuItemClicked() {
        cartFragment.open_set_all_dialog();
    }
}
