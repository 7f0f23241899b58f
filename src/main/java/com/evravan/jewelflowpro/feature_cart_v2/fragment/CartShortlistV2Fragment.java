package com.evravan.jewelflowpro.feature_cart_v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnReloadListener;
import com.evravan.jewelflowpro.feature_cart_v2.ProductCartShortlistV2Activity;
import com.evravan.jewelflowpro.feature_cart_v2.adapter.CartLineAdapter;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfToast;

/**
 * One page of the cart screen: the signed-in user's cart ("CART") or shortlist ("SHORTLIST").
 * The cart page puts the session/scan item and "Place Order" into the host's toolbar menus.
 */
public class CartShortlistV2Fragment extends Fragment implements OnReloadListener {

    String which;
    CartLineAdapter adapter = new CartLineAdapter();
    private TextView tvEmpty;

    public static CartShortlistV2Fragment newInstance(String which) {
        CartShortlistV2Fragment fragment = new CartShortlistV2Fragment();
        Bundle args = new Bundle();
        args.putString("which", which);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        which = requireArguments().getString("which", "CART");
        View view = inflater.inflate(R.layout.fragment_cart_list, container, false);
        view.setBackgroundColor(JfColors.get("cart_cell_bg_color"));
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rv = view.findViewById(R.id.rv_cart_list);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        if (which.equals("CART") && getActivity() instanceof ProductCartShortlistV2Activity) {
            ProductCartShortlistV2Activity host = (ProductCartShortlistV2Activity) getActivity();
            host.menuSS.removeAllViews();
            host.menuSS.addView(CartLineAdapter.menuItem(host, getString(R.string.scan), new SessionMenuItemClickListener(this)));
            host.menu.removeAllViews();
            host.menu.addView(CartLineAdapter.menuItem(host, getString(R.string.place_order), this::confirmPlaceOrder));
        }
        onReload();
        return view;
    }

    @Override
    public void onReload() {
        adapter.load(requireActivity(), which.equals("CART") ? "temp_cart" : "temp_wishlist", tvEmpty);
    }

    /**
     * Asks before the cart goes to the order; an empty cart only shows a toast.
     */
    void confirmPlaceOrder() {
        if (adapter.lines.isEmpty()) {
            JfToast.makeText(getActivity(), getString(R.string.no_product_found), Toast.LENGTH_SHORT);
            return;
        }
        JfAlerts.with(requireActivity())
                .setTitle(true, getString(R.string.place_order))
                .setMessage(true, getString(R.string.place_order_confirm))
                .setPrimaryButton(true, getString(R.string.yes))
                .setSecondaryButton(true, getString(R.string.no))
                .setShowCancelBtn(false)
                .setAlertType(4)
                .setOnButtonClickListener(new CartShortlistV2Fragment$28(this))
                .show();
    }
}
