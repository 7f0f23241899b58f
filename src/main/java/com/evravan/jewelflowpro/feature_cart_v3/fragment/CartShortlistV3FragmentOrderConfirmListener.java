package com.evravan.jewelflowpro.feature_cart_v3.fragment;

import com.evravan.jewelflowpro.feature_cart_v2.adapter.CartLineAdapter;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;

/**
 * The place-order confirm: "Yes" shows how many items go to the order, and dismissing that alert
 * opens the finalize screen.
 */
class CartShortlistV3FragmentOrderConfirmListener implements JfAlerts.OnButtonClickListener {
    final CartShortlistV3Fragment fragment;

    CartShortlistV3FragmentOrderConfirmListener(CartShortlistV3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryButtonClick() {
        CartLineAdapter.orderAlert(fragment.requireActivity(), fragment.adapter.lines.size())
                .setOnDismissListener(new CartShortlistV3FragmentDismissListener(this)).show();
    }

    @Override
    public void onSecondaryButtonClick() {
    }
}
