package com.evravan.jewelflowpro.feature_cart_v3.fragment;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;

/**
 * The place-order confirm: "Yes" shows how many items go to the order, and dismissing that alert
 * opens the finalize screen.
 */
class CartShortlistV3Fragment$22 implements JfAlerts.OnButtonClickListener {
    final CartShortlistV3Fragment fragment;

    CartShortlistV3Fragment$22(CartShortlistV3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryButtonClick() {
        JfAlerts.with(fragment.requireActivity())
                .setTitle(true, fragment.getString(R.string.place_order))
                .setMessage(true, fragment.getString(R.string.order_items_next, fragment.adapter.lines.size()))
                .setPrimaryButton(true, fragment.getString(R.string.OK))
                .setShowCancelBtn(false)
                .setAlertType(4)
                .setOnDismissListener(new CartShortlistV3FragmentDismissListener(this))
                .show();
    }

    @Override
    public void onSecondaryButtonClick() {
    }
}
