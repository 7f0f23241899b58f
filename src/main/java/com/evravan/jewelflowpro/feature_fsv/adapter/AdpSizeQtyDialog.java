/*
 * Shows each size key of a size-to-quantity map as a row and edits the map's quantities in place
 * as the buttons are pressed. The map is the caller's own object, so getItem returns it with every
 * change already applied. Sizes are sorted once in the constructor, and that order fixes each
 * row's position.
 */
package com.evravan.jewelflowpro.feature_fsv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * The rows of the size-quantity dialog: one size a row with its quantity, which the minus and plus
 * buttons change and never take below the minimum order quantity. getItem gives size → quantity.
 */
public class AdpSizeQtyDialog extends RecyclerView.Adapter<AdpSizeQtyDialog.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, and its values must be integer strings because change parses them.
     */
    private final HashMap<String, String> sizeQty;
    private final ArrayList<String> sizes;
    private final int minQty;

    public AdpSizeQtyDialog(Context context, HashMap<String, String> sizeQty, int minQty) {
        this.context = context;
        this.sizeQty = sizeQty;
        // TreeSet sorts the sizes as strings, so {"9","10","12"} gives rows "10", "12", "9"; keys
        // added to the map later get no row.
        this.sizes = new ArrayList<>(new TreeSet<>(sizeQty.keySet()));
        this.minQty = minQty;
    }

    public HashMap<String, String> getItem() {
        return sizeQty;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView size, qty;
        final ImageView dec, inc;

        ViewHolder(View view) {
            super(view);
            size = view.findViewById(R.id.tvSize);
            qty = view.findViewById(R.id.etQuantity);
            dec = view.findViewById(R.id.img_dec);
            inc = view.findViewById(R.id.img_inc);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_size_qty, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String size = sizes.get(position);
        holder.size.setText(size);
        holder.qty.setText(sizeQty.get(size));
        // These lambdas capture this holder and size, and they are replaced each time the row is
        // rebound.
        holder.dec.setOnClickListener(v -> change(holder, size, -1));
        holder.inc.setOnClickListener(v -> change(holder, size, 1));
    }

    private void change(ViewHolder holder, String size, int by) {
        // The floor is minQty, or 1 when minQty is below 1, and there is no ceiling. For example,
        // with minQty 3 and quantity 3, minus gives max(3, 2) = 3; with minQty 0 and quantity 1,
        // minus gives 1.
        int qty = Math.max(Math.max(minQty, 1), Integer.parseInt(sizeQty.get(size)) + by);
        // The map is written first, so getItem reflects the change even if the row is never
        // rebound.
        sizeQty.put(size, "" + qty);
        holder.qty.setText("" + qty);
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }
}
