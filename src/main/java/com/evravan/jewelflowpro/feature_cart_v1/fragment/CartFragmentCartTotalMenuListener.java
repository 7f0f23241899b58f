/*
 * Handles a tap on the cart-total menu item for CartFragment. When the fragment's productList
 * holds at least one entry, it constructs a TotalDialog on the host activity; otherwise it passes
 * the no_product_found string to JfToast.
 */
package com.evravan.jewelflowpro.feature_cart_v1.fragment;

import com.evravan.jewelflowpro.R;
import android.widget.Toast;
import com.evravan.jewelflowpro.common.interfaces.CustomMenuItemClickListener;
import com.evravan.jewelflowpro.utils.dialogs.TotalDialog;
import com.evravan.jewelflowpro.utils.jflib.JfToast;

class CartFragmentCartTotalMenuListener implements CustomMenuItemClickListener {
    final CartFragment cartFragment;

    CartFragmentCartTotalMenuListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;

    }

    public void CustomMenuItemClicked() {
        // Null is tested first, so isEmpty is never called on a null list. Null and empty lists
        // both go to the else branch.
        if (cartFragment.productList != null && !cartFragment.productList.isEmpty() && cartFragment.productList.size() != 0) {
            new TotalDialog(cartFragment.getActivity());
        } else {
            JfToast.makeText(cartFragment.getActivity(), cartFragment.getString(R.string.no_product_found), Toast.LENGTH_LONG);
        }
    }
}
