/*
 * Shows a list of code strings, each in a single TextView row, and reports the tapped row's
 * position and code to the listener. Every row is painted with the two colours passed to the
 * constructor. removeItem deletes a code by index and animates only that row out.
 */
package com.evravan.jewelflowpro.feature_cart_qr.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnCodeClickListener;

import java.util.ArrayList;

/**
 * The scanned codes, newest first. It holds the caller's list, so removeItem also takes the code
 * out of the codes the caller sends.
 */
public class RvCodeListAdapter extends RecyclerView.Adapter<RvCodeListAdapter.ViewHolder> {

    private final ArrayList<String> codes;
    private final OnCodeClickListener listener;
    /**
     * Applied once when each ViewHolder is created, not on bind; a recycled holder keeps them, and
     * every row uses the same pair.
     */
    private final int bgColor, fgColor;

    public RvCodeListAdapter(ArrayList<String> codes, OnCodeClickListener listener, int bgColor, int fgColor) {
        this.codes = codes;
        this.listener = listener;
        this.bgColor = bgColor;
        this.fgColor = fgColor;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row's foreground, moved by a swipe over the "Remove" background.
         */
        public TextView tv_code;

        ViewHolder(View view) {
            super(view);
            tv_code = view.findViewById(R.id.tv_code);
            tv_code.setBackgroundColor(bgColor);
            tv_code.setTextColor(fgColor);
            tv_code.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after removals shift rows. NO_POSITION, which can occur while a row is
                // being removed, is ignored, and so is a click when there is no listener.
                int pos = getBindingAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION)
                    listener.OnCodeClicked(pos, codes.get(pos));
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_code_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_code.setText(codes.get(position));
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    /**
     * An index outside 0 to size minus 1 returns with no change, e.g. removeItem(3) on a list of
     * three codes.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= codes.size())
            return;
        codes.remove(position);
        // Notifies only the removed position, so later rows move up by one instead of the whole
        // list being rebound.
        notifyItemRemoved(position);
    }
}
