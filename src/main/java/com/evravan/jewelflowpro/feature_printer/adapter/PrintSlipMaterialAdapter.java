/*
 * Renders each material line of a print slip as one row: a label built from the material name,
 * quantity and rate, plus a money amount formatted for display. Rows are created from the
 * print_slip_mateial_list_item layout and filled in onBindViewHolder from the shared list. A tap
 * on a row's main layout reports the row's current position to the optional listener.
 */
package com.evravan.jewelflowpro.feature_printer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnSlipMaterialClickListener;
import com.evravan.jewelflowpro.common.models.SlipData;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;

import java.util.ArrayList;

public class PrintSlipMaterialAdapter extends RecyclerView.Adapter<PrintSlipMaterialAdapter.ViewMaker> {
    /**
     * Held by reference, not copied, so getItemCount and binding always read the caller's current
     * list contents.
     */
    private ArrayList<SlipData.MaterialDetails> list;
    /**
     * May be null; the click handler checks it before each call.
     */
    private OnSlipMaterialClickListener listener;


    public PrintSlipMaterialAdapter(ArrayList<SlipData.MaterialDetails> list, OnSlipMaterialClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewMaker onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.print_slip_mateial_list_item, parent, false);
        return new ViewMaker(view);
    }

    @Override
    public void onBindViewHolder(ViewMaker holder, int position) {
        SlipData.MaterialDetails materialDetails = list.get(position);

        // The case-insensitive match means "carat" or "CARAT" also take the carat branch; every
        // other calc_type value is shown as a gram weight.
        if (materialDetails.calc_type.equalsIgnoreCase("Carat")) {
            // Values are joined as they are, e.g. name "Diamond", cts 0.5, rate 45000 gives
            // "Diamond 0.5cts @ 45000".
            holder.tvLabel.setText(materialDetails.material_name + " " + materialDetails.cts + "cts @ " + materialDetails.change_rate);
        } else {
            holder.tvLabel.setText(materialDetails.material_name + " " + materialDetails.wt + "gms @ " + materialDetails.change_rate);
        }
        // The amount is formatted by JfNumberFormatter.formatMoneyInr rather than printed raw,
        // unlike the rate in the label.
        holder.tvValue.setText(JfNumberFormatter.formatMoneyInr(materialDetails.change_amount));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewMaker extends RecyclerView.ViewHolder {
        private TextView tvLabel, tvValue;
        private LinearLayout ll_main;

        ViewMaker(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);

            // The position is read when the tap happens, not captured at bind time, so it follows
            // the row's current place in this adapter.
            ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.slipMaterialClickedListener(getBindingAdapterPosition());
                    }
                }
            });

        }


    }
}
