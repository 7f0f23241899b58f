/*
 * Builds the page from CartLineAdapter's layout and adds menu items whose listeners call back into
 * this fragment. It then loads the stored lines under a key for either the cart or the shortlist,
 * and asks the server for diamond qualities. The response handler fills diamond_list, which the
 * set-all dialog offers later. productList is the adapter's own list, so edits made through it
 * appear after notifyDataSetChanged.
 */
package com.evravan.jewelflowpro.feature_cart_v1.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_cart_v2.adapter.CartLineAdapter;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The first cart screen's page: the cart ("CART", with the session/scan, set-all and totals items)
 * or the shortlist ("SHORTLIST", with the totals item) of the signed-in user. No screen of the app
 * hosts it yet.
 */
public class CartFragment extends Fragment {

    private final CartLineAdapter adapter = new CartLineAdapter();
    /**
     * The same list object as adapter.lines, not a copy; the menu listeners and the set-all dialog
     * read and change the displayed lines through it.
     */
    List<JSONObject> productList = adapter.lines;
    /**
     * Empty until the get_diamond_quality response arrives; CartFragmentDiamondQualityResponse
     * clears and refills it.
     */
    ArrayList<String> diamond_list = new ArrayList<>();

    public static CartFragment newInstance(String which) {
        return CartLineAdapter.page(new CartFragment(), which);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing which argument counts as the cart, and any value other than "CART" gives the
        // shortlist; requireArguments throws if the fragment has no arguments.
        boolean cart = requireArguments().getString("which", "CART").equals("CART");
        View view = adapter.inflate(inflater, container);
        LinearLayout menu = view.findViewById(R.id.ll_menu);
        // The menu bar is shown on both pages; only the items added to it differ.
        menu.setVisibility(View.VISIBLE);
        if (cart) {
            menu.addView(CartLineAdapter.menuItem(requireActivity(), getString(R.string.scan), new CartFragmentScanMenuListener(this)));
            menu.addView(CartLineAdapter.menuItem(requireActivity(), getString(R.string.set_all), new CartFragmentSetAllMenuListener(this)));
            menu.addView(CartLineAdapter.menuItem(requireActivity(), getString(R.string.total), new CartFragmentCartTotalMenuListener(this)));
        } else {
            menu.addView(CartLineAdapter.menuItem(requireActivity(), getString(R.string.total), new CartFragmentWishlistTotalMenuListener(this)));
        }
        // The stored-list key follows the page: temp_cart for the cart, temp_wishlist for the
        // shortlist.
        adapter.load(requireActivity(), cart ? "temp_cart" : "temp_wishlist");
        NetworkCommunication net = new NetworkCommunication(requireActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("company_code", Constants.getCompanyCode());
        // The request is asynchronous, so opening set-all before the response arrives offers an
        // empty list of qualities.
        JfServer.request(requireActivity(), net.Server + net.Folder + "Cart/get_diamond_quality", params, false, "Cart", "get_diamond_quality", new CartFragmentDiamondQualityResponse(this));
        return view;
    }

    /**
     * Sets one diamond quality, picked from diamond_list, on every line of the list.
     */
    void open_set_all_dialog() {
        // Takes a fixed array, so the index which always picks from the exact list that was shown,
        // even if diamond_list is refilled while the dialog is open.
        String[] qualities = diamond_list.toArray(new String[0]);
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.set_all)
                .setItems(qualities, (dialog, which) -> {
                    try {
                        for (JSONObject line : productList)
                            line.put("diamond_quality", qualities[which]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Refreshes every row, since any line may have changed.
                    adapter.notifyDataSetChanged();
                })
                .show();
    }
}
