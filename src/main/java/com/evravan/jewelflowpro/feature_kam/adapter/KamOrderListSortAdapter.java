/*
 * Lists sort options as plain TextView rows built in code, drawing the one whose value equals the
 * value given at construction in the highlight colour and bold. A tap passes that row's
 * SortSettings to the ItemListener. The adapter keeps no selection of its own, so showing a new
 * choice means building it again with the new value.
 */
package com.evravan.jewelflowpro.feature_kam.adapter;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.common.models.SortSettings;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

import java.util.ArrayList;

/** The sort choices of the KAM order list's sort sheet; the chosen one is drawn highlighted. */
public class KamOrderListSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemListener {
        void onItemClick(SortSettings sortSettings);
    }

    private final ArrayList<SortSettings> sortList;
    /**
     * Fixed for the adapter's life; taps do not change it.
     */
    private final String selectedValue;
    private final ItemListener listener;

    public KamOrderListSortAdapter(ArrayList<SortSettings> sortList, String selectedValue, ItemListener listener) {
        this.sortList = sortList;
        this.selectedValue = selectedValue;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 14 dp turned into pixels; e.g. at density 2.0 this is 28 px on each side.
        int padding = Math.round(14 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortSettings sort = sortList.get(position);
        TextView row = (TextView) holder.itemView;
        // Compared by value, so every option carrying the selected value is highlighted.
        boolean selected = sort.value.equals(selectedValue);
        row.setText(sort.label);
        row.setTextColor(JfColors.get(selected ? "highlight_color" : "sort_fg_color"));
        // The typeface is set both ways, as a recycled row may still be bold from a selected
        // option.
        row.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        row.setOnClickListener(v -> listener.onItemClick(sort));
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }
}
