/*
 * Holds the lines of one cart-session list fetched from the server and draws each line as one line
 * of text. It also supplies what its host pages share: the argument bundle, the list view, toolbar
 * buttons and the two place-order alerts. A page calls inflate first, which attaches the recycler
 * view and keeps the empty view, and then load, whose callback replaces lines and toggles that
 * empty view. load therefore needs inflate to have run on the same instance. lines is public so
 * the pages and their confirm listeners can count what was loaded, while the static helpers keep
 * no state.
 */
package com.evravan.jewelflowpro.feature_cart_v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.CustomMenuItemClickListener;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lines of the signed-in user's cart ("temp_cart") or shortlist ("temp_wishlist") in the
 * current cart session, as the cart screens' pages list them: product name (or id), quantity and
 * the diamond quality when one is set. It also builds what those pages share: their view, their
 * menu items and the place-order alerts.
 */
public class CartLineAdapter extends RecyclerView.Adapter<CartLineAdapter.ViewHolder> {

    /**
     * Replaced as a whole only after a full parse in load, so code that counts it sees the last
     * good list; it stays empty until the first answer arrives.
     */
    public final ArrayList<JSONObject> lines = new ArrayList<>();
    /**
     * Set by inflate and read by both load callbacks, so calling load on an instance that was
     * never inflated fails on a null view.
     */
    private View emptyView;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLine;

        ViewHolder(View view) {
            super(view);
            tvLine = view.findViewById(R.id.tv_line);
        }
    }

    /**
     * Puts which ("CART" or "SHORTLIST") into the page's arguments.
     */
    public static <T extends Fragment> T page(T fragment, String which) {
        // A new Bundle replaces any arguments the fragment already had; the pages read "which"
        // back with "CART" as the default.
        Bundle args = new Bundle();
        args.putString("which", which);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page's view (fragment_cart_list) with these lines in its list.
     */
    public View inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_cart_list, container, false);
        emptyView = view.findViewById(R.id.tv_empty);
        RecyclerView rv = view.findViewById(R.id.rv_cart_list);
        rv.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter attaches itself, so each page owns one list and one adapter instance.
        rv.setAdapter(this);
        return view;
    }

    /**
     * Fetches the lines from Cart/CartList and shows them; the empty view shows while there are
     * none.
     */
    public void load(Activity act, String table) {
        // user_id and session_id are read from the app-wide singleton when load runs; table
        // chooses between cart and shortlist.
        NetworkCommunication net = new NetworkCommunication(act);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SingletonClass.getinstance().userId);
        params.put("company_code", Constants.getCompanyCode());
        params.put("table", table);
        params.put("session_id", SingletonClass.getinstance().session_id);
        JfServer.request(act, net.Server + net.Folder + "Cart/CartList", params, "Cart", "CartList", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                ArrayList<JSONObject> parsed = new ArrayList<>();
                try {
                    // A missing cart_list gives null and the loop adds nothing, so the lines are
                    // cleared and the empty view shows.
                    JSONArray list = new JSONObject(response).optJSONArray("cart_list");
                    for (int i = 0; list != null && i < list.length(); i++)
                        parsed.add(list.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure goes down the error path, which leaves lines untouched; only
                    // a complete parse reaches the replacement below.
                    onError(new VolleyError(e));
                    return;
                }
                // Parsed into a separate list first, so a half-read answer never replaces the
                // lines on screen.
                lines.clear();
                lines.addAll(parsed);
                notifyDataSetChanged();
                emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                // On failure the previous lines stay on screen, and the empty view shows only if
                // nothing was ever loaded.
                emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The place-order confirm; its listener places the order on "Yes".
     */
    public static JfAlerts confirmOrder(Activity act) {
        // Returned unshown, so the caller can attach its button listener before calling show().
        return JfAlerts.with(act)
                .setTitle(true, act.getString(R.string.place_order))
                .setMessage(true, act.getString(R.string.place_order_confirm))
                .setPrimaryButton(true, act.getString(R.string.yes))
                .setSecondaryButton(true, act.getString(R.string.no))
                .setShowCancelBtn(false)
                .setAlertType(4);
    }

    /**
     * The alert after the confirm: how many items go to the order.
     */
    public static JfAlerts orderAlert(Activity act, int items) {
        // items fills the placeholder in order_items_next; with a single OK button and no cancel,
        // dismissing the alert is the only way on.
        return JfAlerts.with(act)
                .setTitle(true, act.getString(R.string.place_order))
                .setMessage(true, act.getString(R.string.order_items_next, items))
                .setPrimaryButton(true, act.getString(R.string.OK))
                .setShowCancelBtn(false)
                .setAlertType(4);
    }

    /**
     * A toolbar text button in the cart screens' style that runs listener when tapped.
     */
    public static TextView menuItem(Context ctx, String title, CustomMenuItemClickListener listener) {
        // Built in code, so every cart screen's buttons share the theme colours from these keys
        // and the same spacing.
        TextView tv = new TextView(ctx);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(JfColors.get("nav_secondary_bar_button_fg"));
        tv.setBackgroundColor(JfColors.get("nav_secondary_bar_button_bg"));
        // pad is what getPixelsInDP returns for 8; if that is 16, the button gets 16 left and
        // right, 8 top and bottom, and a 16 right margin.
        int pad = ViewUtil.init().getPixelsInDP(ctx, 8);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = pad;
        tv.setLayoutParams(lp);
        tv.setOnClickListener(v -> listener.CustomMenuItemClicked());
        return tv;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject line = lines.get(position);
        // Shows product_name, falling back to product_id, and appends quantity and diamond_quality
        // only when those keys exist. For example, {"product_id":"P7","quantity":"2"} gives "P7  ·
        // <quantity_short> 2".
        String text = line.optString("product_name", line.optString("product_id"));
        if (line.has("quantity"))
            text += "  ·  " + holder.itemView.getContext().getString(R.string.quantity_short) + " " + line.optString("quantity");
        if (line.has("diamond_quality"))
            text += "  ·  " + line.optString("diamond_quality");
        holder.tvLine.setText(text);
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }
}
