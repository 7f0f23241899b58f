/*
 * Binds OrderSummeryHelper items to rows holding a title and a four-line text of pieces, gross
 * weight, net weight and stone weight. The list is held by reference and only read here, so the
 * owner notifies the adapter of any change.
 */
package com.evravan.jewelflowpro.feature_order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.OrderSummeryHelper;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

import java.util.ArrayList;

/**
 * The review screen's summary rows: one per master (designs, inventory) with its pieces and
 * weights.
 */
public class OrderSummeryAdapter extends RecyclerView.Adapter<OrderSummeryAdapter.ViewHolder> {

    private final ArrayList<OrderSummeryHelper> list;

    public OrderSummeryAdapter(ArrayList<OrderSummeryHelper> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_summery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderSummeryHelper item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The values are joined into the text as the getters return them, with no formatting; "\n"
        // puts each label on its own line under the title.
        holder.tvDetails.setText("Pcs : " + item.getPcs() + "\nGross Wt : " + item.getGrossWt()
                + "\nNet Wt : " + item.getNetWt() + "\nStone Wt : " + item.getStoneWt());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvDetails;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDetails = itemView.findViewById(R.id.tv_details);
            // Both colours are set once per holder, since they are the same for every row.
            tvTitle.setTextColor(JfColors.get("review_order_cell_title_fg_color"));
            tvDetails.setTextColor(JfColors.get("review_order_cell_title_fg_color"));
        }
    }
}
