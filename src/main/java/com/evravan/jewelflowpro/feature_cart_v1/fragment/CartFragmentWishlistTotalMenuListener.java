/*
 * Handles a tap on the wishlist-total menu item for CartFragment, using the same rule as the
 * cart-total listener. A null or empty productList leads to the no_product_found JfToast call; any
 * other list constructs a TotalDialog on the host activity.
 */
package com.evravan.jewelflowpro.feature_cart_v1.fragment;

import com.evravan.jewelflowpro.R;
import android.widget.Toast;
import com.evravan.jewelflowpro.common.interfaces.CustomMenuItemClickListener;
import com.evravan.jewelflowpro.utils.dialogs.TotalDialog;
import com.evravan.jewelflowpro.utils.jflib.JfToast;

class CartFragmentWishlistTotalMenuListener implements CustomMenuItemClickListener {
    final CartFragment cartFragment;

    CartFragmentWishlistTotalMenuListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;

    }

    public void CustomMenuItemClicked() {
        // Because || short-circuits, null is checked before isEmpty, so a null list takes the
        // toast branch without throwing.
        if (cartFragment.productList == null || cartFragment.productList.isEmpty() || cartFragment.productList.size() == 0)
            JfToast.makeText(cartFragment.getActivity(), cartFragment.getString(R.string.no_product_found), Toast.LENGTH_LONG);
        else
            new TotalDialog(cartFragment.getActivity());
    }
}
