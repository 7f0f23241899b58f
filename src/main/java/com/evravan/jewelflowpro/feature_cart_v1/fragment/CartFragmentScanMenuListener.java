/*
 * Opens the QR scanner activity when the scan menu item is tapped. The one exception: if the
 * cart_operation_based_on_session setting is Yes and session_id is "0", it opens the session list
 * activity instead.
 */
package com.evravan.jewelflowpro.feature_cart_v1.fragment;

import android.content.Intent;

import com.evravan.jewelflowpro.common.interfaces.CustomMenuItemClickListener;
import com.evravan.jewelflowpro.feature_cart_qr.CartQrCodeScanner;
import com.evravan.jewelflowpro.feature_ss.CartSessionListActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;

class CartFragmentScanMenuListener implements CustomMenuItemClickListener {
    final CartFragment cartFragment;

    CartFragmentScanMenuListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;

    }

    public void CustomMenuItemClicked() {
        // The setting is compared without regard to case, and only Yes turns on the session check.
        // Any other value goes straight to the scanner.
        if (SingletonClass.getinstance().settings.get("cart_operation_based_on_session").equalsIgnoreCase("Yes")) {
            // With session_id "0", CartSessionListActivity is started in place of the scanner.
            if (SingletonClass.getinstance().session_id.equals("0")) {
                Intent intent = new Intent(cartFragment.getContext(), CartSessionListActivity.class);
                // This branch starts the activity through the fragment's context, while both
                // scanner branches call startActivity on the fragment itself.
                cartFragment.getContext().startActivity(intent);

            } else {
                cartFragment.startActivity(new Intent(cartFragment.getActivity(), CartQrCodeScanner.class));
            }
        } else {
            cartFragment.startActivity(new Intent(cartFragment.getActivity(), CartQrCodeScanner.class));
        }
    }
}
