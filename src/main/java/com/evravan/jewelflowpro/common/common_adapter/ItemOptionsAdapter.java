/*
 * Shows option strings as rows and bolds the row at the index given at construction. A tap hands
 * the listener that row's text and position. The list is kept by reference, so the caller's later
 * edits appear once the adapter is notified.
 */
package com.evravan.jewelflowpro.common.common_adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;

import java.util.ArrayList;

/**
 * Single-choice option list of a selection bottom sheet; the selected row is bold and a
 * tap reports the option and its position.
 */
public class ItemOptionsAdapter extends RecyclerView.Adapter<ItemOptionsAdapter.ViewHolder> {

    private final ArrayList<String> items;
    /**
     * Fixed for the adapter's life, so a tap does not move the bold highlight. An index of -1, or
     * any index outside the list, bolds no row.
     */
    private final int selectedPosition;
    private final ItemListener listener;

    public ItemOptionsAdapter(ArrayList<String> items, int selectedPosition, ItemListener listener) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvOption.setText(items.get(position));
        // Both branches set a typeface because a recycled row keeps its previous one. Without the
        // NORMAL case, a reused row could stay bold.
        holder.tvOption.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because the position captured at bind time can be stale after
                // inserts or removals. NO_POSITION means the row is leaving the list.
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION)
                    return;
                listener.onItemClick(items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOption;

        ViewHolder(View itemView) {
            super(itemView);
            tvOption = itemView.findViewById(R.id.tvOption);
        }
    }

    public interface ItemListener {
        void onItemClick(String item, int position);
    }
}
