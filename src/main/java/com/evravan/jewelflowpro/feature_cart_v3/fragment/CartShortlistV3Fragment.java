package com.evravan.jewelflowpro.feature_cart_v3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnReloadListener;
import com.evravan.jewelflowpro.feature_cart_v2.adapter.CartLineAdapter;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;

/**
 * The cart ("CART") or shortlist ("SHORTLIST") of the signed-in user with its own menu row: the
 * session/scan item and, on the cart, "Place Order". No screen of the app hosts it yet.
 */
public class CartShortlistV3Fragment extends Fragment implements OnReloadListener {

    String which;
    CartLineAdapter adapter = new CartLineAdapter();
    private TextView tvEmpty;

    public static CartShortlistV3Fragment newInstance(String which) {
        CartShortlistV3Fragment fragment = new CartShortlistV3Fragment();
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
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rv = view.findViewById(R.id.rv_cart_list);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        LinearLayout menu = view.findViewById(R.id.ll_menu);
        menu.setVisibility(View.VISIBLE);
        menu.addView(CartLineAdapter.menuItem(requireActivity(), getString(R.string.scan), new SessionMenuItemClickListener(this)));
        if (which.equals("CART"))
            menu.addView(CartLineAdapter.menuItem(requireActivity(), getString(R.string.place_order), () -> JfAlerts.with(requireActivity())
                    .setTitle(true, getString(R.string.place_order))
                    .setMessage(true, getString(R.string.place_order_confirm))
                    .setPrimaryButton(true, getString(R.string.yes))
                    .setSecondaryButton(true, getString(R.string.no))
                    .setShowCancelBtn(false)
                    .setAlertType(4)
                    .setOnButtonClickListener(new CartShortlistV3Fragment$22(this))
                    .show()));
        onReload();
        return view;
    }

    @Override
    public void onReload() {
        adapter.load(requireActivity(), which.equals("CART") ? "temp_cart" : "temp_wishlist", tvEmpty);
    }
}
