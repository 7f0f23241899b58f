/*
 * Handles the cart's custom menu item. When session-based cart operation is on and no session has
 * been picked yet, it opens the session list; in every other case it opens the cart QR code
 * scanner. Both checks read shared state from SingletonClass.
 */
package com.evravan.jewelflowpro.feature_cart_v3.fragment;

import android.content.Intent;

import com.evravan.jewelflowpro.common.interfaces.CustomMenuItemClickListener;
import com.evravan.jewelflowpro.feature_cart_qr.CartQrCodeScanner;
import com.evravan.jewelflowpro.feature_ss.CartSessionListActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;

class SessionMenuItemClickListener implements CustomMenuItemClickListener {
    final CartShortlistV3Fragment fragment;

    SessionMenuItemClickListener(CartShortlistV3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void CustomMenuItemClicked() {
        // The setting must be present. "Yes", in any letter case, turns on the session check; any
        // other value goes straight to the scanner.
        if (SingletonClass.getinstance().settings.get("cart_operation_based_on_session").equalsIgnoreCase("Yes")) {
            // A session id of "0" means no session is selected yet. Any other id lets the scanner
            // open directly.
            if (SingletonClass.getinstance().session_id.equals("0")) {
                Intent intent = new Intent(this.fragment.getContext(), CartSessionListActivity.class);
                this.fragment.getContext().startActivity(intent);
                return;
            }
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), CartQrCodeScanner.class));
            return;
        }
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), CartQrCodeScanner.class));
    }
}
