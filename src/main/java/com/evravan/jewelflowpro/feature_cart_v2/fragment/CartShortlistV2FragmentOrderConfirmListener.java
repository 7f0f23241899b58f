package com.evravan.jewelflowpro.feature_cart_v2.fragment;

import com.evravan.jewelflowpro.feature_cart_v2.adapter.CartLineAdapter;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;

/**
 * The place-order confirm: "Yes" shows how many items go to the order, and dismissing that alert
 * opens the finalize screen.
 */
class CartShortlistV2FragmentOrderConfirmListener implements JfAlerts.OnButtonClickListener {
    final CartShortlistV2Fragment fragment;

    CartShortlistV2FragmentOrderConfirmListener(CartShortlistV2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryButtonClick() {
        CartLineAdapter.orderAlert(fragment.requireActivity(), fragment.adapter.lines.size())
                .setOnDismissListener(new CartShortlistV2FragmentDismissListener(this)).show();
    }

    @Override
    public void onSecondaryButtonClick() {
    }
}
