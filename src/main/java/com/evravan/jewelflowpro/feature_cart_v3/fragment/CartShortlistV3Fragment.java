/*
 * A list page like the cart screen's, but its menu row is ll_menu inside its own layout rather
 * than the host's toolbar, so it does not depend on the host activity. The scan button is added on
 * both pages and the place-order button only on the cart. onReload fetches temp_cart or
 * temp_wishlist according to the "which" argument, and onCreateView calls it after inflating.
 */
package com.evravan.jewelflowpro.feature_cart_v3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnReloadListener;
import com.evravan.jewelflowpro.feature_cart_v2.adapter.CartLineAdapter;

/**
 * The cart ("CART") or shortlist ("SHORTLIST") of the signed-in user with its own menu row: the
 * session/scan item and, on the cart, "Place Order". No screen of the app hosts it yet.
 */
public class CartShortlistV3Fragment extends Fragment implements OnReloadListener {

    /**
     * Package-visible so the confirm listener can read how many lines were loaded.
     */
    CartLineAdapter adapter = new CartLineAdapter();

    public static CartShortlistV3Fragment newInstance(String which) {
        return CartLineAdapter.page(new CartShortlistV3Fragment(), which);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = adapter.inflate(inflater, container);
        LinearLayout menu = view.findViewById(R.id.ll_menu);
        // Made visible before the buttons are added; the view is new on each call, so nothing
        // needs clearing first.
        menu.setVisibility(View.VISIBLE);
        menu.addView(CartLineAdapter.menuItem(requireActivity(), getString(R.string.scan), new SessionMenuItemClickListener(this)));
        // A missing "which" falls back to "CART", so that page also gets the place-order button.
        if (requireArguments().getString("which", "CART").equals("CART"))
            menu.addView(CartLineAdapter.menuItem(requireActivity(), getString(R.string.place_order),
                    () -> CartLineAdapter.confirmOrder(requireActivity()).setOnButtonClickListener(new CartShortlistV3FragmentOrderConfirmListener(this)).show()));
        // Called after inflate, since load updates the empty view that inflate stored.
        onReload();
        return view;
    }

    @Override
    public void onReload() {
        adapter.load(requireActivity(), requireArguments().getString("which", "CART").equals("CART") ? "temp_cart" : "temp_wishlist");
    }
}
