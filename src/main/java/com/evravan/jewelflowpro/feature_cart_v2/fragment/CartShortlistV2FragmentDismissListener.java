/*
 * Waits for a JfAlerts dialog to be dismissed, then opens FinalizeOrderActivity from the cart
 * shortlist fragment. It reaches that fragment through the fragment field of the order-confirm
 * listener that owns it.
 */
package com.evravan.jewelflowpro.feature_cart_v2.fragment;

import android.content.Intent;

import com.evravan.jewelflowpro.feature_order.FinalizeOrderActivity;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;

class CartShortlistV2FragmentDismissListener implements JfAlerts.OnDismissListener {

    final CartShortlistV2FragmentOrderConfirmListener parent;

    CartShortlistV2FragmentDismissListener(CartShortlistV2FragmentOrderConfirmListener o) {
        parent = o;
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent(this.parent.fragment.getActivity(), FinalizeOrderActivity.class);
        this.parent.fragment.startActivity(intent);
    }
}
