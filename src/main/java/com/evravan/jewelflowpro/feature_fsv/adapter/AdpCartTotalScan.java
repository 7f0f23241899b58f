/*
 * Shows a two-column list of label and value rows, taking every row from the first TotalCartHelper
 * in the list so that row i pairs labels[i] with values[i]. refreshList swaps the backing list and
 * redraws all rows, and getItem hands back the same list object the adapter reads.
 */
package com.evravan.jewelflowpro.feature_fsv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.common.models.TotalCartHelper;
import com.evravan.jewelflowpro.databinding.ItemCartTotalScanBinding;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

import java.util.ArrayList;

public class AdpCartTotalScan extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Only index 0 is read by binding and counting, so entries after the first have no effect on
     * what is shown.
     */
    ArrayList<TotalCartHelper> totalCartList = new ArrayList<>();
    public AdpCartTotalScan(Context context, ArrayList<TotalCartHelper> totalCartList){
        this.mContext = context;
        this.totalCartList = totalCartList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemCartTotalScanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Position indexes the parallel labels and values lists of the first entry; labels sets
        // the row count, so values must be at least as long as labels.
        String tvlabelText = totalCartList.get(0).labels.get(position);
        String tvValueText = totalCartList.get(0).values.get(position);
        viewHolder.binding.tvLabel.setText(""+ tvlabelText);
        viewHolder.binding.tvValue.setText(""+ tvValueText);
        // Colours are looked up by theme key on every bind, so a recycled row always picks up the
        // current values of these keys.
        viewHolder.binding.llDetail.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
        viewHolder.binding.tvValue.setTextColor(JfColors.get("nav_bar_foreground_color"));
        viewHolder.binding.tvLabel.setTextColor(JfColors.get("nav_bar_foreground_color"));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemCartTotalScanBinding binding;

        ViewHolder(ItemCartTotalScanBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list (a response without values) shows no rows; otherwise the row count follows
        // the first entry's labels.
        return totalCartList.isEmpty() ? 0 : totalCartList.get(0).labels.size();
    }

    public ArrayList<TotalCartHelper> getItem(){
        return totalCartList;
    }

    public void refreshList(ArrayList<TotalCartHelper> totalCartList) {
        // The passed list itself is kept, not copied, and notifyDataSetChanged rebinds every
        // visible row.
        this.totalCartList = totalCartList;
        notifyDataSetChanged();
    }

}
