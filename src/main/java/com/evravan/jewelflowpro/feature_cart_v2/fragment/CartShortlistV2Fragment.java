/*
 * Shows one cart-session list, the cart or the shortlist according to its "which" argument,
 * through its own CartLineAdapter. On the cart page, when the host is
 * ProductCartShortlistV2Activity, it also fills the host's two toolbar menus with the scan and
 * place-order buttons. Each new view inflates through the adapter and then loads, so the list is
 * fetched again every time the view is created, and onReload repeats that fetch on request.
 * Placing an order goes through confirmPlaceOrder, which looks at the adapter's loaded lines
 * before it opens the confirm.
 */
package com.evravan.jewelflowpro.feature_cart_v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnReloadListener;
import com.evravan.jewelflowpro.feature_cart_v2.ProductCartShortlistV2Activity;
import com.evravan.jewelflowpro.feature_cart_v2.adapter.CartLineAdapter;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfToast;

/**
 * One page of the cart screen: the signed-in user's cart ("CART") or shortlist ("SHORTLIST").
 * The cart page puts the session/scan item and "Place Order" into the host's toolbar menus.
 */
public class CartShortlistV2Fragment extends Fragment implements OnReloadListener {

    /**
     * Package-visible so the confirm listener can read adapter.lines; one instance lives as long
     * as the fragment, across view recreations.
     */
    CartLineAdapter adapter = new CartLineAdapter();

    public static CartShortlistV2Fragment newInstance(String which) {
        return CartLineAdapter.page(new CartShortlistV2Fragment(), which);
    }

    private boolean isCart() {
        // An absent "which" counts as the cart; any other value, such as "SHORTLIST", means the
        // shortlist.
        return requireArguments().getString("which", "CART").equals("CART");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = adapter.inflate(inflater, container);
        view.setBackgroundColor(JfColors.get("cart_cell_bg_color"));
        // The menus change only on the cart page and only under ProductCartShortlistV2Activity;
        // the shortlist page leaves them as they are.
        if (isCart() && getActivity() instanceof ProductCartShortlistV2Activity) {
            ProductCartShortlistV2Activity host = (ProductCartShortlistV2Activity) getActivity();
            // Cleared first, so recreating the view doesn't stack a second copy of each button.
            host.menuSS.removeAllViews();
            host.menuSS.addView(CartLineAdapter.menuItem(host, getString(R.string.scan), new SessionMenuItemClickListener(this)));
            host.menu.removeAllViews();
            host.menu.addView(CartLineAdapter.menuItem(host, getString(R.string.place_order), this::confirmPlaceOrder));
        }
        // Runs after inflate because load writes to the empty view that inflate stores.
        onReload();
        return view;
    }

    @Override
    public void onReload() {
        adapter.load(requireActivity(), isCart() ? "temp_cart" : "temp_wishlist");
    }

    /**
     * Asks before the cart goes to the order; an empty cart only shows a toast.
     */
    void confirmPlaceOrder() {
        // Checks what the last successful load left, so before the first answer arrives the cart
        // reads as empty and only the toast shows.
        if (adapter.lines.isEmpty())
            JfToast.makeText(getActivity(), getString(R.string.no_product_found), Toast.LENGTH_SHORT);
        else
            CartLineAdapter.confirmOrder(requireActivity()).setOnButtonClickListener(new CartShortlistV2FragmentOrderConfirmListener(this)).show();
    }
}
